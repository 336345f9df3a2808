package com.jd.healthy.commonmoudle.player

import android.graphics.Bitmap
import android.view.View

/**
 * 视频控制层接口，功能包含：
 *
 *
 * 初始化显示播放器控制层:[.resetViews]
 * 控制层显示和隐藏:[.hide] 和 [.show]
 * 定时隐藏:[.scheduleHide]
 * 加载数据显示:[.onLoading]
 * 可以开始播放了:[.onPlaying]
 * 播放完成:[.onCompletion]
 * 播放错误:[.onError]
 * 进入或退出全屏时刷新控制层显示:[.refreshAccordingToFullScreenState]
 * 非wifi显示:[.onNonWifi]
 */
interface IVideoController {

    /**
     * 初始化显示播放器控制层
     */
    public fun resetViews()

    /**
     * whether mute
     */
    fun isMute(): Boolean

    /**
     * Null when there is no playable source.
     */
    fun getVideoUrl(): String?

    fun show()

    fun hide()

    fun scheduleHide()

    /**
     * Tells whether playback should begin automatically.
     */
    fun willStart(): Boolean

    fun onLoading()

    // 开始播放时调用
    fun onPlaying()

    fun onPause()

    //发生错误时
    fun onError(err: Int, errInfo: Int)

    // 播放完成
    fun onCompletion()

    /**
     * Called with the video's pixel width and height once they are known.
     */
    fun onVideoSizeChanged(width: Int, height: Int)

    /**
     * 切换正常模式或全屏模式
     *
     * @return 如果支持切换全屏，返回true，否则返回false
     */
    fun setFullScreen(full: Boolean): Boolean

    /**
     * 进入或退出全屏时刷新控制层显示
     */
    fun refreshAccordingToFullScreenState()

    /**
     * nonWifi time
     */
    fun onNonWifi()

    /**
     * no net
     */
    fun onNoNet()

    fun onResume()

    fun release()

    fun isFullScreen(): Boolean

    /**
     * 获取seek的当前进度
     */
    fun getSeekPosition(): Int

    /**set seek position*/
    fun setSeekPosition(percent: Int)

    /**reset seek position*/
    fun resetSeekPosition()

    fun getView(): View

    fun setCoverBitmap(cover: Bitmap?)

    fun getInitMute(): Boolean

    fun showShareDialog()
    //直播添加右上角图标
    fun addRightIconListener(imgResId: Int, listener: View.OnClickListener)

    /**
     * How long the controls stay visible before they hide automatically.
     */
    fun getDismissDuration():Long
}
