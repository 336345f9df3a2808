/*
 * Message board entry with only the inherited fields plus its own isLast, reported as type 16.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

public class RecommendMessageAnswerTwoStyleEntity extends RecommendMessageBoardCommonEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_MESSAGE_ANSWER_TWO_STYLE = 16;

    public boolean isLast = false;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_MESSAGE_ANSWER_TWO_STYLE;
    }
}
