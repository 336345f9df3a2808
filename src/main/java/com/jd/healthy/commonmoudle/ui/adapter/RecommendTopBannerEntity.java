/*
 * Recycler row with a list of BannerBean items, like RecommendCommonBannerEntity but reported as
 * item type 1.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

import cn.britenor.kernel.provider.model.BannerBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class RecommendTopBannerEntity implements MultiItemEntity {
    public List<BannerBean> bannerUrlImgs;

    @Override
    public int getItemType() {
        return 1;
    }
}
