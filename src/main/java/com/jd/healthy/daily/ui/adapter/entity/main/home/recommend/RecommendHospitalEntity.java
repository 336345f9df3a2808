/*
 * Holds one hospital's id, name, level, distance, rank and features text, plus an isLast flag, as
 * item type 14.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendHospitalEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_HOSPITAL = 14;

    public boolean isLast;

    public long hospitalId;

    public String hospitalName;

    public String hospitalLevel;

    /**
     * Distance and rank are kept as ready-made strings, not numbers, so no formatting happens
     * here.
     */
    public String hospitalDistance;

    public String hospitalRank;

    public String hospitalFeatures;

    @Override
    public int getItemType() {

        return TYPE_MAIN_HOME_RECOMMEND_HOSPITAL;
    }
}
