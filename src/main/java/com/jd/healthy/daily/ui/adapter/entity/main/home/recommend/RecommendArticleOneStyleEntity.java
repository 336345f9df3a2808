/*
 * Single-image article item with a read flag that starts false, item type 2.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

/**
 *
 * @desc: 一图
 */
public class RecommendArticleOneStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;
    public String imgUrl;

    @Override
    public int getItemType() {
        return 2;
    }
}
