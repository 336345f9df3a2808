package com.quanorio.media.player.jdcplayer.pragma;

import android.util.Log;

/**
 * Stand-in for the QuanoRio native player's (com.quanorio.media.player.jdcplayer) debug log: writes
 * to the system log.
 */
public class DebugLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
