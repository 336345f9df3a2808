/*
 * Serializable home channel lists: mine, more and local.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ChannelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainHomeChannelListResponse implements Serializable {



    /**
     * Starts empty, unlike the other two lists, which default to null.
     */
    public List<ChannelBean> myChannels = new ArrayList<>();

    public List<ChannelBean> moreChannels;
    public List<ChannelBean> localChannels;


}
