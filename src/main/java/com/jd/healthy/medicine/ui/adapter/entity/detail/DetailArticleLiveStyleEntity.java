/*
 * Live-stream article item for the disease detail list, reported as view type 11. The cover,
 * involvement count, content type and state fields are private behind accessors, while the other
 * fields are public. The getters for cover and sourceTag map null to an empty string. sourceTag is
 * public as well, so a direct read of it can still return null.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//病科详情--资讯直播
public class DetailArticleLiveStyleEntity implements MultiItemEntity {
    public String contentId;
   private String cover;/**封面**/
    public int diseaseId;
     public String titleName;/**标题**/
   public String original;
   public String publishDt;/**发表时间**/
    private int involvementCount;///参加人数
    public String commentCount;
   private int contentType;/**内容类型**/
    private int state;/**状态**/
    public boolean isLast = false;
    public String sourceTag;

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returned as stored; the item gives no meaning to its values.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getInvolvementCount() {
        return involvementCount;
    }

    public void setInvolvementCount(int involvementCount) {
        this.involvementCount = involvementCount;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getSourceTag() {
        return sourceTag==null ? "" :sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
