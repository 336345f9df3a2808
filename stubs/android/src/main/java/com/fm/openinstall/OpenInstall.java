/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves: an install and
 * wake-up attribution service. This plain stand-in reaches no server; nothing on this machine knows
 * of a link the app was installed or woken from, so every report carries no channel and no data.
 * See the README.
 */
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/**
 * getInstall answers once on the main thread with empty install data; getWakeUp answers only for
 * an intent that was opened from a link (one with a data Uri), also with empty data.
 */
public class OpenInstall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    public static void getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                adapter.onWakeUp(new AppData("", ""));
            }
        });
    }
}
