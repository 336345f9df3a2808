/*
 * Marker event that UserInfo.logout posts on the default EventBus.
 */
package cn.britenor.kernel.provider.user;

import cn.britenor.library.core.MessageEvent;

public class LoginStatusChangeEvent extends MessageEvent {
}
