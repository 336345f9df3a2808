/*
 * ARouter IProvider contract for a chat and live room IM link. It covers connecting and
 * disconnecting, entering and leaving a room by parend_id, sending content, notices and praise,
 * fetching remote message pages, and registering connection, live and chat listeners. Sends and
 * fetches report their outcome through ServiceCallback.
 */
package cn.britenor.kernel.provider.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMChatRoomService extends IProvider {

     void IMConnect(String key, String clientId);

     void IMDisconnect(boolean is);

     String getClientId();

     /**
      * IllegalArgumentException is unchecked, so this throws clause does not force callers to
      * catch it.
      */
     void sendContent(String from_user_id, int type, String cont, String parend_id, ServiceCallback callback) throws IllegalArgumentException;

     void enterChatLiveRoom(String parend_id) throws IllegalArgumentException;

     void quitChatLiveRoom();

    void sendContentNotice(String from_user_id, int type, String cont, String parend_id, String cont_notice, ServiceCallback callback) throws IllegalArgumentException;

    void setIMConnectionListener(ServiceCallback callback);

     void getLiveRemoteMessage(int start, int end, ServiceCallback callback) throws IllegalArgumentException;

     void getChatRemoteMessage(int first, int page_size, ServiceCallback callback) throws IllegalArgumentException;

    void sentPraise(String from_user_id, int type, ServiceCallback callback) throws IllegalArgumentException;

    void setLiveCallback(IMLiveServiceCallback callback);

    void setChatCallback(IMLiveChatServiceCallback callback);

     void clearUnRead();
}
