/*
 * Text-only article item, reported as view type 10, with a title, original, publishDt and
 * commentCount. getSourceTag maps a null tag to an empty string.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//纯文本样式资讯
public class DetailArticleThreeStyleEntity implements MultiItemEntity {
    public String contentId;
    public int diseaseId;
    public String titleName;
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
        return 10;
    }
}
