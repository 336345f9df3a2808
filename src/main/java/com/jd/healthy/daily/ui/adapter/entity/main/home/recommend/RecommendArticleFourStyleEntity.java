/*
 * Article list item with live-stream and video fields (state, viewer count, duration, cover) and
 * item type 5.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

public class RecommendArticleFourStyleEntity extends RecommendArticleCommonEntity {
    public boolean isLive;
    public String videoTime;
    public String videoImgUrl;
    public int livePeopleCount;
    public int liveState;
    @Override
    public int getItemType() {
        return 5;
    }
}
