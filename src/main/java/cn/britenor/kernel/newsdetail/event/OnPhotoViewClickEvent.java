/*
 * Field-less message event whose class alone carries the message.
 */
package cn.britenor.kernel.newsdetail.event;

import cn.britenor.library.core.MessageEvent;

public class OnPhotoViewClickEvent extends MessageEvent {
}
