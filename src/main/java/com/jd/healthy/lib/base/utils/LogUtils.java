/*
 * Thin wrapper over Log.d that formats the message only when arguments are given.
 */
package com.jd.healthy.lib.base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    /**
     * With args the message is a format string, as in String.format; without, it is logged as it is.
     */
    public static void d(String tag, String msg, Object... args) {
        // Without args a literal % cannot break formatting, and a null msg is logged as "null".
        Log.d(tag, args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args));
    }
}
