/*
 * Article row with three image URLs, a count and read state, reported as item type 3.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

public class RecommendArticleTwoStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;
       public String oneImgUrl;
       public String twoImgUrl;
       public String threeImgUrl;
       public int count;

    @Override
    public int getItemType() {
        return 3;
    }
}
