/*
 * Title row entity holding display text and an isPlace flag; getItemType always returns the fixed
 * type 6.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.academic;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class AcademicArticleTitleEntity implements MultiItemEntity {
    public String titleName;
    public boolean isPlace;

    @Override
    public int getItemType() {
        return 6;
    }
}
