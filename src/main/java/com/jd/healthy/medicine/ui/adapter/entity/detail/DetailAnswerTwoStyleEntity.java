/*
 * Doctor-answer item that carries three image URLs and no description, reported to the multi-type
 * list as view type 6; isLast starts false.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//医生回答，三图

public class DetailAnswerTwoStyleEntity implements MultiItemEntity {
    public String contentId;
    public int diseaseId;
    public String titleName;
    public String browsingCount;

    public String oneImgUrl;
    public String twoImgUrl;
    public String threeImgUrl;
    public boolean isLast = false;

    @Override
    public int getItemType() {
        return 6;
    }
}
