/*
 * Introduction item for the detail list, reported as view type 2, carrying the disease id, the
 * disease name and the introduction text.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

/**
 * 介绍样式
 */

public class DetailContentEntity implements MultiItemEntity {
    //type2
    public int diseaseId;
    public String diseaseName;
    public String introduction;


    @Override
    public int getItemType() {
        return 2;
    }
}
