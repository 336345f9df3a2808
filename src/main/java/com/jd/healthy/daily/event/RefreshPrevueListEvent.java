/*
 * Holder for two public int fields, liveId and isAppointment, both zero until assigned.
 */
package com.jd.healthy.daily.event;

/**
 * 刷新预约直播列表页面
 */
public class RefreshPrevueListEvent {

    public int liveId;

    public int isAppointment;
}
