/*
 * Adapts a separate IMConnection to the personal message service. It sends clearUnread and unread
 * commands and sorts the unread reply by line into MessageUnRead calls on an IMMessageCallback.
 * Notify pushes are forwarded as IMForeMessageEvent. Connection changes and failures fan out to
 * every registered listener, each called on the main thread as IMConnection posts them.
 */
package cn.britenor.kernel.message.service;

import android.content.Context;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.message.im.IMConnection;
import cn.britenor.kernel.provider.data.IMForeMessageEvent;
import cn.britenor.kernel.provider.data.MessageUnRead;
import cn.britenor.kernel.provider.service.IMMessageCallback;
import cn.britenor.kernel.provider.service.IMSingleMessageService;
import cn.britenor.kernel.provider.service.ServiceCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Personal messages over IMConnection: unread counts per line kept by the server, and notices
 * pushed while the app runs.
 */
@Route(path = "/im/SingleMessageServiceImp")
public class SingleMessageServiceImp implements IMSingleMessageService, IMConnection.Listener {

    private IMConnection connection;
    /**
     * Copy-on-write lets a listener remove itself while it is being notified without disturbing
     * the loop.
     */
    private final List<ServiceCallback> connectionListeners = new CopyOnWriteArrayList<>();
    private ServiceCallback foreCallback;

    @Override
    public void init(Context context) {
        connection = new IMConnection(this);
    }

    @Override
    public void IMConnect(String key, String cliendId) {
        // key becomes the connection's user id and cliendId its token.
        connection.connect(key, cliendId);
    }

    /**
     * Nothing is kept for the next connection here, so is changes nothing.
     */
    @Override
    public void IMDisconnect(boolean is) {
        connection.disconnect();
    }

    @Override
    public String getClientId() {
        return IMChatManager.getClientId();
    }

    @Override
    public void clearUnReadStatus() {
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "clearUnread");
        // Sent without a callback, so the reply, or a not-connected failure, reaches nobody.
        connection.request(request, null);
    }

    /**
     * Each line with unread messages is handed to the callback as a MessageUnRead; the lines other
     * than comment, praise and editor reply are system messages.
     */
    @Override
    public void updateMessageUnRead(final IMMessageCallback callback) {
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "unread");
        connection.request(request, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                // Each item must carry unread and line as numbers, while content may be missing or
                // null. For example, an item with unread 3 and line LINE_COMMENT reaches
                // messageComment with a count of 3.
                for (JsonElement element : ((JsonObject) object).getAsJsonArray("unread")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonElement content = item.get("content");
                    MessageUnRead unRead = new MessageUnRead(item.get("unread").getAsInt(), item.get("line").getAsInt(),
                            content == null || content.isJsonNull() ? null : content.getAsString());
                    switch (unRead.line) {
                        case MessageUnRead.LINE_COMMENT:
                            callback.messageComment(unRead);
                            break;
                        case MessageUnRead.LINE_MESSAGE_PRAISE:
                            callback.messagePraise(unRead);
                            break;
                        case MessageUnRead.LINE_EDITOR:
                            callback.messageEditorReply(unRead);
                            break;
                        default:
                            callback.messageSystem(unRead);
                            break;
                    }
                }
            }

            // Failures, including not being connected, are dropped, and the callback hears
            // nothing.
            @Override
            public void onFail(Throwable error) {
            }
        });
    }

    @Override
    public void addIMConnectionListener(ServiceCallback callback) {
        connectionListeners.add(callback);
    }

    @Override
    public void removeIMConnectionListener(ServiceCallback callback) {
        connectionListeners.remove(callback);
    }

    /**
     * callback gets an IMForeMessageEvent for each notice pushed while connected.
     */
    @Override
    public void messageForeReceived(ServiceCallback callback) {
        foreCallback = callback;
    }

    @Override
    public void release() {
        // Listeners are cleared before disconnecting, so the down notice that follows the close
        // reaches none of them.
        connectionListeners.clear();
        foreCallback = null;
        connection.disconnect();
    }

    @Override
    public void onPush(JsonObject push) {
        JsonElement cmd = push.get("cmd");
        // Pushes other than notify are ignored, as is every push while no fore callback is set.
        if (foreCallback == null || cmd == null || !"notify".equals(cmd.getAsString())) {
            return;
        }
        JsonObject message = push.getAsJsonObject("message");
        JsonElement digest = message.get("digest");
        JsonElement line = message.get("line");
        // A missing line becomes 0, and a missing or null digest becomes null.
        foreCallback.onSuccess(new IMForeMessageEvent()
                .setDigest(digest == null || digest.isJsonNull() ? null : digest.getAsString())
                .setLine(line == null ? 0 : line.getAsInt()));
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        for (ServiceCallback listener : connectionListeners) {
            // connected arrives as a Boolean in onSuccess.
            listener.onSuccess(connected);
        }
    }

    @Override
    public void onConnectFailed(Throwable error) {
        for (ServiceCallback listener : connectionListeners) {
            listener.onFail(error);
        }
    }
}
