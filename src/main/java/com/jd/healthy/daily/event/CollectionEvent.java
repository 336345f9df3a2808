/*
 * Immutable holder carrying one VideoCommonEntity in its public final entity field, set by the
 * constructor.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity;

/**
 * 收藏事件
 */
public final class CollectionEvent {

    public final VideoCommonEntity entity;

    public CollectionEvent(VideoCommonEntity entity) {
        this.entity = entity;
    }
}
