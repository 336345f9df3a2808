/*
 * Groups a list of DepartmentBean with a doctor count and a current focus value, both starting at
 * 0, all under item type 8.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.daily.http.bean.response.DepartmentBean;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.List;

public class RecommendDepartmentEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_DEPARTMENT = 8;

    public int doctorCount = 0;

    public int currentFocus = 0;

    /**
     * Left null until assigned, so readers must check before iterating.
     */
    public List<DepartmentBean> deptList;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_DEPARTMENT;
    }
}
