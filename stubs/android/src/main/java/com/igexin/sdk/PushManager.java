/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. A push service is
 * out of reach here: this plain stand-in gives the device a client id and hands messages to the
 * app's GTIntentService, as the push channel would. No server is reached. See the README.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Starts the push service and the app's intent service. The client id is made on the first
 * initialize and kept in the app's preferences; it reaches the intent service through
 * onReceiveClientId. {@link #sendTransmitMessage} delivers a pass-through message (a payload as the
 * push server would send it) through onReceiveMessageData.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_stand_in";

    private Class<? extends Service> pushService;
    private Class<? extends GTIntentService> intentService;
    private String clientId;
    private int taskCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> serviceClass) {
        Context app = context.getApplicationContext();
        pushService = serviceClass;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        app.startService(new Intent(app, serviceClass));
        deliverClientId(app);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        deliverClientId(context.getApplicationContext());
    }

    /**
     * Delivers a pass-through message with this payload to the registered intent service. Returns
     * false, delivering nothing, before initialize and registerPushIntentService.
     */
    public boolean sendTransmitMessage(Context context, byte[] payload) {
        if (pushService == null || intentService == null || clientId == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        taskCount++;
        GTTransmitMessage message = new GTTransmitMessage(appId(app), "TASK_" + taskCount,
                UUID.randomUUID().toString().replace("-", ""), payload, app.getPackageName(), clientId);
        app.startService(new Intent(app, intentService)
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_MESSAGE, message));
        return true;
    }

    private void deliverClientId(Context app) {
        if (pushService == null || intentService == null || clientId == null) {
            return;
        }
        app.startService(new Intent(app, intentService)
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    /** The app id the manifest declares (meta-data GETUI_APPID), or null. */
    private static String appId(Context app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("GETUI_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
