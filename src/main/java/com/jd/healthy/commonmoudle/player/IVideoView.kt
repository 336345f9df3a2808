package com.jd.healthy.commonmoudle.player

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View

/**
 * video view interface that should implement: play source、pause、resume...
 */
interface IVideoView {
    /**
     * 界面处于前台时，是否允许屏幕变亮
     */
    fun setScreenOnWhilePlaying(on: Boolean)

    fun setParentRectOnScreen(rect: Rect)

    fun setWillObserveEdgeMoveOut(will: Boolean)

    /**
     * force and startSeekPosition default to false and 0, so a plain start() plays from the
     * beginning.
     */
    fun start(force: Boolean = false, startSeekPosition: Int = 0)

    fun onResume()

    fun seekTo(seekPosition: Int)

    /**
     * get current video play position
     *
     * @return current video play position
     */
    fun getCurrentPosition(): Int

    /**
     * get video total duration if has
     *
     * @return video total duration if has, or 0 if no duration
     */
    fun getDuration(): Int

    fun isPlaying(): Boolean

    /**
     * Percent in the range 0 to 100; the controller uses it as the secondary progress.
     */
    fun getBufferedPercentage(): Int

    fun onError(err: Int, errInfo: Int)

    fun onCompletion()

    fun pause()

    /**
     * release resources
     *
     */
    fun release()

    fun onEdgeMoveOut()

    /**
     * 静音
     */
    fun setMute(mute: Boolean)

    /**
     * 拖动进度条前调用
     */
    fun beforeSeek()

    /**
     * Returns the frame currently shown, used as a cover image.
     */
    fun takeSnapShot(): Bitmap?

    fun addRightIconListener(imgResId: Int, listener: View.OnClickListener)
}
