/*
 * Adapts an IMConnection to the live chat room service. Calls become JSON commands such as enter,
 * quit, send, praise and history, and replies come back to the caller's ServiceCallback as
 * LiveMessageContent objects or lists. roomId tracks the entered room: it filters incoming pushes
 * and addresses history and praise requests. When the connection drops, roomId moves to
 * lostRoomId, so the next enter of that same room reports a reconnect. Pushed room messages are
 * routed by their line to the live callback or the chat callback.
 */
package cn.britenor.kernel.message.service;

import android.content.Context;
import android.text.TextUtils;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.message.im.IMConnection;
import cn.britenor.kernel.provider.data.LiveMessageContent;
import cn.britenor.kernel.provider.service.IMChatRoomService;
import cn.britenor.kernel.provider.service.IMLiveChatServiceCallback;
import cn.britenor.kernel.provider.service.IMLiveServiceCallback;
import cn.britenor.kernel.provider.service.ServiceCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chat room over IMConnection. Room messages arrive as LiveMessageContent and go to the live
 * or the chat callback by their line; results come back through the ServiceCallback given.
 */
@Route(path = "/im/ChatRoomServiceImp")
public class ChatRoomServiceImp implements IMChatRoomService, IMConnection.Listener {

    private final Gson gson = new Gson();
    private IMConnection connection;

    /**
     * Hears connection state as a Boolean through onSuccess and connect failures through onFail.
     */
    private ServiceCallback connectionListener;
    private IMLiveServiceCallback liveCallback;
    private IMLiveChatServiceCallback chatCallback;

    /** The room entered on the open connection. */
    private volatile String roomId;
    /** The room that was still entered when the connection went down, so entering it again is a reconnect. */
    private volatile String lostRoomId;
    /** Host and chat messages delivered since the last clearUnRead. */
    private int unread;

    @Override
    public void init(Context context) {
        connection = new IMConnection(this);
    }

    @Override
    public void IMConnect(String key, String clientId) {
        // key is sent as the connection's user id and clientId as its token.
        connection.connect(key, clientId);
    }

    /**
     * is: quit the entered room first; otherwise the room is kept, and entering it again after the
     * next connect reports a reconnect.
     */
    @Override
    public void IMDisconnect(boolean is) {
        // quitChatLiveRoom queues its quit request on the connection's single sender thread ahead
        // of the disconnect, so the quit is written before the socket closes.
        if (is) {
            quitChatLiveRoom();
        }
        connection.disconnect();
    }

    @Override
    public String getClientId() {
        return IMChatManager.getClientId();
    }

    @Override
    public void sendContent(String from_user_id, int type, String cont, String parend_id, ServiceCallback callback) throws IllegalArgumentException {
        sendContentNotice(from_user_id, type, cont, parend_id, null, callback);
    }

    @Override
    public void enterChatLiveRoom(final String parend_id) throws IllegalArgumentException {
        if (TextUtils.isEmpty(parend_id)) {
            throw new IllegalArgumentException("chat room id is empty");
        }
        // This is worked out before any quit below, because quitting clears lostRoomId. For
        // example, after a drop while in room 12, lostRoomId is 12, so entering 12 again reports
        // reconnect true and entering 13 reports false.
        final boolean reconnect = parend_id.equals(lostRoomId);
        // Switching rooms quits the old one first. Entering the current room again just resends
        // enter.
        if (roomId != null && !roomId.equals(parend_id)) {
            quitChatLiveRoom();
        }
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "enter");
        request.addProperty("roomId", parend_id);
        connection.request(request, new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                // roomId is set only once the server accepts, so pushes for the room are ignored
                // until then. A failure leaves lostRoomId unchanged.
                roomId = parend_id;
                lostRoomId = null;
                if (chatCallback != null) {
                    chatCallback.enterChatRoomResult(true, reconnect);
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (chatCallback != null) {
                    chatCallback.enterChatRoomResult(false, reconnect);
                }
            }
        });
    }

    @Override
    public void quitChatLiveRoom() {
        // Both fields are cleared at once, before the server answers, so delivery of the room's
        // pushes stops right away. The quit is sent with no callback, so its reply, or a
        // not-connected failure, reaches nobody.
        String room = roomId;
        roomId = null;
        lostRoomId = null;
        if (room != null) {
            JsonObject request = new JsonObject();
            request.addProperty("cmd", "quit");
            request.addProperty("roomId", room);
            connection.request(request, null);
        }
    }

    /**
     * cont_notice goes with the message as its notice text.
     */
    @Override
    public void sendContentNotice(String from_user_id, int type, String cont, String parend_id, String cont_notice, ServiceCallback callback) throws IllegalArgumentException {
        if (TextUtils.isEmpty(parend_id)) {
            throw new IllegalArgumentException("chat room id is empty");
        }
        // type goes out as the message's line, which is what onPush later routes on.
        JsonObject message = new JsonObject();
        message.addProperty("fromUserId", from_user_id);
        message.addProperty("line", type);
        message.addProperty("messageContent", cont);
        if (cont_notice != null) {
            message.addProperty("notice", cont_notice);
        }
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "send");
        request.addProperty("roomId", parend_id);
        request.add("message", message);
        // The caller gets the reply's message object back, not the request.
        connection.request(request, messageResult(callback));
    }

    @Override
    public void setIMConnectionListener(ServiceCallback callback) {
        connectionListener = callback;
    }

    @Override
    public void getLiveRemoteMessage(int start, int end, ServiceCallback callback) throws IllegalArgumentException {
        // start may equal end. Nothing else is checked, and both values go to the server as they
        // are.
        if (end < start) {
            throw new IllegalArgumentException("end before start");
        }
        JsonObject request = historyRequest("live");
        request.addProperty("start", start);
        request.addProperty("end", end);
        connection.request(request, historyResult(callback));
    }

    @Override
    public void getChatRemoteMessage(int first, int page_size, ServiceCallback callback) throws IllegalArgumentException {
        // Both values must be at least 1. A page or size of 0 throws before anything is sent.
        if (first < 1 || page_size < 1) {
            throw new IllegalArgumentException("page and page size start at 1");
        }
        JsonObject request = historyRequest("chat");
        request.addProperty("page", first);
        request.addProperty("size", page_size);
        connection.request(request, historyResult(callback));
    }

    /**
     * The praise goes to the entered room; type is the live id it is for.
     */
    @Override
    public void sentPraise(String from_user_id, int type, ServiceCallback callback) throws IllegalArgumentException {
        JsonObject message = new JsonObject();
        message.addProperty("fromUserId", from_user_id);
        message.addProperty("liveId", type);
        message.addProperty("line", LiveMessageContent.LINE_LIVE_PRAISE);
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "praise");
        // With no room entered, roomId is null, which Gson writes as a JSON null rather than
        // leaving the field out.
        request.addProperty("roomId", roomId);
        request.add("message", message);
        connection.request(request, messageResult(callback));
    }

    @Override
    public void setLiveCallback(IMLiveServiceCallback callback) {
        liveCallback = callback;
    }

    @Override
    public void setChatCallback(IMLiveChatServiceCallback callback) {
        chatCallback = callback;
    }

    @Override
    public void clearUnRead() {
        // Only the local count is reset and nothing is sent to the server. The count is raised
        // before each host, chat or chat-room host message is handed on, so the next such message
        // is delivered with 1.
        unread = 0;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // Runs on the main thread. A lost connection keeps the room in lostRoomId for the next
        // enter and clears roomId, so later pushes for it are not delivered.
        if (!connected && roomId != null) {
            lostRoomId = roomId;
            roomId = null;
        }
        if (connectionListener != null) {
            // connected reaches the listener boxed as a Boolean.
            connectionListener.onSuccess(connected);
        }
    }

    @Override
    public void onConnectFailed(Throwable error) {
        if (connectionListener != null) {
            connectionListener.onFail(error);
        }
    }

    /**
     * Only messages of the entered room are delivered.
     */
    @Override
    public void onPush(JsonObject push) {
        // string returns null for a missing or JSON-null field, so such pushes fail these checks
        // and are dropped.
        if (!"message".equals(string(push, "cmd")) || roomId == null || !roomId.equals(string(push, "roomId"))) {
            return;
        }
        // Gson maps the push's message object onto LiveMessageContent, and the switch then uses
        // its line.
        LiveMessageContent message = gson.fromJson(push.get("message"), LiveMessageContent.class);
        switch (message.line) {
            case LiveMessageContent.LINE_LIVE_HOST:
                if (liveCallback != null) {
                    // The count rises only when a live callback is there to receive the message.
                    liveCallback.messageLiveHost(message, ++unread);
                }
                break;
            case LiveMessageContent.LINE_MESSAGE_CONTROL:
                // An operation on a host post goes to the live list, any other to the chat list.
                if (message.sheet != null && message.sheet.line == LiveMessageContent.LINE_LIVE_HOST) {
                    if (liveCallback != null) {
                        liveCallback.messageLiveOperation(message);
                    }
                } else if (chatCallback != null) {
                    chatCallback.chatRoomMessageOperation(message);
                }
                break;
            default:
                if (chatCallback != null) {
                    deliverChat(message);
                }
                break;
        }
    }

    private void deliverChat(LiveMessageContent message) {
        // Silence notices carry a target, and only one aimed at the user this connection logged in
        // as is acted on. getUserId is null before the first successful connect, so no notice
        // matches then.
        boolean toCurrentUser = message.targetId != null && message.targetId.equals(connection.getUserId());
        switch (message.line) {
            case LiveMessageContent.LINE_LIVE_CHAT:
                // Chat and chat-room host messages raise unread. Praise, attention, silence and
                // barrage notices do not.
                chatCallback.messageChat(message, ++unread);
                break;
            case LiveMessageContent.LINE_LIVE_CHATROOM_HOST:
                chatCallback.messageChatRoomHost(message, ++unread);
                break;
            case LiveMessageContent.LINE_LIVE_PRAISE:
                chatCallback.messagePraise(message);
                break;
            case LiveMessageContent.LINE_LIVE_ATTENTION:
                chatCallback.userAttention(message);
                break;
            case LiveMessageContent.LINE_LIVE_USER_SILENT:
                if (toCurrentUser) {
                    chatCallback.currentUserSilent();
                }
                break;
            case LiveMessageContent.LINE_LIVE_UNSILENT:
                if (toCurrentUser) {
                    chatCallback.currentUserUnSilent();
                }
                break;
            case LiveMessageContent.LINE_CHATROOM_SILENT:
                chatCallback.chatRoomAllSilent();
                break;
            case LiveMessageContent.LINE_CHATROOM_UNSILENT:
                chatCallback.chatRoomAllUnSilent();
                break;
            case LiveMessageContent.LINE_LIVE_BARRAGE:
                chatCallback.liveBarrageOpen();
                break;
            case LiveMessageContent.LINE_LIVE_BARRAGE_CLOSE:
                chatCallback.liveBarrageClose();
                break;
            // Lines not listed here are dropped without notice.
            default:
                break;
        }
    }

    private JsonObject historyRequest(String kind) {
        JsonObject request = new JsonObject();
        request.addProperty("cmd", "history");
        // roomId may be null when no room is entered, and the request is still sent.
        request.addProperty("roomId", roomId);
        request.addProperty("kind", kind);
        return request;
    }

    /**
     * Hands the stored message back as a LiveMessageContent.
     */
    private ServiceCallback messageResult(final ServiceCallback callback) {
        return new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                if (callback != null) {
                    // The reply must hold a message object. When callback is null, the result is
                    // discarded.
                    callback.onSuccess(gson.fromJson(((JsonObject) object).get("message"), LiveMessageContent.class));
                }
            }

            @Override
            public void onFail(Throwable error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
    }

    /**
     * Hands the history back as a List of LiveMessageContent, oldest first.
     */
    private ServiceCallback historyResult(final ServiceCallback callback) {
        return new ServiceCallback() {
            @Override
            public void onSuccess(Object object) {
                List<LiveMessageContent> messages = new ArrayList<>();
                // The messages array is read in the order the server sent it. callback is called
                // without a null check, so both history methods need a non-null one.
                for (JsonElement element : ((JsonObject) object).getAsJsonArray("messages")) {
                    messages.add(gson.fromJson(element, LiveMessageContent.class));
                }
                callback.onSuccess(messages);
            }

            @Override
            public void onFail(Throwable error) {
                callback.onFail(error);
            }
        };
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // A missing field and a JSON null both give null.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
