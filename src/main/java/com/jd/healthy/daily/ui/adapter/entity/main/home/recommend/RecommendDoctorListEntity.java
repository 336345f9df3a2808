/*
 * Collects several RecommendDoctorEntity objects into one item of type 18, so a group of doctors
 * sits in a single list entry.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class RecommendDoctorListEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_DOCTOR_LIST = 18;

    /**
     * Null until set.
     */
    public List<RecommendDoctorEntity> doctorEntityList;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_DOCTOR_LIST;
    }
}
