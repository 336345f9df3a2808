/*
 * Builds a request signature as the MD5 hex of the values concatenated in array order.
 */
package cn.britenor.library.network.okhttp.util;

import cn.britenor.library.core.utils.MD5;

/**
 * 请求签名: the server recomputes it from the same parameter values.
 */
public class AuthUtil {

    /**
     * The MD5 of the values joined in the given order.
     */
    public static String getServerVerifyCode(Object[] values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Object value : values) {
                // append writes null as "null" and adds no separator, so {"a", 1} hashes "a1", the
                // same as {"a1"}; a null array hashes the empty string.
                sb.append(value);
            }
        }
        return MD5.getMd5(sb.toString());
    }
}
