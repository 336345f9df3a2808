/*
 * Section heading item in the detail list, reported as view type 4, holding only its title text.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

/**
 * 对应type 4
 */
public class DetailItemTitleEntity implements MultiItemEntity {
    public String titleName;

    @Override
    public int getItemType() {
        return 4;
    }
}
