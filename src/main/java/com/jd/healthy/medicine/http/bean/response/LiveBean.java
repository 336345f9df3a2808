/*
 * Serializable record of a live session's state, counters and settings, held by ArticleBean as its
 * live field.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class LiveBean implements Serializable {

    public int id;
    public int state;
    public String contentId;
    public String chatroomId;
    public long startDt;
    public int experienceDuration;
    public String chatSpaceName;
    public String noticeUrl;
    public int chatEntrance;
    public int isAppointment;
    public int liveType;
    public String introduction;
    public int minOnlineUser;
    public int maxOnlineUser;
    public int appointmentCount;
    public int involvementCount;
    public int redHeartCount;
    public int speakCount;
    public int forbid;
    public int entrance;
    public int barrage;
    /**
     * Each LiveLineBean carries a url, a replyUrl and an update time; the list must stay
     * Serializable along with this class.
     */
    public List<LiveLineBean> liveLines;
    public int duration;
    public int size;
}
