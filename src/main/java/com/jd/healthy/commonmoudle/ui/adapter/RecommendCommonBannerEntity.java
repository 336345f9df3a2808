/*
 * Recycler row carrying a list of BannerBean items, reported as item type 815. NewsBannerEntity
 * reuses it with type 21.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

import cn.britenor.kernel.provider.model.BannerBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class RecommendCommonBannerEntity implements MultiItemEntity {
    public List<BannerBean> bannerUrlImgs;

    @Override
    public int getItemType() {
        return 815;
    }
}
