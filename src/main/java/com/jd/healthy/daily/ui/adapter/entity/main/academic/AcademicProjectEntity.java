/*
 * Packs two AcademicProjectBean values into a single item of type 7, so one row can hold a left
 * and a right project.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.academic;

import com.jd.healthy.daily.http.bean.response.AcademicProjectBean;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

public class AcademicProjectEntity implements MultiItemEntity {

    /**
     * Both beans start null and nothing here fills them, so a row may carry only one side.
     */
    public AcademicProjectBean leftProjectBean;
    public AcademicProjectBean rightProjectBean;
    //是否是最后一条
    public boolean isLast = false;

    @Override
    public int getItemType() {
        return 7;
    }
}
