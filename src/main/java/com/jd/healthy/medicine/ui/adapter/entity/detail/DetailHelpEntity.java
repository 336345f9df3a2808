/*
 * Help-request item for the detail list, reported as view type 3, holding only a disease string.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//求助样式
public class DetailHelpEntity implements MultiItemEntity {
    public String disease;
    @Override
    public int getItemType() {
        return 3;
    }
}
