/*
 * Carries one title string and identifies itself with the fixed item type 11 through
 * MultiItemEntity.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.academic;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class AcademicDetailItemTitleEntity implements MultiItemEntity {

    public String titleName; //标题

    @Override
    public int getItemType() {
        return 11;
    }
}
