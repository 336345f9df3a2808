/*
 * Article item laid out as text with one image on the right, reported as view type 8. getSourceTag
 * maps null to "", but the public sourceTag field can still be read directly as null.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//资讯样式  左文右图
public class DetailArticleOneStyleEntity implements MultiItemEntity {
    public String contentId;
    public int diseaseId;
    public String titleName;
    public String imgUrl;
    public String original;
    public String publishDt;
    public String commentCount;
    public boolean isLast = false;
    public String sourceTag;

    public String getSourceTag() {
        return sourceTag==null ? "" :sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    @Override
    public int getItemType() {
        return 8;
    }

}
