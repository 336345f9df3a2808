/*
 * Shows a prompt over the player when the device moves to mobile data and mobile-data playback has
 * not been allowed, pausing the video until the user taps start or Wi-Fi returns. Network changes
 * (-8208) arrive from both the play and expand event channels and go through notifyUI, which acts
 * on the new state: no network shows a toast, Wi-Fi resumes playback only if the prompt is
 * visible, and any other state shows the prompt unless the PrimPlayerCC allow flag is set. The
 * constructor seeds that process-wide flag from isNeedConfirm and a start tap sets it to true;
 * SmallVideoControlCover writes the same flag.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo.cover;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.britenor.kernel.common.SharePreferenceUtil;
import cn.britenor.library.core.utils.NetworkUtils;

import com.jd.healthy.daily.R;
import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.assist.AssistPlayer;
import com.prim_player_cc.config.ApplicationAttach;
import com.prim_player_cc.cover_cc.BaseCover;
import com.prim_player_cc.log.PrimLog;

/**
 * 播放时非wifi状态下的提示界面 在设置中设置了非WIFI下允许自动播放，进入视频详情，会直接播放视频，不显示此界面
 */

public class SmallNetDataPromptCover extends BaseCover {
    private static final String TAG = "DefaultNetDataPromptCov";

    private TextView iv_video_feed_start;
    private TextView tv_content;

    private Typeface fromAsset;

    public SmallNetDataPromptCover(Context context) {
        super(context);
        //默认隐藏
        coverVisibility(View.GONE);
        iv_video_feed_start = (TextView) findViewById(R.id.iv_video_feed_start);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_video_feed_start.setOnClickListener(this);

        // Both text views get the same bundled font, each loading its own Typeface from the assets
        // folder.
        tv_content.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.ttf"));
        iv_video_feed_start.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/FZBIAOYSK.ttf"));
        // Seeds the shared PrimPlayerCC flag, which is true on Wi-Fi or when the mobile autoplay
        // setting is on; a later switch to mobile data then leaves playback running without the
        // prompt.
        PrimPlayerCC.setAllowNetdataPlay(!isNeedConfirm());
    }

    public SmallNetDataPromptCover(Context context, String title) {
        this(context);
        // The title replaces the layout's text, but events 258 and 259 in onPlayEvent overwrite it
        // later.
        tv_content.setText(title);
    }


    @Override
    protected View createCoverView(Context context) {
        return View.inflate(context, R.layout.default_cover_network_layout, null);
    }

    @Override
    protected int[] setCoverLevel() {
        return new int[]{61, 30};
    }

    @Override
    public void onExpandEvent(int eventCode, Bundle bundle) {
        // Network changes come on this channel and on the play-event channel; both read net_state
        // and pass it to notifyUI the same way.
        switch (eventCode) {
            case -8208://网络连接或断开事件回调，返回新的网络状态
                if (bundle != null) {
                    int state = bundle.getInt("net_state");
                    PrimLog.e("resumePlay", "state --> " + state);
                    notifyUI(state);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        super.onErrorEvent(eventCode, bundle);
    }
    @Override
    public void onPlayEvent(int eventCode, Bundle bundle) {
        PrimLog.e("netData", mediaPlayerControl.getPlayerSource().toString());
        switch (eventCode) {
            case -8208://网络连接或断开事件回调，返回新的网络状态
                if (bundle != null) {
                    int state = bundle.getInt("net_state");
                    PrimLog.e("resumePlay", "state --> " + state);
                    notifyUI(state);
                }
                break;

            // Each code in this group hides the prompt without touching playback.
            case -3003:
            case -2010:
            case -1015:
            case -3001:
            case -3000:
            case -1012:
            case -1011:
                coverVisibility(View.GONE);
                break;

            // Codes 258 and 259 change only the message text; they neither show nor hide the
            // prompt.
            case 258:
                tv_content.setText("正在使用非WiFi网络");
                break;

            case 259:
                tv_content.setText("正在使用非Wi-Fi网络，播放将产生流量费用");
                break;
        }
    }

    private void notifyUI(int state) {
        // State -1 means no network and 1 means Wi-Fi; any other value, such as 0, falls to the
        // last branch and is handled as mobile data.
        if (state == -1) { //无网络
            PrimLog.e("resumePlay", "当前没有网络");
            Toast.makeText(ApplicationAttach.getApplicationContext(), "当前没有网络", Toast.LENGTH_SHORT).show();
        } else if (state == 1) {
            // The resume below runs only while the prompt is visible, so a switch to Wi-Fi never
            // starts a player that this prompt did not stop.
            PrimLog.e("resumePlay", "当前切换为WI-FI网络");
            //切换到wifi时，只有提示view正在显示才恢复播放
            if (mCoverView.getVisibility() == View.VISIBLE) {
                // The prompt is hidden first. State 2 then takes the plain start path; any other
                // state releases the surface and calls rePlay. Volume comes from the AssistPlayer
                // voice switch rather than being forced on as in onClick.
                PrimLog.e("resumePlay", "当前切换为WI-FI网络 --> 继续播放");
                coverVisibility(View.GONE);
                //继续播放
                if (mediaPlayerControl.getState() == 2) {
                    mediaPlayerControl.start(); //继续播放，不会走任何回调的
                } else {
                    mediaPlayerControl.releaseSurface();
                    mediaPlayerControl.rePlay(); //没有播放的状态 重新走播放流程 然后走视频播放相关回调
                    //按照声音开关恢复音量
                    if(AssistPlayer.defaultPlayer().isVoice()){
                        mediaPlayerControl.setVolume(1F, 1F);
                    }else{
                        mediaPlayerControl.setVolume(0F, 0F);
                    }
                }
            } else {
                PrimLog.e(TAG, "网络提示view并没有显示，不做处理");
            }
        } else { //数据流量
            PrimLog.e("resumePlay", "当前切换为数据流量");
            // With the flag already set nothing changes, and playback goes on over mobile data.
            if (PrimPlayerCC.isAllowNetdataPlay()) {
                PrimLog.e("resumePlay", "用户已经允许数据流量播放视频不做处理");
            }else{
                // Otherwise the prompt appears, a playing video is paused, and cover event 367 is
                // sent with no bundle.
                coverVisibility(View.VISIBLE);//显示提示界面并暂停播放
                if (mediaPlayerControl.isPlaying())
                    mediaPlayerControl.pause();
                nativeCoverEvent(367, null);
            }
        }
    }

    /**
     * 是否需要提示用户会使用流量
     *
     * @return true 需要提示，false不需要提示
     */
    public boolean isNeedConfirm() {
        // On 4G, and on any other network that is not Wi-Fi, the result is the inverse of
        // isCanAutoPlay; on Wi-Fi it is false, which that inverse also gives. Example: on 4G with
        // the setting off, isCanAutoPlay is false, so confirmation is needed.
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
        // The setting is read from SharePreferenceUtil on every call, so a changed setting counts
        // at the next check.
        return NetworkUtils.isWifiConnected() || SharePreferenceUtil.getInstance().getSetting().isCanNetAutoPlay();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        PrimLog.e("resumePlay", "getId:" + i);
        if (i == R.id.iv_video_feed_start) {
            PrimLog.e("resumePlay", "getState:" + mediaPlayerControl.getState());
            // The tap hides the prompt first. State 2 then resumes with start; other states
            // release the surface, call rePlay and set full volume whatever the voice switch says.
            coverVisibility(View.GONE);
            // The click applies process-wide, so later mobile switches in any player will not
            // prompt again; it is set before rePlay, whose decoder checks it.
            PrimPlayerCC.setAllowNetdataPlay(true);
            if (mediaPlayerControl.getState() == 2) {
                mediaPlayerControl.start(); //继续播放，不会走任何回调的
            } else {
                mediaPlayerControl.releaseSurface();
                mediaPlayerControl.rePlay(); //没有播放的状态 重新走播放流程 然后走视频播放相关回调
                //用户点击立即播放，打开声音
                mediaPlayerControl.setVolume(1F, 1F);

            }
        }
    }

    /**
     * 设置不同类型的字体
     */
    public void setTextStyle(Typeface fromAsset) {
        this.fromAsset = fromAsset;
    }
}
