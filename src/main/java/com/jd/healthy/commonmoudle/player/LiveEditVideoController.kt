/*
 * Control layer for live-clip playback: it reuses the live-back layout and its count label and
 * visibility tweaks. When playback completes, it shows a "live finished, clipping" message with a
 * clip icon instead of the parent's completion handling. onError and onNoNet run the parent steps,
 * then show the cover unless coverAlreadyShowed is set.
 */
package com.jd.healthy.commonmoudle.player

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.lib.base.utils.DrawableHelper
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.text
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone
import com.jd.healthy.lib.base.utils.childrenGone

/**
 * 直播剪辑视频控制层
 */
open class LiveEditVideoController(context: Context, videoInfo: VideoInfo, mVideoView: VideoView) : HttpVideoController(context, videoInfo, mVideoView), IVideoController {

    /**
     * The same layout as LiveBackVideoController.
     */
    override fun getRootLayoutId() = R.layout.view_video_controller_live_back

    override fun resetViews() {
        super.resetViews()
        findViewById<TextView>(R.id.tv_video_controller_live_count).text(countDesc)
    }

    override fun show() {
        super.show()
        findViewById<LinearLayout>(R.id.ll_top_bar_container_port).visible()
    }

    override fun hide() {
        super.hide()
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    override fun showMatterStuff(show : Boolean) {
        super.showMatterStuff(show)
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    override fun onLoading() {
        super.onLoading()
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    override fun refreshAccordingToFullScreenState() {
        super.refreshAccordingToFullScreenState()
        findViewById<LinearLayout>(R.id.ll_top_bar_container_port).visible()
        findViewById<View>(R.id.iv_video_controller_more_port).visibleOrGone(isFullScreen())
    }

    protected open val countDesc: String
        get() {
            val count = OperationUtils.getCommentCount(videoInfo.liveCount)
            return if (TextUtils.isEmpty(count)) "回顾" else "回顾 $count 人已观看"
        }

    /**
     * 直播结束后显示剪辑中的提示
     */
    private fun onLiveFinished() {
        // Cancels any pending auto-hide first, so the message is not hidden. Then it hides every
        // child of mContent, shows the matter area and reuses its first text view for the message,
        // with the second text view gone.
        clearHideRunnable()
        mContent.childrenGone()
        showMatterStuff(true)
        findViewById<TextView>(R.id.tv_video_controller_matter_second).gone()
        val tvClickRetyText = findViewById<TextView>(R.id.tv_video_controller_matter_first)
        tvClickRetyText.visible()
        tvClickRetyText.text = "直播已结束，正在剪辑中"
        DrawableHelper.setDrawableTop(tvClickRetyText, R.mipmap.img_video_controller_clip)
    }

    /**
     * super.onCompletion is not called, so the parent's timer cancel and replay click listener do
     * not run here. Because coverAlreadyShowed is set to false before the check, the cover is
     * always made visible, as it also will be in later onError or onNoNet calls until the flag
     * becomes true.
     */
    override fun onCompletion() {
        onLiveFinished()
        findViewById<SimpleDraweeView>(R.id.ivVideoSnap).gone()
        coverAlreadyShowed = false
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).visibleOrGone(!coverAlreadyShowed)
    }

    override fun onError(err: Int, errInfo: Int) {
        super.onError(err, errInfo)
        // The cover reappears only if it has not already been shown.
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).visibleOrGone(!coverAlreadyShowed)
    }

    override fun onNoNet() {
        super.onNoNet()
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover).visibleOrGone(!coverAlreadyShowed)
    }
}
