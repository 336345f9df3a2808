/*
 * Deprecated banner item that reuses the parent's banner list but reports item type 13 instead of
 * 20.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

/**
 * @desc: banner---暂废弃
 */
@Deprecated
public class RecommendAcademicBannerEntity extends RecommendCommonBannerEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 13;
    }
}
