/*
 * Drives the on-screen controls for a live stream on top of AbsController. It adds a viewer-count
 * label, keeps the top back arrow visible through hide, loading and message states, and replaces
 * the normal ending with a "being clipped" notice. Playback events reach onCompletion, onError and
 * onNoNet, which then switch the cover and message views, while resetViews refreshes the count
 * from the VideoInfo given at construction. Sound is fixed on, since both mute queries return
 * false.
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
import com.jd.healthy.lib.base.utils.childrenGone
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.text
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone

class LiveVideoController(
    context: Context, videoInfo: VideoInfo, mVideoView: VideoView
) : AbsController(context, videoInfo, mVideoView), IVideoController {
    override fun getRootLayoutId() = R.layout.view_video_controller_live

    override fun getInitMute(): Boolean = false

    override fun isMute(): Boolean = false

    /**
     * Turns the player into an end-of-live screen. The pending auto-hide is cancelled so the
     * notice is not hidden later, every child of mContent is hidden, and the message area is shown
     * with only its first line. Tapping that line resets and restarts the video view, so it also
     * works as a retry.
     */
    private fun onLiveFinished() {
        clearHideRunnable()
        mContent.childrenGone()
        showMatterStuff(true)
        findViewById<TextView>(R.id.tv_video_controller_matter_second).gone()
        val tvMatterFirst = findViewById<TextView>(R.id.tv_video_controller_matter_first)
        tvMatterFirst.visible()
        tvMatterFirst.text = "直播已结束，正在剪辑中"
        DrawableHelper.setDrawableTop(tvMatterFirst, R.mipmap.img_video_controller_clip)
        tvMatterFirst.setOnClickListener {
            mVideoView.reset()
            mVideoView.start()
        }
    }

    override fun onCompletion() {
        super.onCompletion()
        onLiveFinished()
        // #. 去掉发送视频快照
        findViewById<SimpleDraweeView>(R.id.ivVideoSnap).gone()
        // #. 显示封面
        coverAlreadyShowed = false
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)
            .visibleOrGone(!coverAlreadyShowed)
    }

    override fun resetViews() {
        super.resetViews()
        findViewById<TextView>(R.id.tv_video_controller_live_count).text(getCountDesc())
    }

    override fun show() {
        super.show()
        // #. 展示顶部导航条
        findViewById<LinearLayout>(R.id.ll_top_bar_container_port).visible()
    }

    /**
     * Whatever super.hide() changed, the back arrow is set visible again so the page can still be
     * left.
     */
    override fun hide() {
        super.hide()
        // #. 隐藏顶部导航条, 但是返回键不能隐藏
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    override fun showMatterStuff(show: Boolean) {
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
        // #. 分享按钮只在全屏显示
        findViewById<View>(R.id.iv_video_controller_more_port).visibleOrGone(isFullScreen())
    }

    /**
     * Builds the live label from videoInfo.liveCount; when OperationUtils.getCommentCount gives
     * null or an empty string, only "直播中" is shown with no number.
     */
    private fun getCountDesc(): String {
        val formatCount = OperationUtils.getCommentCount(videoInfo.liveCount)
        return if (TextUtils.isEmpty(formatCount)) "直播中" else "直播中 $formatCount 人参与"
    }

    override fun onError(err: Int, errInfo: Int) {
        super.onError(err, errInfo)
        // #. 封面
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)
            .visibleOrGone(!coverAlreadyShowed)
    }

    override fun onNoNet() {
        super.onNoNet()
        // #. 封面
        findViewById<SimpleDraweeView>(R.id.iv_video_controller_cover)
            .visibleOrGone(!coverAlreadyShowed)
    }

}
