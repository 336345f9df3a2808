/*
 * ARouter IProvider contract for a single-message IM link. Unlike IMChatRoomService, its
 * connection listeners are added and removed one at a time, and it exposes release and
 * unread-status clearing.
 */
package cn.britenor.kernel.provider.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IMSingleMessageService extends IProvider {

     void IMConnect(String key, String cliendId);

     void IMDisconnect(boolean is);

     String getClientId();

     void clearUnReadStatus();

     void updateMessageUnRead(IMMessageCallback callback);

     void addIMConnectionListener(ServiceCallback callback);

     void removeIMConnectionListener(ServiceCallback callback);

     void messageForeReceived(ServiceCallback callback);

     void release();
}
