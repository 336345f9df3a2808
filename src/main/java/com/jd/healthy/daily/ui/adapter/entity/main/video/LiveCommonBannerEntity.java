/*
 * Reuses the recommend-banner entity's data but reports list view type 7, so a multi-type list
 * treats it as its own row type.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.video;

import com.jd.healthy.commonmoudle.ui.adapter.RecommendCommonBannerEntity;

public class LiveCommonBannerEntity extends RecommendCommonBannerEntity {
    public static final int TYPE_VIDEO_LIVE_COMMON_BANNER = 7;
    @Override
    public int getItemType() {
        return TYPE_VIDEO_LIVE_COMMON_BANNER;
    }
}
