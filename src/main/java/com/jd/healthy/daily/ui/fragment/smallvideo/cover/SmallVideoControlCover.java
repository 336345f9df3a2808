/*
 * Bottom control layer for the small video: a thin progress bar on a 0 to 1000 scale and a centre
 * play button, whose visibility swaps with playback state. Play events drive it. Time ticks
 * (-1018) feed updateTimer, and status changes (-1020) and each tick call setStateSelected; -1015
 * and -1019 reset and hide the cover. A tap on the play button either retries after an error
 * (state -1), depending on the network type and the PrimPlayerCC allow flag, or toggles pause and
 * resume. Taps on the cover itself are consumed so they do not reach lower layers.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo.cover;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.britenor.kernel.common.SharePreferenceUtil;
import cn.britenor.library.core.utils.NetworkUtils;

import com.jd.healthy.daily.R;
import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.cover_cc.BaseCover;
import com.prim_player_cc.cover_cc.listener.OnCoverGestureListener;

/**
 * @description 底部播放器控制器
 */

public class SmallVideoControlCover extends BaseCover implements OnCoverGestureListener, View.OnClickListener {

    private static final String TAG = "PeopleControlCover";
    /**
     * 进度条
     */
    private ProgressBar st_video_progress;
    /**
     * 中间的开始按钮
     */
    private ImageView mPlayStateBtn; //播放开始的按钮

    /**
     * Last position copied from the time event; mDuration keeps the duration from the same bundle.
     */
    private long mCurrent;
    private long mDuration;

    public SmallVideoControlCover(Context context) {
        super(context);
        initView();
        initListener();
        // Writes the same PrimPlayerCC flag as the network prompt cover, using the same rule, so
        // whichever cover is built last leaves the same value.
        PrimPlayerCC.setAllowNetdataPlay(!isNeedConfirm());
    }

    private void initView() {
        mPlayStateBtn = (ImageView) findViewById(R.id.list_video_btn_play);
        st_video_progress = (ProgressBar) findViewById(R.id.st_video_progress);
        // A maximum of 1000 gives per-mille steps; updateTimer scales both primary and secondary
        // progress to this range.
        st_video_progress.setMax(1000);
        setProgress(0);
        st_video_progress.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mPlayStateBtn.setOnClickListener(this);
        //屏蔽上下层事件
        mCoverView.setOnClickListener(v -> {

        });
    }

    private void setProgress(int progress) {
        // The animated overload exists only from API 24 (N); older versions jump straight to the
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            st_video_progress.setProgress(progress, true);
        } else {
            st_video_progress.setProgress(progress);
        }
    }

    @Override
    protected View createCoverView(Context context) {
        return View.inflate(context, R.layout.video_small_cover_control_layout, null);
    }

    @Override
    protected int[] setCoverLevel() {
        return new int[]{31, 11};
    }

    @Override
    public void onPlayEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -2010:
                // -2010 disables the cover; -1012 and -1011 enable and show it again.
                setEnabled(false);
                break;
            case -1015:
            // Both codes reset the bar to zero before hiding, so the next video starts with an
            // empty bar.
            case -1019: //此时直接隐藏掉该view
                setProgress(0);
                coverVisibility(View.GONE);
                break;
            case -1020:  //播放状态的改变了
                if (bundle != null) {
                    int status = bundle.getInt("player_update_status");
                    // Status 2 shows the play button and hides the bar; any other status does the
                    // reverse.
                    setStateSelected(status != 2 ? true : false);
                }
                break;

            case -1018: //时间改变了
                updateTimer(bundle);
                break;

            case -1012:
            case -1011:
                setEnabled(true);
                coverVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onExpandEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -8208://网络连接或断开事件回调，返回新的网络状态
                if (bundle != null) {
                    int state = bundle.getInt("net_state");
                    // Only a mobile-data state hides the controls; no network (-1) and Wi-Fi (1)
                    // leave them as they are, while the prompt cover reacts to the same event.
                    if (state == -1 || state == 1) {
                        //无网络 或者 WIFI状态下 不做处理
                    } else {
                        coverVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    private void updateTimer(Bundle bundle) {
        if (bundle != null) {
            mCurrent = bundle.getLong("player_current");
            long duration = bundle.getLong("player_duration");
            long buffer = bundle.getLong("player_buffer");
            // Example: 45,000 of 60,000 ms gives 750. A zero duration gives 0.
            int progress = duration > 0 ? (int) (mCurrent * 1000 / duration) : 0;
            // Any value above 900 snaps to a full bar: 950 becomes 1000, while 900 itself stays.
            progress = progress > 900 ? 1000 : progress;
            setProgress(progress);
            mDuration = duration;
            // Buffer is multiplied by ten, so 50 becomes 500; 89 gives 890, which is not below 890
            // and becomes 1000, while 88 stays at 880.
            int progress1 = (int) (buffer * 10);
            progress1 = progress1 < 890 ? progress1 : 1000;
            st_video_progress.setSecondaryProgress(progress1);
            // Each tick also re-syncs the button and bar with whether the player is actually
            // playing.
            if (mediaPlayerControl != null) {
                setStateSelected(mediaPlayerControl.isPlaying());
            }
        }
    }

    /**
     * 根据状态改变控件状态
     *
     * @param playState
     */
    private void setStateSelected(boolean playState) {
        if (playState) {
            mPlayStateBtn.setVisibility(View.GONE);
            st_video_progress.setVisibility(View.VISIBLE);
        } else {
            mPlayStateBtn.setVisibility(View.VISIBLE);
            mPlayStateBtn.setImageResource(R.mipmap.icon_small_video_play);
            st_video_progress.setVisibility(View.GONE);
        }
    }

    public boolean isNeedConfirm() {
        if (NetworkUtils.is4G()) {
            return !isCanAutoPlay();
        } else if (NetworkUtils.isWifiConnected()) {
            return false;
        }
        return !isCanAutoPlay();
    }

    /**
     * 是否可以自动播放视频
     *
     * @return true 可以
     */
    public boolean isCanAutoPlay() {
        return NetworkUtils.isWifiConnected() || SharePreferenceUtil.getInstance().getSetting().isCanNetAutoPlay();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.list_video_btn_play) {
            if (mediaPlayerControl.getState() == -1) { //错误流程这里处理播放
                // State -1 is the error path. Wi-Fi always replays; another connected network
                // replays only if the shared allow flag is set and otherwise does nothing; with no
                // network a toast is shown.
                if (NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    //WiFi 重新播放
                    replay();
                } else if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO) {
                    //已经允许非WiFi播放 重新播放
                    if (PrimPlayerCC.isAllowNetdataPlay()) replay();
                } else {
                    //无网络 提示
                    Toast.makeText(weakContext.get(), "当前没有网络", Toast.LENGTH_SHORT).show();
                }
            } else { //暂停或恢复播放
                // The views flip before pauseOrResume runs, so the UI shows the new state without
                // waiting for a -1020 status event.
                setStateSelected(!mediaPlayerControl.isPlaying());
                this.pauseOrResume();
            }
            // Event 290 is sent on every play-button tap, including when no replay happened.
            nativeCoverEvent(290, null);
        }
    }

    private void replay() {
        // The surface is released before rePlay, the same order the prompt cover uses.
        mediaPlayerControl.releaseSurface();
        mediaPlayerControl.rePlay();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchCancle() {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onCoverBind() {
        super.onCoverBind();
    }

    @Override
    public void onCoverUnBind() {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }
}
