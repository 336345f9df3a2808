/*
 * Holds a list of DiseaseBean from the medicine module as one item of type 12.
 */
package com.jd.healthy.daily.ui.adapter.entity.main.home.recommend;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import java.util.List;

public class RecommendDiseaseEntity implements MultiItemEntity {

    public static final int TYPE_MAIN_HOME_RECOMMEND_DISEASE = 12;

    /**
     * Not initialised here, so it stays null until a caller sets it.
     */
    public List<DiseaseBean> diseases;

    @Override
    public int getItemType() {
        return TYPE_MAIN_HOME_RECOMMEND_DISEASE;
    }
}
