/*
 * An abstract overlay for a video player that inflates a subclass-supplied layout into itself and
 * switches which of its children are visible in response to the playback callbacks the video view
 * sends it: loading, playing, paused, completed, error, no network and non-Wi-Fi. A main-looper
 * Handler hides the controls after a delay; show, hide and every state callback first cancel any
 * pending hide. Full screen is derived from the host activity's requested orientation. Entering it
 * moves the video view's first two children into a full-screen PopupWindow and requests landscape;
 * leaving it moves them back and requests portrait. The context must be an Activity, because
 * several paths cast it to one.
 */
package com.jd.healthy.commonmoudle.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.net.monitor.Network
import com.jd.healthy.commonmoudle.share.ShareFragment
import com.jd.healthy.lib.base.utils.DrawableHelper
import com.jd.healthy.lib.base.utils.LogUtils
import com.jd.healthy.lib.base.utils.StatusBarUtil
import com.jd.healthy.lib.base.utils.allGone
import com.jd.healthy.lib.base.utils.allVisible
import com.jd.healthy.lib.base.utils.childrenGone
import com.jd.healthy.lib.base.utils.childrenVisible
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.removeFromParent
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.jd.healthy.lib.base.widget.dialog.listener.OnDismissListener

abstract class AbsController(
    context: Context,
    protected val videoInfo: VideoInfo,
    protected var mVideoView: VideoView
) : FrameLayout(context), IVideoController {
    /**
     * Bound to the main looper, so the hide runnable always runs on the UI thread, whichever
     * thread calls scheduleHide.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so the removeCallbacks in clearHideRunnable matches whatever
     * scheduleHide posted.
     */
    private var mHideRunnable: Runnable
    /**
     * The root of the inflated layout; hideAllStuff and show toggle all of its direct children
     * together.
     */
    protected var mContent: ViewGroup
    /**
     * The decor view's systemUiVisibility saved when entering full screen; -1 means nothing was
     * saved, and exiting then skips the restore.
     */
    private var mOriUIFlags = 0
    /**
     * Created on each entry to full screen; its dismiss listener routes back into
     * setFullScreen(false).
     */
    private var fullPop: PopupWindow? = null
    /**
     * The video view's child at index 0, held so it can be moved back when full screen ends.
     */
    private var mJdView: View? = null
    private var mControlView: View? = null
    /**
     * A cache only: isFullScreen recomputes it from the activity's requested orientation on every
     * call.
     */
    private var mIsFullScreen = false
    /**
     * Set by hide and cleared by show or the replay click; it decides whether a tap shows or hides
     * the controls, and whether setFullScreen reschedules the auto-hide.
     */
    private var mIsHide = false

    /**
     * Kept so showShareDialog can refuse to open a second dialog while this one is showing.
     */
    var mDialogFragment: JDDialogFragment? = null

    override fun getVideoUrl(): String = videoInfo.videoUrl ?: ""

    /**
     * Does nothing for a null bitmap; any exception from the cover view lookups is swallowed.
     */
    override fun setCoverBitmap(cover: Bitmap?) {
        if (cover != null) {
            try {
                findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)?.setImageBitmap(cover)
                findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)?.scaleType = ImageView.ScaleType.FIT_CENTER
                findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)?.setBackgroundColor(Color.BLACK)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * This is called from the superclass init block, before any subclass property initializers
     * have run, so an implementation must not read subclass state.
     */
    abstract fun getRootLayoutId(): Int

    /**
     * The order matters: inflate, then take the root, then the subclass hook, then resetViews,
     * which needs the inflated views.
     */
    init {
        View.inflate(context, getRootLayoutId(), this)
        mContent = getChildAt(0) as ViewGroup

        beforeInitViews()

        resetViews()

        mHideRunnable = Runnable { hide() }

        mOriUIFlags = -1
    }

    /**
     * This also runs during construction, before subclass properties are initialized.
     */
    open fun beforeInitViews() {

    }

    /**
     * Returns the overlay to its idle, pre-play look: all content children are hidden, then the
     * play button, titles and remote cover are shown again. Every listener is reattached each
     * time, so this is also used by release.
     */
    override fun resetViews() {
        LogUtils.d(TAG, "resetViews")
        clearHideRunnable()

        hideAllStuff()

        findViewById<ImageView>(R.id.iv_video_controller).visible()
        findViewById<ImageView>(R.id.iv_video_controller).setImageResource(R.mipmap.img_will_play)
        findViewById<ImageView>(R.id.iv_video_controller).setOnClickListener { mVideoView.start() }

        val titlePort: TextView? = findViewById(R.id.tv_video_controller_title_port)
        val titleLand: TextView? = findViewById(R.id.tv_video_controller_title_land)
        val textViews = arrayOf(titleLand, titlePort)
        textViews.forEach { textView ->
            textView?.let {
                it.text = videoInfo.title
                // the landscape title always scrolls, the portrait one only if requested
                if (it == titleLand || titlePortSingleLine()) {
                    it.ellipsize = TextUtils.TruncateAt.MARQUEE
                    it.setSingleLine(true)
                    it.isSelected = true
                    it.isFocusable = true
                    it.isFocusableInTouchMode = true
                }
            }
        }
        try {
            findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).visible()
            findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).setImageURI(videoInfo.coverUrl)
        } catch (e: Exception) {

        }
        findViewById<SimpleDraweeView>(R.id.ivVideoSnap).gone()
        // Cleared here so that the next onLoading shows the cover again, until onPlaying sets the
        // flag.
        coverAlreadyShowed = false

        // While the video is playing, a tap toggles the controls, and showing them re-arms the
        // auto-hide. When it is not playing, a tap on this area starts playback. If the lookup
        // throws, the fallback listener on the controller itself only toggles the controls.
        try {
            findViewById<ConstraintLayout>(R.id.layout_view_video).setOnClickListener {
                if (mVideoView.isPlaying()) {
                    if (mIsHide) {
                        show(); scheduleHide()
                    }
                    else {
                        hide()
                    }
                } else {
                    mVideoView.start()
                }
            }
        } catch (e: Exception) {
            this.setOnClickListener {
                if (mVideoView.isPlaying()) {
                    if (mIsHide) {
                        show(); scheduleHide()
                    }
                    else {
                        hide()
                    }
                }
            }
        }
        // The activity's requested orientation is the single source of truth for full screen.
        mIsFullScreen = (context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        refreshAccordingToFullScreenState()
        val full = isFullScreen()
        findViewById<ImageView>(R.id.iv_video_controller_full_screen).isSelected = full
        findViewById<ImageView>(R.id.iv_video_controller_full_screen).setOnClickListener { setFullScreen(!isFullScreen()) }
        // The default right-hand icon opens the share dialog; subclasses can call
        // addRightIconListener again to replace it.
        addRightIconListener(R.mipmap.img_more, View.OnClickListener { showShareDialog() })

        showMatterStuff(false)

        // Back leaves full screen first, and finishes the activity only when already in portrait.
        val clickListener = View.OnClickListener {
            if (isFullScreen()) {
                setFullScreen(false)
            } else {
                (context as Activity).finish()
            }
        }
        try {
            findViewById<View>(R.id.iv_video_controller_back_top)?.setOnClickListener(clickListener)
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.iv_video_controller_back_port)?.setOnClickListener(clickListener)
        findViewById<View>(R.id.iv_video_controller_back_land)?.setOnClickListener(clickListener)
    }

    open fun titlePortSingleLine(): Boolean {
        return true
    }

    /**
     * Passes both top-bar containers and the current full-screen flag to visibleOrGone. The top
     * back button is shown only in full screen; it is optional, so a failed lookup is ignored.
     */
    override fun refreshAccordingToFullScreenState() {
        val full = isFullScreen()
        visibleOrGone(full, findViewById<LinearLayout>(R.id.ll_top_bar_container_land),
                findViewById<LinearLayout>(R.id.ll_top_bar_container_port))
        try {
            findViewById<View>(R.id.iv_video_controller_back_top).visibleOrGone(full)
        } catch (e: Exception) {

        }
    }

    override fun getView(): View = this

    /**
     * Sets the snapshot view's aspect ratio to the video's size; for example, 1920 by 1080 gives
     * "1920:1080", so a paused frame keeps the video's proportions.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        findViewById<SimpleDraweeView>(R.id.ivVideoSnap)?.let {
            val lp: ConstraintLayout.LayoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = width.toString() + ":" + height
            it.layoutParams = lp
        }
    }

    /**
     * The remote cover is shown again only if playback has not reached onPlaying since the last
     * reset. The snapshot view is shown so a captured frame stays on screen while loading.
     */
    override fun onLoading() {
        LogUtils.d(TAG, "onLoading")

        hideAllStuff()

        findViewById<ProgressBar>(R.id.pb_loading).visible()
        try {
            findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).visibleOrGone(!coverAlreadyShowed)
        } catch (e: Exception) {

        }
        findViewById<SimpleDraweeView>(R.id.ivVideoSnap).visible()
    }

    /**
     * Acts only if the video view still reports that it is playing; otherwise it returns without
     * changing the UI.
     */
    override fun onPause() {
        if (!mVideoView.isPlaying()) {
            return
        }

        LogUtils.d(TAG, "onPause")

        clearHideRunnable()
        refreshAccordingToFullScreenState()

        allGone(findViewById<ProgressBar>(R.id.pb_loading), findViewById<ProgressBar>(R.id.pb_video_controller_bottom))
        allVisible(findViewById<LinearLayout>(R.id.ll_bottom_bar_container), findViewById<ImageView>(R.id.iv_video_controller))

        findViewById<ImageView>(R.id.iv_video_controller).setImageResource(R.mipmap.img_will_play)
        findViewById<ImageView>(R.id.iv_video_controller).setOnClickListener { mVideoView.start() }

        // The captured frame is shown over the video; if takeSnapShot returns null, the snapshot
        // view keeps its current state.
        val snap = mVideoView.takeSnapShot()
        if (null != snap) {
            findViewById<SimpleDraweeView>(R.id.ivVideoSnap).visible()
            findViewById<SimpleDraweeView>(R.id.ivVideoSnap)?.setImageBitmap(snap)
        }
    }

    /**
     * Seeking is not implemented here: setting and resetting do nothing, and the position is
     * always 0.
     */
    override fun setSeekPosition(percent: Int) {}

    override fun getSeekPosition(): Int {
        return 0
    }

    override fun resetSeekPosition() {}

    /**
     * On completion, only the overlay with a single replay button remains. Clicking it restarts
     * playback and clears the hidden flag.
     */
    override fun onCompletion() {
        LogUtils.d(TAG, "onCompletion")

        clearHideRunnable()
        hideAllStuff()
        showMatterStuff(true)

        findViewById<TextView>(R.id.tv_video_controller_matter_first).gone()
        findViewById<TextView>(R.id.tv_video_controller_matter_second).run {
            visible()
            text = "重播"
            DrawableHelper.setDrawableLeft(this, R.mipmap.img_replay)
            setOnClickListener {
                mVideoView.start()
                mIsHide = false
            }
        }

    }

    /**
     * The network check that gates starting playback. With no network it shows the retry overlay
     * and returns false. On a non-Wi-Fi network it returns false with a prompt, until the user has
     * once agreed. Otherwise it returns true.
     */
    override fun willStart(): Boolean {
        val result = Network.getType(context)
        if (Network.Type.None == result) {
            onNoNet()
            return false
        }
        if (Network.Type.NonWifi == result && !VideoManager.getAlreadyRemindNonWifi()) {
            onNonWifi()
            return false
        }
        return true
    }

    /**
     * The icon and listener go to both the landscape and portrait icons. The portrait one is
     * searched only inside mContent.
     */
    override fun addRightIconListener(imgResId: Int, listener: View.OnClickListener) {
        findViewById<ImageView>(R.id.iv_video_controller_more_land)?.run {
            this.setImageResource(imgResId)
            this.setOnClickListener(listener)
        }

        mContent.findViewById<ImageView>(R.id.iv_video_controller_more_port)?.run {
            this.setImageResource(imgResId)
            this.setOnClickListener(listener)
        }
    }

    /**
     * The retry click resets the video view before starting, so playback begins again from a fresh
     * state.
     */
    override fun onNoNet() {
        clearHideRunnable()
        hideAllStuff()
        showMatterStuff(true)

        findViewById<TextView>(R.id.tv_video_controller_matter_first).run {
            visible()
            text = "网络不稳定，请稍后再试"
            DrawableHelper.setDrawableTop(this, R.mipmap.img_video_controller_refresh)
            setOnClickListener {
                mVideoView.reset()
                mVideoView.start()
            }
        }
        findViewById<TextView>(R.id.tv_video_controller_matter_second).gone()
    }

    /**
     * Accepting calls start(true) and records the reminder in VideoManager, so later willStart
     * checks let mobile playback through. A 0 resource clears any drawable left from other states.
     */
    override fun onNonWifi() {
        clearHideRunnable()
        hideAllStuff()
        showMatterStuff(true)
        findViewById<TextView>(R.id.tv_video_controller_matter_first).run {
            visible()
            text = "正在使用非Wi-Fi网络，播放将产生流量费用"
            DrawableHelper.setDrawableTop(this, 0)
        }
        findViewById<TextView>(R.id.tv_video_controller_matter_second).run {
            visible()
            text = "使用流量播放"
            DrawableHelper.setDrawableLeft(this, 0)
            setOnClickListener {
                mVideoView.start(true)
                VideoManager.setAlreadyRemindNonWifi(true)
            }
        }
    }

    /**
     * The hide is scheduled first; then every child is shown and the loading, overlay, cover,
     * duration and snapshot views are hidden again. The centre button becomes pause, and
     * coverAlreadyShowed makes later onLoading calls skip the cover.
     */
    override fun onPlaying() {
        LogUtils.d(TAG, "onPlaying")
        scheduleHide()
        mContent.childrenVisible()

        refreshAccordingToFullScreenState()
        try {
            allGone(findViewById<ProgressBar>(R.id.pb_loading), findViewById<ProgressBar>(R.id.pb_video_controller_bottom),
                    findViewById<LinearLayout>(R.id.ll_matter_bg), findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover),
                    findViewById<TextView>(R.id.tv_video_controller_duration), findViewById<SimpleDraweeView>(R.id.ivVideoSnap))
        } catch (e: Exception) {

        }
        findViewById<ImageView>(R.id.iv_video_controller).setImageResource(R.mipmap.img_will_pause)
        findViewById<ImageView>(R.id.iv_video_controller).setOnClickListener { mVideoView.pause() }
        coverAlreadyShowed = true
    }

    /**
     * The top back button appears with the overlay only in full screen, so a portrait error screen
     * has no extra back button.
     */
    open fun showMatterStuff(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_matter_bg).visibleOrGone(show)
        try {
            findViewById<View>(R.id.iv_video_controller_back_top).visibleOrGone(show && isFullScreen())
        } catch (e: Exception) {

        }
    }

    /**
     * Hiding leaves only the thin bottom progress bar, which is visible just in this hidden state.
     */
    override fun hide() {
        LogUtils.d(TAG, "hide")
        clearHideRunnable()
        hideAllStuff()
        try {
            findViewById<ProgressBar>(R.id.pb_video_controller_bottom).visible()
        } catch (e: Exception) {

        }
        mIsHide = true
    }

    open fun hideAllStuff() {
        mContent.childrenGone()
    }

    /**
     * Cancels any pending hide but does not schedule one; callers that want the auto-hide call
     * scheduleHide afterwards, as the tap handler does.
     */
    override fun show() {
        LogUtils.d(TAG, "show")
        clearHideRunnable()

        mContent.childrenVisible()

        refreshAccordingToFullScreenState()

        try {
            allGone(findViewById<ProgressBar>(R.id.pb_loading), findViewById<ProgressBar>(R.id.pb_video_controller_bottom),
                    findViewById<LinearLayout>(R.id.ll_matter_bg), findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover),
                    findViewById<TextView>(R.id.tv_video_controller_duration), findViewById<SimpleDraweeView>(R.id.ivVideoSnap))
        } catch (e: Exception) {

        }
        mIsHide = false
    }

    /**
     * Milliseconds that the controls stay visible before the auto-hide; subclasses may override
     * it.
     */
    override fun getDismissDuration(): Long {
        return 5000
    }

    /**
     * Clearing first ensures that at most one hide is pending, so repeated taps push the deadline
     * back instead of stacking hides.
     */
    override fun scheduleHide() {
        LogUtils.d(TAG, "scheduleHide")
        clearHideRunnable()
        mHandler.postDelayed(mHideRunnable, getDismissDuration())
    }

    protected fun clearHideRunnable() {
        LogUtils.d(TAG, "clearHideRunnable")
        mHandler.removeCallbacks(mHideRunnable)
    }

    override fun release() {
        LogUtils.d(TAG, "release")
        clearHideRunnable()
        resetViews()
    }

    /**
     * Only an exact SCREEN_ORIENTATION_LANDSCAPE counts as full screen; any other requested
     * orientation, sensor variants included, reads as not full.
     */
    override fun isFullScreen(): Boolean {
        mIsFullScreen = (context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        return mIsFullScreen
    }

    /**
     * errCode -40011 goes straight to the no-network screen. For the rest, -1024 picks the network
     * wording and every other code the generic failure wording; both retry with reset then start.
     */
    override fun onError(errCode: Int, errInfo: Int) {
        if (errCode == -40011) {
            onNoNet()
            return
        }

        clearHideRunnable()
        hideAllStuff()
        showMatterStuff(true)

        findViewById<TextView>(R.id.tv_video_controller_matter_first).run {
            visible()
            text = if (errCode == -1024) "网络不稳定，点击刷新" else "加载失败，点击刷新"
            DrawableHelper.setDrawableTop(this, R.mipmap.img_video_controller_refresh)
            setOnClickListener {
                mVideoView.reset()
                mVideoView.start()
            }
        }
        findViewById<TextView>(R.id.tv_video_controller_matter_second).gone()
    }

    /**
     * Returns false and does nothing when the requested state already holds; otherwise it returns
     * true after switching. The playing state is captured before any views are moved.
     */
    override fun setFullScreen(fullScreen: Boolean): Boolean {
        if (isFullScreen() == fullScreen) {
            return false
        }
        mIsFullScreen = fullScreen
        val isPlaying = mVideoView.isPlaying()
        LogUtils.d(TAG, "setFullScreen, isPlaying: $isPlaying, isHide: $mIsHide, full: $fullScreen")

        findViewById<ImageView>(R.id.iv_video_controller_mute)?.visibleOrGone(!fullScreen)

        val activity = context as Activity
        if (fullScreen) {
            val window = activity.window
            val decorView = window.decorView
            // Saved so that exiting full screen can restore the original system UI flags.
            mOriUIFlags = decorView.systemUiVisibility
            val fullParentView = FrameLayout(context)
            fullParentView.setBackgroundColor(Color.BLACK)

            // move the player view and this controller out of the video view into a full screen popup
            mJdView = mVideoView.getChildAt(0)
            // Index 0 is taken as the player view. Removing it shifts the next child to index 0,
            // which is taken as this controller, so the video view's child order must be player
            // then controller.
            mJdView.removeFromParent()
            mControlView = mVideoView.getChildAt(0)
            mControlView.removeFromParent()

            mJdView?.let {
                fullParentView.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            mControlView?.let {
                fullParentView.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // The popup is focusable, and its dismiss listener makes a back press or outside
            // dismissal leave full screen through this same method.
            fullPop = PopupWindow(fullParentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            fullPop!!.animationStyle = (R.style.exitFullScreen)
            fullPop!!.setOnDismissListener { setFullScreen(false) }
            fullPop!!.showAtLocation(mVideoView, Gravity.CENTER, 0, 0)

            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            StatusBarUtil.hideNavigationBar(fullParentView)
        } else {

            // Adding back in the same order, player first, keeps the controller drawn on top of
            // the video.
            mJdView.removeFromParent()
            mControlView.removeFromParent()
            mJdView?.let {
                mVideoView.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            mControlView?.let {
                mVideoView.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            fullPop?.dismiss()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            val window = activity.window
            val decorView = window.decorView
            if (mOriUIFlags != -1) {
                decorView.systemUiVisibility = mOriUIFlags
            }
        }

        refreshAccordingToFullScreenState()
        findViewById<ImageView>(R.id.iv_video_controller_full_screen).setSelected(fullScreen)
        // The auto-hide is re-armed only while playing with the controls visible, so a hidden or
        // paused state is left unchanged.
        if (isPlaying && !mIsHide) {
            scheduleHide()
        }
        return true
    }

    /**
     * Requires a FragmentActivity and returns early if a dialog from this controller is already
     * showing. The height wraps its content in portrait and fills the screen in full screen. An
     * empty share text is replaced by three spaces; other missing fields become empty strings.
     */
    override fun showShareDialog() {
        if (context !is FragmentActivity) return

        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        if (mDialogFragment?.isShowing() == true) {
            return
        }
        val builder = JDDialogFragment.Builder(fragmentManager)
        builder.setDialogHeightAspect(4)
        builder.setAttachFragment(ShareFragment::class.java)
        if (!isFullScreen()) builder.setCustomValueHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        else builder.setCustomValueHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        builder.setTag("artical_share_popu")
        // After the dialog closes in full screen, the navigation bar is hidden again over the
        // popup's content.
        builder.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: Fragment?) {
                if (isFullScreen()) {
                    StatusBarUtil.hideNavigationBar(fullPop?.contentView)
                }
            }
        })
        val bundle = Bundle()
        bundle.putParcelable("share_url_info", ShareFragment.ShareUrlInfo(videoInfo.shareCover
                ?: "",
                if (videoInfo.shareText.isNullOrEmpty()) "   " else videoInfo.shareText!!,
                videoInfo.title ?: "",
                videoInfo.shareUrl ?: ""))
        builder.setBundle(bundle)

        mDialogFragment = builder.create()
        mDialogFragment!!.show()
    }

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * True from onPlaying until the next resetViews; onLoading reads it to decide whether to show
     * the cover.
     */
    protected var coverAlreadyShowed: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtils.d(TAG, "Controller, onAttachedToWindow")

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.d(TAG, "Controller, onDetachedFromWindow")

    }

    /**
     * On resume in full screen, the navigation bar over the popup is hidden again, and the top
     * bars are resynced with the current orientation.
     */
    override fun onResume() {
        val isFull = isFullScreen()
        LogUtils.d(TAG, "onResume, isFull: $isFull")
        if (isFull) {
            StatusBarUtil.hideNavigationBar(fullPop?.contentView)
        }

        refreshAccordingToFullScreenState()
    }

    companion object {

        private const val TAG = "Feng@HttpVideoController"
    }
}
