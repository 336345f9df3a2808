/*
 * Relative live-room endpoint paths, used as compile-time constants by LiveService's @POST
 * annotations.
 */
package com.jd.healthy.daily.http.api;

/**
 * Interface fields are implicitly public static final, so the repeated modifiers change nothing.
 */
public interface LiveHttpAddress {
    //详情
    public static final String CMS_API_LIVE_DETAIL = "cms/api/content/detail";   //直播详情
    //预约
    public static final String CMS_API_LIVE_PREVUE_LIST = "cms/api/live/appointment/list";     //预约跟播列表
    public static final String CMS_API_LIVE_APPOINTMENT_INSERT = "cms/api/live/appointment/insert";     //预约
    public static final String CMS_API_LIVE_APPOINTMENT_CANCEL = "cms/api/live/appointment/cancel";     //取消预约
    //聊天
    public static final String CMS_API_LIVE_CHAT_LIST = "cms/api/live/chat/list";     //聊天列表
    public static final String CMS_API_LIVE_CHAT_SAVE = "cms/api/live/chat/save";     //保存聊天

}
