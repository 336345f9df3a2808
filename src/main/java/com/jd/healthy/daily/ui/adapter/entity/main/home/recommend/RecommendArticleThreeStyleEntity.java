/*
 * Text-only article item with a read flag that starts false, item type 4.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

/**
 * @desc:  无图纯内容
 */
public class RecommendArticleThreeStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;
    @Override
    public int getItemType() {
        return 4;
    }
}
