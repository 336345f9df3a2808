/*
 * Paged response wrapper; records holds the page's items as T, next to the current page, size and
 * total.
 */
package com.jd.healthy.lib.base.http.base;

import java.io.Serializable;

/**
 * Desc:
 * 分页响应基类
 */
public class BasePageResponse<T> implements Serializable {
    public int code;
    public PageBean<T> data;
    public String msg;

    public static class PageBean<T> {
        public int current;
        public T records;
        public int size;
        public int total;
    }
}
