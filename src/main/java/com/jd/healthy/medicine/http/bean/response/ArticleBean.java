/*
 * Serializable record of one article or content item, with nested picture, video and live data;
 * each nested type shown here also implements Serializable, which Java serialization of the whole
 * object requires.
 */
package com.jd.healthy.medicine.http.bean.response;

import cn.britenor.kernel.provider.model.VideoBean;

import java.io.Serializable;
import java.util.List;

public class ArticleBean implements Serializable {
    public int appStyle;
    public int id;
    public String contentId;
    public String title;
    public String hightTitle;
    public String titleTag;
    public String introduction;
    public String newsChannelId;
    public String channelId;
    public String cover;
    public String shareCover;
    /**
     * pictures and abridgePictures share the PictureBean type but are separate lists.
     */
    public List<PictureBean> pictures;
    public List<VideoBean> videos;
    public String source;
    public String sourceTag;
    public long publishDt;
    public int contentType;
    public int weightType;
    public int original;
    public String shareUrl;
    public LiveBean live;
    public int contentHome;
    public String sourceUrl;
    public String videoUrl;
    public int isCollection;
    public int isCollect;
    public int browsingCount;
    public int commentCount;
    public int isPraise;
    public int praiseCount;
    public String shareTxt;
    public List<PictureBean> abridgePictures;
    public String link;
    /**
     * meetingDt and duration start at 0 unless set.
     */
    public long meetingDt = 0;
    public int duration = 0;
}
