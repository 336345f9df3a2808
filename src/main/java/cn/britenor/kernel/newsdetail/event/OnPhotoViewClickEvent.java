package cn.britenor.kernel.newsdetail.event;

import cn.britenor.kernel.provider.support.MessageEvent;

/**
 * Has no fields; the event type itself is the whole message.
 */
public class OnPhotoViewClickEvent extends MessageEvent {
}
