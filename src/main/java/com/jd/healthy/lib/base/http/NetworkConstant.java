/*
 * Holds the default connect and read timeouts in seconds; the fields are not final, so code may
 * reassign them.
 */
package com.jd.healthy.lib.base.http;

public class NetworkConstant {
    /**
     * 默认连接服务器超时（单位：秒）
     */
    public static int DEFAULT_HTTP_CONN_TIMEOUT = 30;
    /**
     * 默认读取服务器数据超时（单位：秒）
     */
    public static int DEFAULT_HTTP_READ_TIMEOUT = 30;
}
