/*
 * Article row with one image URL, a count and read state, reported as item type 2.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

public class RecommendArticleOneStyleEntity extends RecommendArticleCommonEntity {
       public boolean isRead = false;
       public String imgUrl; //单图
       public int count;

    @Override
    public int getItemType() {
        return 2;
    }
}
