/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): the push channel's service, which the app
 * subclasses and PushManager.initialize starts. It keeps no connection. See the README.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
