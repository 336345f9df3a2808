/*
 * Starts Bugly crash reporting with the application context and the given app id, passing false as
 * the debug flag.
 */
package com.jd.healthy.smartmedical.crash;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 崩溃上报初始化（Bugly）
 */
public class CrashHelper {

    public static void init(Context context, String buglyAppId) {
        CrashReport.initCrashReport(context.getApplicationContext(), buglyAppId, false);
    }
}
