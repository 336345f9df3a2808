/*
 * Holder for a public ChannelBean list, null until a caller assigns it.
 */
package com.jd.healthy.daily.event;

import cn.britenor.kernel.provider.model.ChannelBean;

import java.util.List;

/**
 * 刷新首页Event
 */
public class RefreshHomeEvent {

    public List<ChannelBean> channelList;
}
