package com.jd.healthy.daily.event;

/**
 * 切换视频暂停播放
 */
public class SwitchEvent {
}
