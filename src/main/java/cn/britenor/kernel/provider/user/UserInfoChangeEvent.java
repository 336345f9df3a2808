/*
 * Message event type for user-info changes. It carries no fields of its own.
 */
package cn.britenor.kernel.provider.user;

import cn.britenor.library.core.MessageEvent;

public class UserInfoChangeEvent extends MessageEvent {
}
