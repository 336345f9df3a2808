package com.jd.healthy.lib.base.http;

public class StatusCodeHelper {

    /**
     * Linear scan over all values; an unknown code returns UNKNOWN.
     */
    public static StatusCode convertCodeEnum(int code) {
        StatusCode s = StatusCode.UNKNOWN;
        for (StatusCode value : StatusCode.values()) {
            if (value.getCode() == code) {
                s = value;
                break;
            }
        }
        return s;
    }
}
