/*
 * Right-column video card with the same fields as the left card but reporting item type 6.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class VideoRightShowEntity implements MultiItemEntity {
    public String showImgUrl;
    public String showTitle;
    public int showPeople;
    public String contentId;
    public int contentType;
    public String sourceUrl;

    @Override
    public int getItemType() {
        return 6;
    }
}
