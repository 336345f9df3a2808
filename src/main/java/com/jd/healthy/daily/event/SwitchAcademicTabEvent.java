/*
 * Event with a channel list and the id of the chosen channel.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.http.bean.response.ChannelBean;

import java.util.List;

public class SwitchAcademicTabEvent {
    public List<ChannelBean> channelList;
    public String channelId;
}
