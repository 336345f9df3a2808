/*
 * Doctor-answer item laid out with text and one image, reported as view type 5 so the multi-type
 * list can pick its layout; isLast starts false.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//医生回答，左文右图
public class DetailAnswerOneStyleEntity implements MultiItemEntity {
    public String contentId;
    public int diseaseId;
    public String titleName;
    public String browsingCount;
    public String imgUrl;
    public String describe;
    public boolean isLast = false;

    @Override
    public int getItemType() {
        return 5;
    }

}
