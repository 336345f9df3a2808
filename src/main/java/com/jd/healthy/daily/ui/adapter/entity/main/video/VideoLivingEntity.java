/*
 * Card data for a live or replay item in a multi-type list. Its view type is always 2, whatever
 * the contentType and liveState fields hold.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class VideoLivingEntity implements MultiItemEntity {

    public static final int TYPE_VIDEO_LIVE_LIVING_REVIEW_ITEM = 2;

    public String contentId;
    public int contentType;
    public String link;
    public int liveState;
    public String liveImgUrl;
    public String title;
    public String belongName;
    public String sourceUrl;

    @Override
    public int getItemType() {
        return TYPE_VIDEO_LIVE_LIVING_REVIEW_ITEM;
    }
}
