/*
 * Article row that adds only a read flag, reported as item type 4.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

public class RecommendArticleThreeStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;

    @Override
    public int getItemType() {
        return 4;
    }
}
