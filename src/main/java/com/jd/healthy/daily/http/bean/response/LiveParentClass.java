/*
 * Serializable parent class of the video live section, used as a multi-type list item that always
 * reports item type 4.
 */
package com.jd.healthy.daily.http.bean.response;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Objects;

public class LiveParentClass implements Serializable, MultiItemEntity {
    public static final int TYPE_VIDEO_LIVE_CLASS_PAREMT_ITEM = 4;
    public int classId;
    public String name;
    public String belongUrl;

    /**
     * Leaves classId at 0 and belongUrl null.
     */
    public LiveParentClass(String name) {
        this.name = name;
    }

    public LiveParentClass() {
    }

    /**
     * Compares classId, name and belongUrl; hashCode uses the same three fields, so the two stay
     * consistent for sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveParentClass)) return false;
        LiveParentClass that = (LiveParentClass) o;
        return classId == that.classId && Objects.equals(name, that.name) && Objects.equals(belongUrl, that.belongUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(classId, name, belongUrl);
    }

    @Override
    public int getItemType() {
        return TYPE_VIDEO_LIVE_CLASS_PAREMT_ITEM;
    }
}
