/*
 * Public mutable fields pair a channel id with its list of ChannelBean items.
 */
package com.jd.healthy.commonmoudle.event;

import cn.britenor.kernel.provider.model.ChannelBean;

import java.util.List;

public class SwitchTabEvent {
    public String channelId;

    public List<ChannelBean> channelList;

}
