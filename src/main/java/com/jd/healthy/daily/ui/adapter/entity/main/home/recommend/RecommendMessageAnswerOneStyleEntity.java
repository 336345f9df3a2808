/*
 * Message board entry that adds a user avatar URL to the common fields and reports type 15 instead
 * of the base type 0.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

public class RecommendMessageAnswerOneStyleEntity extends RecommendMessageBoardCommonEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_MESSAGE_ANSWER_ONE_STYLE = 15;

    //用户头像
    public String imgUrl;

    /**
     * Hides the inherited isLast, so code holding a base-class reference reads a different flag.
     */
    public boolean isLast = false;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_MESSAGE_ANSWER_ONE_STYLE;
    }
}
