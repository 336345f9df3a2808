/*
 * Serializable holder that pairs a channel's name and channelId with the list of article beans it
 * carries.
 */
package com.jd.healthy.medicine.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class ChannelContent implements Serializable {
    public String name;
    public String channelId;
    public List<ArticleBean> channelContents;
}
