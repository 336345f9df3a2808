/*
 * Serializable banner record that links a channel and a content item, with image, link, share text
 * and source URL fields. The existing comments give each field's meaning.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String bannerId;           //banner-id,
    public String bannerTitle;        //banner标题,
    public String channelId;          //频道id,
    public String contentId;          //内容id,
    public int contentType; //内容类型,
    public String imageUrl;           //图片链接,
    public String link;               //链接,
    public String shareCover;         //分享封面,
    public String shareTxt;           //分享标题,
    public String sourceUrl;          //媒体原链,
    public int type;        //banner类型,
    public int weight;      //权重
    /**
     * Uncommented int; nothing here shows which values it takes.
     */
    public int language;
}
