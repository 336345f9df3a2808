/*
 * Holds process-wide player state in a singleton: the non-Wi-Fi reminder flag, the mute choice,
 * the last played URL and position, and weakly held video views. generateController maps a
 * VideoInfo type to its controller. Views join through addInstance and leave through remove, and
 * onStartClick walks this list so starting one player resets every other registered one.
 */
package com.jd.healthy.commonmoudle.player

import android.content.Context

import com.jd.healthy.lib.base.utils.LogUtils

import java.lang.ref.WeakReference
import java.util.ArrayList

object VideoManager {

    private var alreadyRemindNonWifi: Boolean = false
    private var isFullScreen: Boolean = false

    // #. 是否是静音播放
    var isMute: Boolean = false
    @JvmField
    var currentPlayUrl: String? = null
    @JvmField
    var currentPlayPosition: Int = 0
    private var TAG = "VideoManager"
    fun getAlreadyRemindNonWifi() = alreadyRemindNonWifi

    fun setAlreadyRemindNonWifi(alreadyRemindNonWifi: Boolean) {
        VideoManager.alreadyRemindNonWifi = alreadyRemindNonWifi
    }

    /**
     * Local, and any type not listed, yields null, so callers must handle a missing controller.
     */
    fun generateController(context: Context, vi: VideoInfo, videoView: VideoView): IVideoController? {
        val controller: IVideoController?
        when (vi.type) {
            VideoType.Http -> controller = HttpVideoController(context, vi, videoView)
            VideoType.Live -> controller = LiveVideoController(context, vi, videoView)
            VideoType.LiveBack -> controller = LiveBackVideoController(context, vi, videoView)
            VideoType.LiveEdit -> controller = LiveEditVideoController(context, vi, videoView)
            VideoType.VideoDtail -> controller = VideoDetailVideoController(context, vi, videoView)
            VideoType.Custom -> controller = VideoCustomVideoController(context, vi, videoView)
            else -> controller = null
        }
        return controller
    }

    /**
     * Weak references let views be collected without unregistering; cleared entries stay until the
     * next remove call.
     */
    private val mControllerList = ArrayList<WeakReference<VideoView>>()

    fun addInstance(videoView: VideoView) {
        mControllerList.add(WeakReference(videoView))
    }

    fun remove(videoView: VideoView) {
        val iterator = mControllerList.iterator()
        // Matches are gathered first and removed after the loop, so the list is not changed while
        // its iterator runs. Dead references go in the same pass, and a view added twice loses
        // every entry.
        val needRemove = ArrayList<WeakReference<VideoView>>()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val nextInstance = next.get()
            if (nextInstance == null || nextInstance == videoView) {
                needRemove.add(next)
            }
        }
        mControllerList.removeAll(needRemove)
        LogUtils.d(TAG, "after remove size -> : ${mControllerList.size}")
    }

    // #. 除了当前点击的播放器之外, 其他的都置重新初始化
    fun onStartClick(videoView: VideoView) {
        val iterator = mControllerList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val nextInstance = next.get()
            LogUtils.d(TAG, "onStartClick, isNull -> : ${nextInstance == null}")
            if (nextInstance == null || nextInstance == videoView) {
                continue
            }
            nextInstance.resetToInit()
        }
    }

    // #. 播放的是同一个视频时重置播放记录
    fun resetIfPossible(controller: IVideoController?) {
        // If the controller's URL equals currentPlayUrl, the saved URL becomes null and the
        // position 0; a null controller leaves both unchanged.
        if (controller != null && controller.getVideoUrl() == currentPlayUrl) {
            currentPlayUrl = null
            currentPlayPosition = 0
        }
    }
}
