/*
 * Same banner data as its parent, but reported as item type 21 instead of 815.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

public class NewsBannerEntity extends RecommendCommonBannerEntity {

    @Override
    public int getItemType() {
        return 21;
    }
}
