/*
 * Article item with three image URLs and a read flag that starts false, reporting item type 3.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

/**
 *
 * @desc: 三图
 */
public class RecommendArticleTwoStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;
    public String oneImgUrl;
    public String twoImgUrl;
    public String threeImgUrl;

    @Override
    public int getItemType() {
        return 3;
    }
}
