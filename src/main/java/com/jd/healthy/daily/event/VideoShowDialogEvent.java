/*
 * Mutable holder for one VideoCommonEntity, given in the constructor and replaceable through the
 * setter.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity;

/**
 * 视频显示弹窗事件
 */
public class VideoShowDialogEvent {
    private VideoCommonEntity videoCommonEntity;

    public VideoShowDialogEvent(VideoCommonEntity videoCommonEntity) {
        this.videoCommonEntity = videoCommonEntity;
    }

    /**
     * Returns the entity as stored, which may be null, because no default is substituted here.
     */
    public VideoCommonEntity getVideoCommonEntity() {
        return videoCommonEntity;
    }

    public void setVideoCommonEntity(VideoCommonEntity videoCommonEntity) {
        this.videoCommonEntity = videoCommonEntity;
    }
}
