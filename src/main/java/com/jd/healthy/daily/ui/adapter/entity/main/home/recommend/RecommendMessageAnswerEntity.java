/*
 * Item with no data, marked only by item type 19.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendMessageAnswerEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 19;
    }
}
