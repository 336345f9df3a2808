package com.prim_player_cc.config;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) holder of the application, from which its
 * decoders take their context.
 */
public class ApplicationAttach {
    private static Application sApplication;

    public static void attach(Application application) {
        sApplication = application;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }
}
