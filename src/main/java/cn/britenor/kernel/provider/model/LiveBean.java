/*
 * Holds one live session's state, counters and schedule as public fields with no logic. Its
 * playback lines sit in the nested liveLines list.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;
import java.util.List;

public class LiveBean implements Serializable {
    public int id;
    public int liveType;
    public int entrance;
    public int forbid;
    public long startDt;
    public int duration;
    public int isAppointment;
    public String introduction;
    public String noticeUrl;
    public String contentId;
    public int appointmentCount;
    public int involvementCount;
    public int size;
    public int redHeartCount;
    public int maxOnlineUser;
    public int minOnlineUser;
    public int speakCount;
    public int chatEntrance;
    public String chatSpaceName;
    public String chatroomId;
    public int barrage;
    public int state;
    public int experienceDuration;
    public int edit;
    /**
     * Left null when the JSON omits the key. Each entry carries a url, a replyUrl and its own
     * update time.
     */
    public List<LiveLineBean> liveLines;
}
