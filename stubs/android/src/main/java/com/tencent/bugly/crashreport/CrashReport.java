/*
 * Stand-in for the Bugly crash-report SDK (com.tencent.bugly.crashreport), which no registry
 * serves. A crash-report service is out of reach here: this plain stand-in sends nothing; it logs
 * an uncaught crash under its app id and hands it on to the handler that was there before. See
 * the README.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static String appId;

    /**
     * isDebug is ignored here, while Bugly uses it to switch on its own debug logging.
     */
    public static synchronized void initCrashReport(Context context, String id, boolean isDebug) {
        boolean first = appId == null;
        appId = id;
        if (!first) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e(TAG, "crash in " + thread.getName() + " (app " + appId + ")", e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
