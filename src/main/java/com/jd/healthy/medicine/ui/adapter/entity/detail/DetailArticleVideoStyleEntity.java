/*
 * Video article item for the disease detail list, reported as view type 12. The cover, content
 * type and duration fields are private behind accessors. The getters for cover and sourceTag map
 * null to an empty string, and getVideoTime turns a seconds count into display text.
 */
package com.jd.healthy.medicine.ui.adapter.entity.detail;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

//资讯视频
public class DetailArticleVideoStyleEntity implements MultiItemEntity {
    private String cover;/**封面**/
    private int contentType;/**内容类型**/
    public String contentId;
    public int diseaseId;
    public String titleName;/**标题**/
    public String original;
    public String publishDt;/**发表时间**/
    private long duration;/**视频长度**/
    public String commentCount;
    public boolean isLast = false;
    public String sourceTag;

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    //秒数格式化为 mm:ss
        public String getVideoTime(long time) {
            // Example: 125 seconds gives minute 2 and second 5, which reads as "02:05". Minutes
            // are not capped at 59, so 3725 seconds gives "62:05".
            long minute = time / 60;
            long second = time - minute * 60;
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            String secondStr = second < 10 ? "0" + second : second + "";
            return second < 10 ? minuteStr + ":0" + second : minuteStr + ":" + secondStr;
        }

    public String getSourceTag() {
        return sourceTag==null ? "" :sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemType() {
        return 12;
    }
}
