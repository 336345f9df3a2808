/*
 * Mutable holder for a class id string; the getter turns a null id, whether from the constructor
 * or the setter, into an empty string.
 */
package com.jd.healthy.daily.event;

/**
 * 第一次启动用户点击屏蔽的内容
 */
public class FirstStartClickEvent {
    private String classId;

    public FirstStartClickEvent(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
