package com.jd.healthy.lib.base.http;

public class StatusCodeHelper {

    /**
     * Linear scan over all values; an unknown code returns SUCCESS, not UNKNOWN, so callers cannot
     * tell success from unmapped.
     */
    public static StatusCode convertCodeEnum(int code) {
        StatusCode s = StatusCode.SUCCESS;
        for (StatusCode value : StatusCode.values()) {
            if (value.getCode() == code) {
                s = value;
                break;
            }
        }
        return s;
    }
}
