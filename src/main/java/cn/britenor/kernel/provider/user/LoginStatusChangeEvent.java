package cn.britenor.kernel.provider.user;

import cn.britenor.kernel.provider.support.MessageEvent;

/**
 * Posted by UserInfo.logout after the stored login data is cleared.
 */
public class LoginStatusChangeEvent extends MessageEvent {
}
