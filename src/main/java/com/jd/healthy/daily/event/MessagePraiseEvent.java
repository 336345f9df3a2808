/*
 * Holder for one public int red heart count, zero until assigned.
 */
package com.jd.healthy.daily.event;

/**
 * 消息点赞事件
 */
public class MessagePraiseEvent {
    public int redHeartCount;
}
