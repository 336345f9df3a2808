/*
 * Title item for the detail list, reported as view type 1, carrying only the disease name.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//标题样式
//对应type 1
public class DetailTitleEntity implements MultiItemEntity {
    public String diseaseName;
    @Override
    public int getItemType() {
        return 1;
    }
}
