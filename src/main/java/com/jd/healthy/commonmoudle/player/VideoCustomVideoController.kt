/*
 * Controls a custom-page player built on HttpVideoController. The back arrow appears only in full
 * screen, and a duration label and the cover image are shown before playback. Once playing, or
 * when the controls are shown, the loading, progress, message, cover, duration and snapshot views
 * are all hidden. resetViews sets up the labels and loads the cover from videoInfo.coverUrl, and
 * every override runs after its base version so its visibility choices win.
 */
package com.jd.healthy.commonmoudle.player

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.britenor.library.core.glide.PDGlideLoader

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.healthy.commonmoudle.R
import com.jd.healthy.lib.base.utils.allGone
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.utils.visibleOrGone

class VideoCustomVideoController(
    context: Context, videoInfo: VideoInfo, mVideoView: VideoView
) : HttpVideoController(context, videoInfo, mVideoView), IVideoController {
    override fun getRootLayoutId() = R.layout.view_video_controller_video_custom

    override fun resetViews() {
        super.resetViews()

        // #. 隐藏top控制条
        findViewById<ImageView>(R.id.iv_video_controller_back_top)?.visibleOrGone(false)
        // Back leaves full screen first; only outside full screen does it close the page, and the
        // cast needs context to be an Activity.
        findViewById<ImageView>(R.id.iv_video_controller_back_top)?.setOnClickListener {
            if (isFullScreen()) {
                setFullScreen(false)
            } else {
                (context as Activity).finish()
            }
        }
        findViewById<TextView>(R.id.tv_video_controller_duration)?.text =
            formatToSeconds(videoInfo.duration)
        findViewById<TextView>(R.id.tv_video_controller_duration)?.visible()
        val coverPic = findViewById<ImageView>(R.id.iv_video_controller_cover)
        // The cover's size is read from its ConstraintLayout parameters and passed to the image
        // loader, so the cover must sit in a ConstraintLayout.
        val coverLayoutParams = (coverPic.layoutParams as ConstraintLayout.LayoutParams)
        findViewById<ImageView>(R.id.iv_video_controller_cover)?.visible()
        PDGlideLoader.loadImage(
            context,
            Uri.parse(videoInfo.coverUrl),
            coverLayoutParams.width,
            coverLayoutParams.height,
            findViewById<ImageView>(R.id.iv_video_controller_cover)
        )
    }

    override fun refreshAccordingToFullScreenState() {
        super.refreshAccordingToFullScreenState()

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top)?.visibleOrGone(isFullScreen())
    }

    /**
     * Whenever the message area changes, the back arrow is hidden, even in full screen.
     */
    override fun showMatterStuff(show: Boolean) {
        super.showMatterStuff(show)

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top)?.visibleOrGone(false)
    }

    /**
     * After everything is hidden, the arrow comes back in full screen only.
     */
    override fun hideAllStuff() {
        super.hideAllStuff()

        // #. 顶部返回键
        findViewById<ImageView>(R.id.iv_video_controller_back_top)?.visibleOrGone(isFullScreen())
    }

    /**
     * The cover stays visible while loading until coverAlreadyShowed is set.
     */
    override fun onLoading() {
        super.onLoading()
        // #. 封面
        findViewById<ImageView>(R.id.iv_video_controller_cover)
            .visibleOrGone(!coverAlreadyShowed)
    }

    override fun onPlaying() {
        super.onPlaying()
        // #. loading 隐藏
        // #. 底部进度条隐藏
        // #. 矩阵布景隐藏
        // #. 封面隐藏
        // #. 视频长度隐藏
        // #. 截图隐藏
        allGone(
            findViewById<ProgressBar>(R.id.pb_loading),
            findViewById<ProgressBar>(R.id.pb_video_controller_bottom),
            findViewById<LinearLayout>(R.id.ll_matter_bg),
            findViewById<ImageView>(R.id.iv_video_controller_cover),
            findViewById<TextView>(R.id.tv_video_controller_duration),
            findViewById<SimpleDraweeView>(R.id.ivVideoSnap)
        )
    }

    override fun show() {
        super.show()
        // Uses the same list as onPlaying, so showing the controls never brings back the spinner,
        // cover or duration label.
        allGone(
            findViewById<ProgressBar>(R.id.pb_loading),
            findViewById<ProgressBar>(R.id.pb_video_controller_bottom),
            findViewById<LinearLayout>(R.id.ll_matter_bg),
            findViewById<ImageView>(R.id.iv_video_controller_cover),
            findViewById<TextView>(R.id.tv_video_controller_duration),
            findViewById<SimpleDraweeView>(R.id.ivVideoSnap)
        )
    }

}
