/*
 * Deprecated banner item that reuses the parent's banner list and reports item type 11.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

/**
 * @desc:  message 头部banner
 */
@Deprecated
public class RecommendMessageTopEntity extends RecommendCommonBannerEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 11;
    }
}
