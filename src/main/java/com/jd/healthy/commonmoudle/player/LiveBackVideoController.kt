/*
 * Replay control layer on top of the HTTP controller: it swaps in the live-back layout, writes a
 * viewer-count label on each reset, and forces the back button or portrait top bar visible after
 * show, hide, matter and loading. The parent's state changes run first, and each override only
 * adds visibility on top.
 */
package com.jd.healthy.commonmoudle.player

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jd.healthy.commonmoudle.R
import com.jd.healthy.commonmoudle.utils.OperationUtils
import com.jd.healthy.lib.base.utils.text
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone

/**
 * 直播回顾视频控制层
 */
open class LiveBackVideoController(context: Context, videoInfo: VideoInfo, mVideoView: VideoView) : HttpVideoController(context, videoInfo, mVideoView), IVideoController {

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
        // The "more" button appears only in full screen.
        findViewById<View>(R.id.iv_video_controller_more_port).visibleOrGone(isFullScreen())
    }

    /**
     * Turns liveCount into a label: when getCommentCount gives an empty string, only "回顾" is
     * shown; otherwise the count goes into the viewed sentence. Open so subclasses can reword it.
     */
    protected open val countDesc: String
        get() {
            val count = OperationUtils.getCommentCount(videoInfo.liveCount)
            return if (TextUtils.isEmpty(count)) "回顾" else "回顾 $count 人已观看"
        }
}
