/*
 * Listener set through IMChatRoomService.setChatCallback for chat, host and praise messages,
 * room-entry results, and silence and barrage switches. Messages arrive as Object, so implementers
 * cast them.
 */
package cn.britenor.kernel.provider.service;

public interface IMLiveChatServiceCallback {

     void messageChat(Object message, int needReconnect);

     void userAttention(Object message);

     void messageChatRoomHost(Object message, int needReconnect);

     void messagePraise(Object message);

     void chatRoomMessageOperation(Object message);

    void enterChatRoomResult(boolean result, boolean reconnect);

    void chatRoomAllUnSilent();

    void currentUserUnSilent();

    void chatRoomAllSilent();

    void currentUserSilent();

    void liveBarrageClose();

    void liveBarrageOpen();
}
