/*
 * Flat holder of one article's display and routing fields, such as title, highlighted title,
 * channel and content ids, publish time, comment count and source, reported as item type 0.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendArticleCommonEntity implements MultiItemEntity {

    public String titleName;

    public String hightTitle;

    public String channelId;

    public String newsChannelId;

    public String contentId;

    /**
     * contentType is a plain int whose codes are not defined here.
     */
    public int contentType;

    public String publishDt;

    public String commentCount;

    public String sourceTag;

    public String sourceUrl;

    public String titleTag;

    /**
     * isLast and isAllLast both start false, and nothing in this class sets them.
     */
    public boolean isLast = false;

    public boolean isAllLast = false;

    public boolean isAcademic = false; //判断是否是学析文章

    @Deprecated
    public boolean isSkipAcademic = false; //判断是否是学析文章

    public String original;

    @Override
    public int getItemType() {
        return 0;
    }
}
