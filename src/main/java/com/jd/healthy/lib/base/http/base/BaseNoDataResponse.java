/*
 * Response shape for calls whose body carries only a result code and a message.
 */
package com.jd.healthy.lib.base.http.base;

/**
 * Desc:
 * 无数据的基础响应类
 */
public class BaseNoDataResponse {
    public int code;
    public String msg;
}
