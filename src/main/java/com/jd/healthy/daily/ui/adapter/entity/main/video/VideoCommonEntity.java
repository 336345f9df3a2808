/*
 * Serializable feed record for one video item, with media, share, praise, comment and owner
 * fields. Unlike the other entities here, its list view type is not a fixed constant: getItemType
 * returns whatever contentType holds, so the content type code itself selects the row layout.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoCommonEntity implements Serializable, MultiItemEntity {
    public String titleName;
    public String videoUrl;
    public String videoImgUrl;
    public int duration;
    public int contentType;
    public String className;
    public String sourceUrl;
    public String shareUrl;
    public String shareCover;
    public String shareTxt;
    public String link;
    public String contentId;
    public String commentCount;
    public boolean isCollected;
    public String belongName;
    public int goodCount;
    public int isPraise;
    public String belongId;
    public String belongLogo;

    @Override
    public int getItemType() {
        return contentType;
    }
}
