/*
 * Field-less entity whose only behaviour is to report the fixed item type 426.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendMessageBoardTopEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_MESSAGEBOARD_TOP = 426;

    @Override
    public int getItemType() {

        return TYPE_MAIN_HOME_RECOMMEND_MESSAGEBOARD_TOP;
    }
}
