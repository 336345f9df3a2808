/*
 * Mutable holder for a class id string, settable through the constructor or the setter; getClassId
 * returns an empty string in place of null.
 */
package com.jd.healthy.daily.event;

/**
 * 视频点赞事件
 */
public class VideoPraiseEvent {
    private String classId;

    public VideoPraiseEvent(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
