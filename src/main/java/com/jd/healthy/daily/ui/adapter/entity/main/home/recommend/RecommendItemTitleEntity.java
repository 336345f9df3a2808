/*
 * Section title entity of type 7; besides the title it carries four reserved string fields, other,
 * routerPath, rnPath and actionUrl, which nothing in this class reads.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendItemTitleEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_ITEM_TITLE = 7;

    //标题
    public String titleName;

    //预留字段
    public String other;

    //预留字段
    public String routerPath;

    //预留字段
    public String rnPath;

    //预留字段
    public String actionUrl;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_ITEM_TITLE;
    }
}
