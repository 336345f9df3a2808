/*
 * Hosts a media player view under a swappable playback controller and keeps the two in step.
 * setVideoSource stores the video info and builds a controller through VideoManager. start asks
 * that controller for a URL and loads it only when it differs from mVideoUrl, the URL held by the
 * player. It then starts playback, seeking first when a saved position exists. Player callbacks
 * are forwarded to the controller. Completion, error, detach, reset and scrolling out all clear
 * mVideoUrl, so the next start reloads the source.
 */
package com.jd.healthy.commonmoudle.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.jd.healthy.lib.base.utils.LogUtils
import com.jd.healthy.lib.base.utils.removeFromParent
import com.quanorio.media.player.jdcplayer.IMediaPlayer
import com.quanorio.media.player.wrapper.QuanoRioVideoView

open class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), IVideoView {

    /**
     * URL last passed to the player. Null or blank makes prepareVideoView reload the source on the
     * next start.
     */
    private var mVideoUrl: String? = null

    var mController: IVideoController? = null

    var mJDVideoView: QuanoRioVideoView? = null

    private var mOnControlEventListener: OnControlEventListener? = null

    /**
     * When true, onSeekComplete starts the player, reports onPlaying and clears the flag. start
     * sets it when seeking to a saved position, and beforeSeek sets it from isPlaying.
     */
    @JvmField
    var mWillPlayWhenSeekComplete: Boolean = false

    private var mWillObserveEdgeOut: Boolean = false
    private var onScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * The observer the scroll listener was added to, kept so the listener can later be removed
     * from that same observer.
     */
    private var vto: ViewTreeObserver? = null
    private var keepScreenOnWhilePlaying: Boolean = true
    /**
     * setVideoSource must run before start, getDuration's fallback or onPrepared. Otherwise
     * reading this throws UninitializedPropertyAccessException.
     */
    private lateinit var mVideoInfo: VideoInfo
    private var TAG = "Feng@VideoView"
    private var locationOnScreen = IntArray(2)
    /**
     * Starts empty, so the scroll check returns early until setParentRectOnScreen supplies a
     * non-empty rect.
     */
    private var parentRect = Rect()
    private var pauseLimitRatio = 0.5f

    init {
        LogUtils.d(TAG, "init")
        mJDVideoView = QuanoRioVideoView(context)
        mJDVideoView!!.setScalingMode(0)
        // The player goes in at index 0, so controller views added later draw above it.
        addView(mJDVideoView, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        clearListener()
        // Registers this view with VideoManager; only release removes it again.
        VideoManager.addInstance(this)
        mJDVideoView?.clearFocus()
    }


    override fun addRightIconListener(imgResId: Int, listener: View.OnClickListener) {
        mController?.addRightIconListener(imgResId, listener)
    }

    /**
     * Each call builds a new controller, and installing it stops current playback.
     */
    fun setVideoSource(vi: VideoInfo) {
        mVideoInfo = vi
        generateAndAttachController()
    }

    private fun generateAndAttachController() {
        setVideoController(VideoManager.generateController(getContext(), mVideoInfo, this))
    }

    /**
     * Detaches the old controller's view and stops the player before adding the new view.
     * mVideoUrl is left as it was.
     */
    fun setVideoController(vc: IVideoController?) {
        mController?.getView()?.let {
            it.removeFromParent()
        }
        mController = null
        mJDVideoView?.let {
            it.stopPlayback()
        }
        vc?.let {
            addView(it.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        mController = vc
    }

    override fun start(force: Boolean, startSeekPosition: Int) {
        if (mController == null) {
            generateAndAttachController()
        }
        // This runs before the willStart veto, so VideoManager is told even when start then
        // returns early.
        VideoManager.onStartClick(this)
        // force 无视 willStart
        if (mController?.willStart() == false && !force) {
            return
        }
        // isReset is true only when a new source was loaded. Only then are the controller views
        // reset and onFirstStartClick fired.
        val isReset = prepareVideoView()
        if (isReset)
            mController?.resetViews()
        mJDVideoView?.let {
            // A positive startSeekPosition wins; otherwise the controller's saved position is
            // used. Example: 0 passed and the controller returns 15000, so the player starts,
            // seeks to 15000 with loading shown, and onSeekComplete starts it again and reports
            // onPlaying.
            var seekPosition = startSeekPosition
            if (seekPosition <= 0)
                seekPosition = mController!!.getSeekPosition()
            if (seekPosition > 0) {
                mWillPlayWhenSeekComplete = true
                it.start()
                seekTo(seekPosition)
            } else {
                it.start()
                // With no seek, a fresh source shows loading until onPrepared reports playing. A
                // resumed source is reported playing at once.
                if (isReset) {
                    mController?.onLoading()
                } else {
                    mController?.onPlaying()
                }
            }
        }

        if (isReset)
            mOnControlEventListener?.onFirstStartClick()

        VideoManager.currentPlayUrl = mVideoUrl

        setScreenOn(true)
    }

    /**
     * Example: starting again after pause with the same URL returns false and the player simply
     * resumes. A different URL installs listeners, releases the player and sets the new path, so
     * the new source's callbacks reach this view.
     */
    private fun prepareVideoView(): Boolean {
        val newVideoUrl = mController!!.getVideoUrl()
        if (mVideoUrl == null || mVideoUrl!!.isBlank() || mVideoUrl != newVideoUrl) {
            initListener()
            mJDVideoView?.release(true)
            mJDVideoView!!.setVideoPath(newVideoUrl)
            mVideoUrl = newVideoUrl
            return true
        }
        return false
    }

    private fun initListener() {
        // Clears first, so each player callback has exactly one listener from this view.
        clearListener()
        mJDVideoView?.let {
            it.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
                override fun onPrepared(iMediaPlayer: IMediaPlayer) {
                    LogUtils.d(TAG, "OnPrepared")
                    mController?.onPlaying()
                    // Copied into the video info so getDuration can fall back to it when the
                    // player reports no duration.
                    mVideoInfo.duration = it.getDuration()
                }
            })
            it.setOnSeekCompleteListener(object : IMediaPlayer.OnSeekCompleteListener {
                override fun onSeekComplete(iMediaPlayer: IMediaPlayer) {
                    LogUtils.d(TAG, "OnSeekComplete")
                    if (mWillPlayWhenSeekComplete) {
                        it.start()
                        mController?.onPlaying()
                        mWillPlayWhenSeekComplete = false
                    }
                }
            })
            it.setOnCompletionListener(object : IMediaPlayer.OnCompletionListener {
                override fun onCompletion(iMediaPlayer: IMediaPlayer) {
                    // If onPreCompletion returns true, the event is consumed. The controller is
                    // not told, and mVideoUrl and the screen-on state stay unchanged.
                    if (mOnControlEventListener != null && mOnControlEventListener!!.onPreCompletion()) {
                        return
                    }
                    this@VideoView.onCompletion()
                }
            })
            it.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
                override fun onError(iMediaPlayer: IMediaPlayer, i: Int, i2: Int): Boolean {
                    // The same veto applies to errors. The callback returns true on both paths.
                    if (mOnControlEventListener != null && mOnControlEventListener!!.onPreError()) {
                        return true
                    }
                    this@VideoView.onError(i, i2)
                    return true
                }
            })
            it.setOnVideoSizeChangedListener(object : IMediaPlayer.OnVideoSizeChangedListener {
                override fun onVideoSizeChanged(mp: IMediaPlayer, width: Int, height: Int, sarNum: Int, sarDen: Int) {
                    LogUtils.d(TAG, "OnVideoSizeChanged: i->$width, i2->$height")
                    mController?.onVideoSizeChanged(width, height)
                }
            }
            )
        }
    }

    override fun onCompletion() {
        // Clearing the URL routes the next start through a full reload.
        mVideoUrl = null
        LogUtils.d(TAG, "OnCompletion")
        mController?.onCompletion()

        setScreenOn(false)
    }

    override fun onError(what: Int, extra: Int) {
        LogUtils.d(TAG, "OnError, $what, $extra")
        mController?.onError(what, extra)
        setScreenOn(false)
        mVideoUrl = null
    }

    private fun clearListener() {
        mJDVideoView?.let {
            it.setOnPreparedListener(null)
            it.setOnSeekCompleteListener(null)
            it.setOnCompletionListener(null)
            it.setOnErrorListener(null)
            it.setOnVideoSizeChangedListener(null)
        }
    }

    /**
     * The controller is notified before the player pauses. mVideoUrl is kept, so the next start
     * resumes without reloading.
     */
    override fun pause() {
        mJDVideoView?.let {
            mController?.onPause()
            it.pause()
        }
        setScreenOn(false)
    }

    override fun onResume() {
        mController?.onResume()
    }

    override fun takeSnapShot(): Bitmap? {
        return mJDVideoView?.takeSnapShot()
    }

    override fun getBufferedPercentage(): Int {
        return mJDVideoView?.getBufferPercentage() ?: 0
    }

    override fun beforeSeek() {
        // Captures the play state before a seek, so onSeekComplete resumes only if the video was
        // playing.
        mWillPlayWhenSeekComplete = mJDVideoView?.let { it -> it.isPlaying() } ?: false
    }

    override fun seekTo(seekPosition: Int) {
        LogUtils.d(TAG, "seekTo $seekPosition")
        mJDVideoView?.let {
            it.seekTo(seekPosition)
            // Clears the controller's saved position, so a later start with no position does not
            // seek to it again.
            mController?.resetSeekPosition()
            if (mWillPlayWhenSeekComplete) {
                mController?.onLoading()
            }
        }
    }

    /**
     * Detaches and drops the controller but stays registered with VideoManager. A later start
     * therefore builds a fresh controller from mVideoInfo.
     */
    fun reset() {
        clearListener()
        mJDVideoView?.release(true)
        mController?.release()
        mController?.getView()?.let {
            it.removeFromParent()
        }
        mController = null
        mVideoUrl = null
    }

    /**
     * Unlike reset, the controller stays attached and assigned, so start reuses it rather than
     * generating a new one.
     */
    fun resetToInit() {
        clearListener()
        mVideoUrl = null
        mJDVideoView?.stopPlayback()
        mJDVideoView?.release(true)
        mController?.release()
    }

    /**
     * Full teardown: unregisters from VideoManager and drops the control-event listener as well.
     */
    override fun release() {
        clearListener()
        mJDVideoView?.release(true)
        mController?.release()
        VideoManager.remove(this)
        mController?.getView()?.let {
            it.removeFromParent()
        }
        mController = null
        mOnControlEventListener = null
        mVideoUrl = null
    }

    override fun getCurrentPosition(): Int {
        return mJDVideoView?.getCurrentPosition() ?: 0
    }

    override fun setMute(mute: Boolean) {
        mJDVideoView?.setPlayerMute(mute)
    }

    override fun isPlaying(): Boolean {
        return mJDVideoView?.isPlaying() ?: false
    }

    override fun getDuration(): Int {
        var duration = mJDVideoView?.getDuration() ?: 0
        // A duration of zero or less, as happens before preparation, falls back to the value
        // stored in the video info.
        if (duration <= 0) {
            duration = mVideoInfo.duration
        }
        return duration
    }

    override fun setWillObserveEdgeMoveOut(will: Boolean) {
        mWillObserveEdgeOut = will
        // Re-registers immediately. Passing false only removes any existing scroll listener.
        observeEdgeScroll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "onAttachedToWindow")
        mController?.refreshAccordingToFullScreenState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.d(TAG, "onDetachedFromWindow")
        // While the controller reports full screen, the player and URL are kept. Otherwise
        // listeners are cleared, the player is released and the URL is dropped, so a start after
        // reattaching reloads.
        if (mController == null || !mController!!.isFullScreen()) {
            clearListener()
            VideoManager.resetIfPossible(mController)
            mController?.resetViews()
            mJDVideoView?.release(true)
            mVideoUrl = null
        }
    }

    fun setOnControlEventListener(listener: OnControlEventListener?) {
        this.mOnControlEventListener = listener
    }

    private fun observeEdgeScroll() {
        // The old listener is removed only if its observer is still alive. A dead observer cannot
        // be unregistered from.
        vto?.let {
            if (it.isAlive()) {
                onScrollChangedListener?.also { vto?.removeOnScrollChangedListener(it) }
            }
        }
        if (mWillObserveEdgeOut) {
            vto = viewTreeObserver
            // Releases the player once the view has moved past the parent's edge by pauseLimitRatio of its height
            onScrollChangedListener = object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    val width = this@VideoView.width
                    val height = this@VideoView.height
                    if (height <= 0 || width <= 0 || parentRect.width() <= 0 || parentRect.height() <= 0) {
                        return
                    }
                    getLocationOnScreen(locationOnScreen)
                    // Example: height 400 gives a limit of 200. With parent top 100 and bottom
                    // 1000, release happens when the view's top y ≤ -100 (y - 100 ≤ -200) or y ≥
                    // 800 (y + 400 - 1000 ≥ 200).
                    var limitLoc = height * pauseLimitRatio
                    when {
                        locationOnScreen[1] - parentRect.top <= -limitLoc || locationOnScreen[1] + height - parentRect.bottom >= limitLoc -> {
                            // The listeners stay set here. Only the cleared URL forces a reload on
                            // the next start.
                            mJDVideoView?.release(true)
                            mController?.resetViews()
                            mVideoUrl = null
                        }
                    }
                }
            }
            vto!!.addOnScrollChangedListener(onScrollChangedListener)
        }
    }

    override fun onEdgeMoveOut() {
    }

    override fun setScreenOnWhilePlaying(on: Boolean) {
        // Turning this on does not set keep-screen-on by itself; that only happens at the next
        // start.
        keepScreenOnWhilePlaying = on
        if (!keepScreenOnWhilePlaying) {
            setScreenOn(false)
        }
    }

    override fun setParentRectOnScreen(rect: Rect) {
        // The rect is stored by reference, so later changes the caller makes to it affect the
        // scroll check.
        this.parentRect = rect
    }

    private fun setScreenOn(screenOn: Boolean) {
        // When keepScreenOnWhilePlaying is false, keep-screen-on is always set to false, whatever
        // screenOn asks for.
        setKeepScreenOn(if (!keepScreenOnWhilePlaying) false else screenOn)
    }

    fun showNoNetView() {
        // Only forwards to the controller; playback state is not touched.
        mController?.onNoNet()
    }

    companion object {
        const val NET_NOT_STABLE = -1024 // 网络不稳定
    }
}
