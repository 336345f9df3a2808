/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * The application context that the Umeng parts share: handed on by Umeng's init
 * (com.umeng.commonsdk.UMConfigure), the share API or a share image.
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Null until a context has been handed to the stand-in.
     */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
