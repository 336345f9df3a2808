/*
 * Generic wrapper whose data is meaningful only when code equals StatusCode.SUCCESS's code.
 */
package com.jd.healthy.lib.base.http.base;

import java.io.Serializable;

/**
 * Desc:
 * 响应基类
 */
public class BaseResponse<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
}
