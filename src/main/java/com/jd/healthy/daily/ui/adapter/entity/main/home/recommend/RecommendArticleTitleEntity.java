/*
 * Single-field entity holding a section title; getItemType returns the public constant 17 so other
 * code can match on it by name.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendArticleTitleEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TITLE = 17;

    public String titleName;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TITLE;
    }
}
