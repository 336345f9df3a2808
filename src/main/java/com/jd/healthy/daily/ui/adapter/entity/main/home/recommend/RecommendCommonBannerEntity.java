/*
 * Base banner list item holding a list of BannerBean. Subclasses override only the item type and
 * keep this list.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.daily.http.bean.response.BannerBean;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * @desc: banner 基类
 */
public class RecommendCommonBannerEntity implements MultiItemEntity {
    public List<BannerBean> bannerUrlImgs;

    @Override
    public int getItemType() {
        return 20;
    }
}
