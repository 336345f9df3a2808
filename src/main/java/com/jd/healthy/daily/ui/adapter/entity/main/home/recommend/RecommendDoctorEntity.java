/*
 * Describes one doctor for a recommend row, with id, names, title, hospital, departments,
 * speciality text, response and rating figures and three flags, under item type 9.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class RecommendDoctorEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_DOCTOR = 9;

    /**
     * A long id, unlike the String ids used in the article entity.
     */
    public long doctorId;

    public String departmentName;

    public String doctorHeadImgUrl;

    public String doctorName;

    public String doctorTitleName;

    public String doctorGoodAt;

    /**
     * Both figures are doubles that read as 0.0 when never set.
     */
    public double averageResponseTime;

    public double patientEvaluationRate;

    public String hospitalName;

    public boolean fullRecommend;

    public boolean famous;

    public boolean openRx;

    public String secondDepartName;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_DOCTOR;
    }
}
