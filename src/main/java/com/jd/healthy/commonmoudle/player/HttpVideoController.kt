/*
 * Control layer for HTTP video playback: a repeating timer polls the video view and pushes play
 * and buffer percentages into a seek bar and a bottom progress bar, with current, total and
 * nominal times in text views. onPlaying starts the timer, and resetViews, onLoading, onPause,
 * onCompletion and onError cancel it, so progress only moves while playing. The seek bar listener
 * pauses on touch and seeks on release. The pending seek is a 0–100 percent in mCurSeekPercentage,
 * set by dragging or setSeekPosition and turned into milliseconds by getSeekPosition. The mute
 * state lives in VideoManager.isMute rather than in the controller.
 */
package com.jd.healthy.commonmoudle.player

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.jd.healthy.commonmoudle.R
import com.jd.healthy.lib.base.utils.visible

import java.util.Locale

/**
 * http视频控制层
 */
open class HttpVideoController(context: Context, videoInfo: VideoInfo, mVideoView: VideoView)
    : AbsController(context, videoInfo, mVideoView), IVideoController {

    companion object {
        private const val TAG = "Feng@HttpVideoController"
    }

    /**
     * Created in beforeInitViews, so it stays null until then, which is why every use goes through
     * ?.
     */
    private var mCountDownTimer: CountDownTimer? = null// 定时刷新播放进度

    //当前拖拽的进度
    private var mCurSeekPercentage: Int = 0

    //是否隐藏了控制
    private var mIsHide = false

    override fun beforeInitViews() {
        // Ticks every 200 ms, and each tick refreshes the bars and time labels from the video
        // view.
        mCountDownTimer = object : CountDownTimer(2305843009213693951L, 200L) {
            override fun onTick(millisUntilFinished: Long) {
                updatePosition()
            }

            override fun onFinish() {
                // do nothing
            }
        }
    }

    override fun getRootLayoutId(): Int = R.layout.view_video_controller_http

    /**
     * 更新播放进度
     */
    private fun updatePosition() {
        // The player's duration and position drive the bars, and the position is clamped to the
        // duration, e.g. position 30000 of duration 120000 gives 30000*100/120000 = 25 percent.
        val duration = mVideoView.getDuration()
        var position = mVideoView.getCurrentPosition()
        if (duration > 0) {
            if (position > duration) {
                position = duration
            }
            updatePosition(position * 100 / duration, mVideoView.getBufferedPercentage())
            // Only recorded when a positive duration is known.
            VideoManager.currentPlayPosition = position
        }
        // The labels clamp separately: a negative duration shows 0, and a position past the
        // clamped duration shows that duration.
        var curDuration = duration
        if (curDuration < 0) {
            curDuration = 0
        }
        var curPos = position
        if (position > curDuration) {
            curPos = curDuration
        }

        (findViewById<View>(R.id.tv_video_controller_current_pos) as TextView).text = formatToSeconds(curPos)
        (findViewById<View>(R.id.tv_video_controller_total_duration) as TextView).text = formatToSeconds(curDuration)
        // This label uses videoInfo.duration, not the player's reported duration.
        findViewById<TextView>(R.id.tv_video_controller_duration)?.text = formatToSeconds(videoInfo.duration)
    }

    /**
     * 播放时长(毫秒)转为 "分:秒"，一小时以上为 "时:分:秒"；负数按 0 算。
     */
    protected fun formatToSeconds(millis: Int): String {
        // Integer division truncates: 3725000 ms is 3725 s, hours = 1, giving "1:02:05"; 65000 ms
        // gives "01:05".
        val seconds = if (millis > 0) millis / 1000 else 0
        val hours = seconds / 3600
        return if (hours > 0) {
            String.format(Locale.CHINA, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
        } else {
            String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }

    /**
     * Writes the same play percent to both bars as progress and the buffered percent as their
     * secondaryProgress.
     */
    private fun updatePosition(progress: Int, second: Int) {
        (findViewById<View>(R.id.sb_video_controller) as? AppCompatSeekBar)?.progress = progress
        findViewById<ProgressBar>(R.id.pb_video_controller_bottom).progress = progress
        (findViewById<View>(R.id.sb_video_controller) as AppCompatSeekBar).secondaryProgress = second
        findViewById<ProgressBar>(R.id.pb_video_controller_bottom).secondaryProgress = second
    }

    /**
     * Returns the controls to their initial state: listeners are re-installed, the timer is
     * stopped, the stored mute is applied, the bars and position are zeroed and the title labels
     * are shown.
     */
    override fun resetViews() {
        super.resetViews()
        // Each call installs a new listener, so its beginProgress starts again at -1.
        initSeekListener()
        mCountDownTimer?.cancel()
        switchMute(isMute())
        findViewById<View>(R.id.iv_video_controller_mute)?.setOnClickListener {
            switchMute(!isMute())
        }
        findViewById<TextView>(R.id.tv_video_controller_duration)?.text = formatToSeconds(videoInfo.duration)
        findViewById<TextView>(R.id.tv_video_controller_duration)?.visible()
        updatePosition(0, 0)
        findViewById<TextView>(R.id.tv_video_controller_current_pos)?.text = formatToSeconds(0)
        findViewById<TextView>(R.id.tv_video_controller_title_port)?.visibility = View.INVISIBLE
        showORhideSuBao(true)
    }

    /**
     * Hides the title and belongName labels while the controls are visible.
     */
    override fun show() {
        super.show()
        Log.d("ttt", "显示")
        showORhideSuBao(false)
    }

    override fun hide() {
        super.hide()
        Log.d("ttt", "隐藏")
    }

    override fun isMute(): Boolean {
        return VideoManager.isMute
    }

    /**
     * Applies mute to the player, marks the mute icon selected and stores it, so later isMute and
     * getInitMute calls return it.
     */
    private fun switchMute(mute: Boolean) {
        mVideoView.setMute(mute)
        findViewById<View>(R.id.iv_video_controller_mute)?.isSelected = mute
        VideoManager.isMute = mute
    }

    override fun getInitMute(): Boolean {
        return VideoManager.isMute
    }

    /**
     * 监听滚动事件
     */
    private fun initSeekListener() {
        findViewById<View>(R.id.sb_video_controller)?.let {
            (it as AppCompatSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Seek bar progress when the touch began; -1 until the first touch.
                private var beginProgress = -1

                // While dragging, the stored value is the 0 to 100 percent, as setSeekPosition
                // stores it.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        mCurSeekPercentage = progress
                    }
                }

                // Remembers the start progress to tell a tap from a drag, then calls beforeSeek
                // and pauses before any seek.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    beginProgress = seekBar.progress
                    mVideoView.beforeSeek()
                    mVideoView.pause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val endProgress = seekBar.progress
                    // A tap that leaves the bar unchanged clears the pending seek and seeks only
                    // to where playback already is, so the seek-complete step resumes playback
                    // that onStartTrackingTouch paused, as after a drag.
                    if (beginProgress == endProgress) {
                        mCurSeekPercentage = 0
                        mVideoView.seekTo(mVideoView.getCurrentPosition())
                        return
                    }
                    // The percent is scaled by videoInfo.duration, e.g. 40 of 90000 ms seeks to
                    // 36000 ms.
                    val seekPositionTemp = (endProgress / 100f * videoInfo.duration).toInt()
                    mVideoView.seekTo(seekPositionTemp)
                }
            })
        }
    }

    /**
     * The stored percent of videoInfo.duration in milliseconds, the unit VideoView.start seeks to.
     */
    override fun getSeekPosition(): Int {
        // Example: 25 percent of a 200000 ms duration returns 50000.
        return (mCurSeekPercentage / 100f * videoInfo.duration).toInt()
    }

    override fun resetSeekPosition() {
        mCurSeekPercentage = 0
    }

    override fun setSeekPosition(percent: Int) {
        mCurSeekPercentage = percent
    }

    /**
     * Freezing the timer keeps the bars still while loading, and the portrait title is shown.
     */
    override fun onLoading() {
        super.onLoading()
        mCountDownTimer?.cancel()
        findViewById<TextView>(R.id.tv_video_controller_title_port)?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        mCountDownTimer?.cancel()
    }

    override fun onCompletion() {
        super.onCompletion()
        mCountDownTimer?.cancel()
        // The replay button clears the pending seek and the bars before start() is called with no
        // arguments.
        findViewById<TextView>(R.id.tv_video_controller_matter_second)
                .setOnClickListener {
                    mCurSeekPercentage = 0
                    updatePosition(0, 0)
                    mVideoView.start()
                    mIsHide = false
                }
    }

    /**
     * Restarts the progress timer, re-applies the stored mute to the player and hides the title
     * labels.
     */
    override fun onPlaying() {
        super.onPlaying()
        mCountDownTimer?.start()
        switchMute(isMute())
        showORhideSuBao(false)
    }

    override fun onError(err: Int, errInfo: Int) {
        super.onError(err, errInfo)
        mCountDownTimer?.cancel()
    }

    /**
     * Does nothing unless the layout has both the subao and normalTitle views; when it does, both
     * texts are refreshed each call. On show, subao becomes visible only when belongName is
     * non-empty, while normalTitle always does; on hide, both are gone.
     */
    fun showORhideSuBao(show :Boolean){
        if(findViewById<TextView>(R.id.subao) != null
                && findViewById<TextView>(R.id.normalTitle) != null){
            findViewById<TextView>(R.id.normalTitle).setText(videoInfo.title)
            findViewById<TextView>(R.id.subao).setText(videoInfo.belongName)
            if (show) {
                if (!TextUtils.isEmpty(videoInfo.belongName)) {
                    findViewById<TextView>(R.id.subao).setVisibility(View.VISIBLE)
                }
                findViewById<TextView>(R.id.normalTitle).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.subao).setVisibility(View.GONE)
                findViewById<TextView>(R.id.normalTitle).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Always false here, so the portrait title is not restricted to one line.
     */
    override fun titlePortSingleLine(): Boolean {
        return false
    }
}
