package com.jd.healthy.daily.event;

/**
 * 暂停视频事件
 */
public class PauseVideoEvent {
}
