/*
 * Holds the IM server address and a per-install client id in static fields that every IMConnection
 * and service reads. imInit must run before any connection opens, because until then the host is
 * null and the port is zero.
 */
package cn.britenor.kernel.message.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * IM 组件入口: keeps the IM server's host and port and this install's client id. Each IM service
 * opens its own IMConnection to that server.
 */
public class IMChatManager {

    private static final String SP_NAME = "im_chat";
    private static final String KEY_CLIENT_ID = "client_id";

    private static String imHost;
    private static int imPort;
    private static String clientId;

    /**
     * Called once from the application; the client id is made on the first run and kept after.
     */
    public void imInit(Context app, String imUrl, int imPort) {
        IMChatManager.imHost = imUrl;
        IMChatManager.imPort = imPort;
        SharedPreferences sp = app.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        // A missing or empty stored id counts as the first run. The new id is a random UUID with
        // its dashes removed, which gives 32 hex characters, and apply saves it in the background.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        clientId = id;
    }

    /**
     * Sent with login and splash requests; empty until imInit has run.
     */
    public static String getClientId() {
        return clientId == null ? "" : clientId;
    }

    static String getImHost() {
        return imHost;
    }

    static int getImPort() {
        return imPort;
    }
}
