/*
 * Article row for item type 5. It adds read state, a video cover, a video time and live-stream
 * fields.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

public class RecommendArticleFourStyleEntity extends RecommendArticleCommonEntity {
    public boolean isRead = false;
    public String videoImgUrl; //单图

    /**
     * Defaults to -1, which is outside the documented states 1 to 3.
     */
    public int liveState = -1; //1 直播未开始 2 是直播中 3 直播已结束
    public boolean isLive;
    public int livePeopleCount;
    public String videoTime;

    @Override
    public int getItemType() {
        return 5;
    }
}
