/*
 * Bundles a topic's banner image, introduction text and title into one list item that always
 * reports item type 12.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.academic;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class AcademicDetailTopicEntity implements MultiItemEntity {

    public String topicBanner; //顶部banner图

    public String introduction; //顶部介绍语

    public String title; //主题标题

    @Override
    public int getItemType() {
        return 12;
    }
}
