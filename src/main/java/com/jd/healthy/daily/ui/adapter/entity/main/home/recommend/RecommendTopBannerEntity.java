/*
 * Top banner item with its own BannerBean list, not derived from the common banner class, item
 * type 1.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.daily.http.bean.response.BannerBean;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * @desc: 顶部banner
 */
public class RecommendTopBannerEntity implements MultiItemEntity {
    public List<BannerBean> bannerUrlImgs;

    @Override
    public int getItemType() {
        return 1;
    }
}
