/*
 * Base recycler row for an article, holding the fields the styled subclasses share. This class
 * reports item type 0. The subclasses report 2, 3, 4 and 5.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendArticleCommonEntity implements MultiItemEntity {
    public String contentId; //文章id
    public String sourceTag; //文章标签
    public String hightTitle;  //文章标题
    public String link; //文章地址
    public String publishDt;
    public String titleName;  //作者
    public int moduleId;
    public String channelId;
    public String commentCount;
    public String sourceUrl; //作者头像
    public boolean isLast = false;
    public boolean isAllLast = false;
    public String newsChannelId;
    public String titleTag; //文章标签
    public boolean isAcademic = false;
    @Deprecated
    public boolean isSkipAcademic = false; //是否是意见领袖

    /**
     * 0表示单图，1表示多图，3表示仅标题，9表示视频，关键字文章
     */
    public int contentType;
    public String original; //1表示原创
    public boolean isDivider = true;

    @Override
    public int getItemType() {
        return 0;
    }
}
