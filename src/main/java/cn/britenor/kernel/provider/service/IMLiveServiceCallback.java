/*
 * Listener set through IMChatRoomService.setLiveCallback for host and operation messages.
 */
package cn.britenor.kernel.provider.service;

public interface IMLiveServiceCallback {

     void messageLiveHost(Object message, int needReconnect);

     void messageLiveOperation(Object message);

}
