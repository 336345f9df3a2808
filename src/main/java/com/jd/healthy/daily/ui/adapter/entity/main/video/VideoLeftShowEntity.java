/*
 * Left-column video card with image, title, viewer count, content id, type and source URL, item
 * type 5.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class VideoLeftShowEntity implements MultiItemEntity {
    public String showImgUrl;
    public String showTitle;
    public int showPeople;
    public String contentId;
    public int contentType;
    public String sourceUrl;

    @Override
    public int getItemType() {
        return 5;
    }
}
