/*
 * Controls the video-detail page player on HttpVideoController, keeping the top back arrow visible
 * after full-screen refreshes and message changes; only hideAllStuff in full screen hides it.
 */
package com.jd.healthy.commonmoudle.player

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.jd.healthy.commonmoudle.R
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone

class VideoDetailVideoController(
    context: Context, videoInfo: VideoInfo, mVideoView: VideoView
) : HttpVideoController(context, videoInfo, mVideoView), IVideoController {
    override fun getRootLayoutId() = R.layout.view_video_controller_video_detail

    override fun resetViews() {
        super.resetViews()
        // #. 返回键: 全屏时退出全屏, 否则关闭页面
        findViewById<ImageView>(R.id.iv_video_controller_back_top).setOnClickListener {
            if (isFullScreen()) {
                setFullScreen(false)
            } else {
                (context as Activity).finish()
            }
        }
    }

    override fun refreshAccordingToFullScreenState() {
        super.refreshAccordingToFullScreenState()

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    override fun showMatterStuff(show: Boolean) {
        super.showMatterStuff(show)

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visible()
    }

    /**
     * In full screen the arrow is hidden along with everything else; in the normal layout it stays
     * so the page can still be closed.
     */
    override fun hideAllStuff() {
        super.hideAllStuff()

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top).visibleOrGone(!isFullScreen())
    }

}
