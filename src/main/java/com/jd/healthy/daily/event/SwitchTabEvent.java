/*
 * Event pairing a channel list with a chosen channel id.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.http.bean.response.ChannelBean;

import java.util.List;

public class SwitchTabEvent {
    public List<ChannelBean> channelList;
    public String channelId;
}
