/*
 * Serializable child class of the video live section that also serves as a multi-type list item,
 * always reporting item type 3.
 */
package com.jd.healthy.daily.http.bean.response;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

public class LiveClass implements Serializable, MultiItemEntity {
    public static final int TYPE_VIDEO_LIVE_CLASS_ITEM = 3;
    public int classId;
    public String name;
    public boolean isMore;

    public LiveClass(String name, boolean isMore) {
        this.name = name;
        this.isMore = isMore;
    }

    /**
     * Built this way, classId stays 0 and isMore stays false.
     */
    public LiveClass(String name) {
        this.name = name;
    }

    public LiveClass() {
    }

    /**
     * Equality and hashCode both use classId, name and isMore, so two instances with the same name
     * but different isMore are distinct items.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveClass)) return false;
        LiveClass liveClass = (LiveClass) o;
        return classId == liveClass.classId &&
                isMore == liveClass.isMore && Objects.equals(name, liveClass.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classId, name, isMore);
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO_LIVE_CLASS_ITEM;
    }
}
