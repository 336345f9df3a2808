package com.prim_player_cc.log;

import android.util.Log;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) log: writes to the system log while LOG_OPEN
 * is set (PrimPlayerCC's builder sets it).
 */
public class PrimLog {
    public static boolean LOG_OPEN = false;

    public static void d(String tag, String msg) {
        if (LOG_OPEN) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_OPEN) Log.e(tag, msg);
    }
}
