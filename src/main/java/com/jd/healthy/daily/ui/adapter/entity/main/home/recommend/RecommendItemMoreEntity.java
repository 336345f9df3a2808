/*
 * Pairs a department name and long department id with extra content text as one item of type 10;
 * the id reads as 0 and the strings as null until set.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendItemMoreEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_ITEM_MORE = 10;

    //分类内容
    public String moreContent;

    //分类名称
    public String departmentName;

    //科室id
    public long departmentId;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_ITEM_MORE;
    }
}
