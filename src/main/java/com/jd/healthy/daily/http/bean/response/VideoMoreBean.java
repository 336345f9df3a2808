/*
 * Class option holding id, name and URL as strings plus selection and clickability flags; unlike
 * the other beans here, it is not Serializable.
 */
package com.jd.healthy.daily.http.bean.response;

public class VideoMoreBean {
    private String classId;
    private String name;
    private String belongUrl;
    private boolean isCheck;
    /**
     * Clickable by default; only setCanClick(false) turns it off.
     */
    private boolean canClick = true;

    public String getClassId() {
        // Each string getter returns an empty string for null, so callers can compare or display
        // the value without null checks.
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBelongUrl() {
        return belongUrl == null ? "" : belongUrl;
    }

    public void setBelongUrl(String belongUrl) {
        this.belongUrl = belongUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
