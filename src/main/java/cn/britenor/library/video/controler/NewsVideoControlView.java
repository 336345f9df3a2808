/*
 * Builds the on-screen controls for a video player: it inflates a layout, registers itself as the
 * click and seek listener for its buttons and seek bar, and turns the play-state and play-mode
 * callbacks of its base controller into view visibility and selected states. User actions become
 * calls on the inherited iNewsVideoPlayer, and several playback flags (prepared, paused,
 * buffering, mute, manual pause) are written to static setters on VideoConstant, so they are
 * shared beyond this view. Two runnables hide the controls: one hides only the bar, the other
 * hides everything and shows the thin progress bar. The second is posted with a 3000 ms delay
 * after playing, buffering, seeking or toggling. Callers may attach optional state, mode and click
 * listeners, and every use of them checks for null.
 */
package cn.britenor.library.video.controler;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.api.NewsVideoPlayerController;
import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.callback.PlayModeListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.utils.TimeUtil;
import cn.britenor.library.video.utils.VideoConstant;

import com.britenor.pdvideolibrary.R;

/**
 * 视频控制器布局
 */
public class NewsVideoControlView extends NewsVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Tag passed to every AppLog call in this view.
     */
    String TAG = NewsVideoControlView.class.getSimpleName();
        /**
         * Thin progress bar that is the inverse of the control panel: setAllControlVisible makes
         * it visible while the panel is hidden and gone while it is shown.
         */
        private ProgressBar mPlayingProgressBar;
        private ProgressBar mLoadingProgressBar;
        private ImageView mCenterPlayButton;
        private ImageView iv_left_play_news_video_player;

        private ImageView mPreviewImage;
        private SeekBar mSeekBar;

        private TextView mCurrentTime;
        private TextView tv_title;
        private TextView mTotalTime;

        private ImageView mFullScreen;
        private ImageView iv_back;
        private ImageView mVolumeButton;
        private LinearLayout ll_error_tip;
        private LinearLayout ll_mobile_net_tip;
        private RelativeLayout mControlBar;

        /**
         * Written at the end of each setControlPanelVisible call. A tap on the view reads it to
         * toggle the panel, and the full-screen button reads it to match the title to the panel.
         */
        private boolean isControlPanelShown = true;                         //控制面板显示隐藏状态
        /**
         * Delay in milliseconds used with every postDelayed of HideAllPanelRunnable in this class.
         */
        private static final int CONTROL_PANEL_HIDE_DELAY_TIME = 3000;     //控制面板延迟隐藏时间
        //隐藏控制面板
        Runnable HidePanelRunnable = new Runnable() {
            @Override
            public void run() {
                setControlPanelVisible(false);
            }
        };

        /**
         * Checked before each place that makes the center button visible. States 1, 2 and 3 hide
         * it regardless of this flag.
         */
        private boolean isShowCenterButton = true;                 //是否显示中心按钮
        /**
         * Back button visibility in normal mode only. Full-screen mode and mode 12 show the back
         * button whatever this holds.
         */
        private boolean isNormalBackShow = false;                 //是否显示返回按钮
        /**
         * Read once in initViews to decide whether the volume button is visible.
         */
        private boolean isVolumeButtonShow  = true;//控制面板----声音按键显示
        PlayStateListener playStateListener;
        PlayViewClick playViewClick;
        PlayModeListener playModeListener;

        /**
         * initViews must run before configViews, because configViews dereferences every view that
         * initViews looks up.
         */
        public NewsVideoControlView(Context context) {
            super(context);
            initViews();
            configViews();
        }

        /**
         * 初始化播放布局控件
         */
        private void initViews() {
                // Inflates the layout with this view as parent, so each findViewById below
                // searches the freshly added children. A missing id yields null and fails in
                // configViews.
                inflate(getContext(), R.layout.layout_news_video_controler, this);
                mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading_news_video_player);
                mCenterPlayButton = (ImageView) findViewById(R.id.iv_play_news_video_player);
                ll_error_tip = (LinearLayout) findViewById(R.id.ll_error_tip);
                mPlayingProgressBar = (ProgressBar) findViewById(R.id.pb_playing_news_video_player);
                mControlBar = (RelativeLayout) findViewById(R.id.rl_control_news_video_player);
                mVolumeButton = (ImageView) findViewById(R.id.iv_voice_news_video_player);
                // Applied only here, from the field's initial value.
                mVolumeButton.setVisibility(isVolumeButtonShow?VISIBLE:GONE);
                iv_left_play_news_video_player = (ImageView) findViewById(R.id.iv_left_play_news_video_player);

                mCurrentTime = (TextView) findViewById(R.id.tv_time_now_news_video_player);
                mSeekBar = (SeekBar) findViewById(R.id.sb_play_seek_news_video_player);
                mTotalTime = (TextView) findViewById(R.id.tv_time_total_news_video_player);
                mFullScreen = (ImageView) findViewById(R.id.iv_full_screen_news_video_player);

                mPreviewImage = (ImageView) findViewById(R.id.iv_preview_news_video_player);
                iv_back = (ImageView) findViewById(R.id.iv_back);
                tv_title = (TextView) findViewById(R.id.tv_title);
                ll_mobile_net_tip = (LinearLayout) findViewById(R.id.ll_mobile_net_tip);
        }

        /**
         * 配置播放控件的初始状态和监听
         */
        private void configViews() {
                // Selected means playing across this class: states 3 and 5 set it true, while
                // pause, buffering-paused and completion set it false. The views therefore start
                // in the non-playing look.
                mVolumeButton.setSelected(false);
                iv_left_play_news_video_player.setSelected(false);
                // Only makes the button visible; when the flag is false the layout's own
                // visibility is left as is.
                if(isShowCenterButton){
                    mCenterPlayButton.setVisibility(VISIBLE);
                }
                mCenterPlayButton.setSelected(false);
                ll_error_tip.setVisibility(GONE);
                tv_title.setVisibility(GONE);
                iv_back.setVisibility(isNormalBackShow?VISIBLE:GONE);

                mPlayingProgressBar.setVisibility(GONE);
                mLoadingProgressBar.setVisibility(GONE);

                ll_mobile_net_tip.setVisibility(GONE);

                //监听事件
                mCenterPlayButton.setOnClickListener(this);
                mFullScreen.setOnClickListener(this);
                mSeekBar.setOnSeekBarChangeListener(this);
                mVolumeButton.setOnClickListener(this);
                iv_left_play_news_video_player.setOnClickListener(this);
                ll_error_tip.setOnClickListener(this);
            iv_back.setOnClickListener(this);
                // Registers the whole overlay, so a tap outside any child button reaches onClick
                // with v equal to this. That toggles the controls or starts an idle player.
                setOnClickListener(this);
                // The tip's text view has no field, so it is looked up and registered here. A tap
                // on it goes to the resume branch of onClick.
                findViewById(R.id.tv_mobile_net_tip).setOnClickListener(this);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops a scrolling parent from taking the drag away from the seek bar while the thumb
            // is held. The flag is released in onStopTrackingTouch.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Releases the parent first, so intercepting is restored even when no player is
            // attached and the method returns early.
            getParent().requestDisallowInterceptTouchEvent(false);
            if (iNewsVideoPlayer == null) {
                return;
            }
            //暂停状态下拖动则恢复播放
            if (iNewsVideoPlayer.isBufferingPaused() || iNewsVideoPlayer.isPaused()) {
                iNewsVideoPlayer.restart();
            }
            //更新进度
            long newPosition = (long) (iNewsVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
            iNewsVideoPlayer.seekTo(newPosition);
            // Schedules the full hide so the controls fade 3 seconds after the drag ends.
            postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME); //3秒后隐藏控制面板
        }

        /**
         * 设置标题
         *
         * @param title
         */
        public NewsVideoControlView setVideoTitle(String title) {
            // Logs the title on every call, including a null or empty one.
            AppLog.d(TAG,"title"+" "+title);
            // A null or empty title keeps the previous text. Either way the view is returned so
            // calls can be chained.
            if (!TextUtils.isEmpty(title)) {
               tv_title.setText(title);
            }
            return this;
        }

        /**
         * 播放状态监听
         * @param playStateListener
         */
        public void setPlayStateListener(PlayStateListener playStateListener) {
            this.playStateListener = playStateListener;
        }

        /**
         * 点击接口
         * @param playViewClick
         * @return
         */
        public NewsVideoControlView setPlayViewClick(PlayViewClick playViewClick) {
            // Returns this so it can be chained with setVideoTitle.
            this.playViewClick = playViewClick;
            return this;
        }


        /**
         * 视图显示模式切换接口
         * @param playModeListener
         */
        public void setPlayModeListener(PlayModeListener playModeListener) {
            this.playModeListener = playModeListener;
        }

        /**
         * 设置播放器
         * @param iNewsVideoPlayer
         */
        @Override
        public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
            super.setViewVideoPlayer(iNewsVideoPlayer);
        }

        @Override
        public ImageView imageView() {
            // Exposes the preview image so a caller can load a cover into it. Its visibility is
            // then driven here: shown in the idle state, hidden once prepared or playing.
            return mPreviewImage;
        }

        /**
         * 是否显示标题
         * @param show
         */
        private boolean isNormalTitleShow = true;
        @Override
        public void setNormalShowTitle(boolean show) {
            // Also stored for play-mode changes: returning to normal mode hides the title only
            // when this is false.
            isNormalTitleShow = show;
            tv_title.setVisibility(show?VISIBLE:GONE);
        }

        /**
         * 是否失败显示
         */
        private boolean isShowError = true;
        @Override
        public void setShowError(boolean showError) {
            // Only stored. The error state shows the error tip when this is true.
            isShowError = showError;
        }

        /**
         * 是否显示小屏模式下返回按钮
         * @param show
         */
        @Override
        public void isNormalBackShow(boolean show) {
            // Applies at once and is reapplied on reset, on return to normal mode and when all
            // controls are hidden in normal mode.
            isNormalBackShow = show;
            iv_back.setVisibility(isNormalBackShow?VISIBLE:GONE);
        }

        @Override
        public void setTitle(String title) {
        }
        @Override
        public void setCenterPlaySelector(int drawableId) {
            // Ids of zero or below are ignored, so the drawable from the layout stays.
            if(drawableId > 0) {
                mCenterPlayButton.setImageResource(drawableId);
            }
        }

        @Override
        public void setFullScreenSelector(int drawableId) {
            // Same rule: a non-positive id keeps the layout's full-screen drawable.
            if(drawableId > 0) {
                mFullScreen.setImageResource(drawableId);
            }
        }

        @Override
        public void setImage(int drawableId) {

        }

        @Override
        public void setLenght(long len) {

        }

        @Override
        public void setNextPlaySelector(int drawableId) {
        }

        /**
         * 对接播放暂停
         * @param idrawableId
         */
        @Override
        public void setLeftPlaySelector(int idrawableId) {
            // A non-positive id keeps the layout's drawable for the left play button.
            if(idrawableId > 0) {
                iv_left_play_news_video_player.setImageResource(idrawableId);
            }
        }

        @Override
        public void setProgressImage(int idrawableId) {
            // Replaces the seek bar's progress drawable only for a positive resource id.
            if(idrawableId > 0) {
                mSeekBar.setProgressDrawable(getResources().getDrawable(idrawableId));
            }
        }

        @Override
        public void setNextPlayShow(boolean vis) {
        }

        @Override
        public void setVolumeButtonSelector(int drawableId) {
        }
        @Override
        public void setShowCenterButton(boolean show) {
            // Only stored, so it takes effect the next time reset, pause, buffering-paused,
            // completion or a show-all call checks it.
            isShowCenterButton = show;
        }
        @Override
        public void setVolumeButtonShow(boolean vis) {
        }

        @Override
        protected void onPlayStateChanged(int playState) {
            // Every play-state change from the base controller funnels into onChangePlayViewState.
            onChangePlayViewState(playState);
        }

        @Override
        protected void onPlayModeChanged(int playMode) {
            // Play modes arrive as numbers: 10 is normal and 11 is full screen, as labeled. Mode
            // 12 only shows the back button.
            switch (playMode) {
                case 10: //普通模式
                    if (iv_back != null)
                        iv_back.setVisibility(isNormalBackShow?VISIBLE:GONE);
                    if (mFullScreen != null)
                        mFullScreen.setSelected(false);

                        // The title is hidden only when normal-mode titles are turned off;
                        // otherwise it is left as it was.
                        if (tv_title!=null && !isNormalTitleShow)
                            tv_title.setVisibility(GONE);
                    // The mode listener is told only after the back and full-screen views have
                    // been updated.
                    if(playModeListener!=null){
                        playModeListener.exitFullScreen();
                    }
                    break;
                case 11: //全屏模式
                    if (iv_back != null)
                        iv_back.setVisibility(VISIBLE);
                    if (mFullScreen != null)
                        mFullScreen.setSelected(true);
                        // Entering full screen always shows the back button and marks the
                        // full-screen button selected before the listener is called.
                        if(playModeListener!=null){
                            playModeListener.enterFullScreen();
                        }
                        break;
                case 12:
                    iv_back.setVisibility(VISIBLE);
                    break;
            }
        }

        @Override
        protected void reset() {
            AppLog.d(TAG,"reset");
            // Clears the shared playback flags in VideoConstant. The mute flag is left alone, so
            // muting survives a reset and is reflected at the end of this method.
            VideoConstant.setIsPrepared(false);
            VideoConstant.setIsPaused(false);
            VideoConstant.setIsPreparing(false);
            VideoConstant.setIsBufferingPlaying(false);
            VideoConstant.setIsBufferingPaused(false);
            isControlPanelShown = true;
            // Stops the progress timer so updateProgress cannot overwrite the zeroed bars below.
            cancelUpdateProgressTimer();
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            mPlayingProgressBar.setProgress(0);
            mPlayingProgressBar.setSecondaryProgress(0);
            // Drops any pending full hide, so an old timer cannot change the views after the
            // reset.
            removeCallbacks(HideAllPanelRunnable);
            if(mCenterPlayButton!=null && isShowCenterButton){
                mCenterPlayButton.setVisibility(VISIBLE);
            }
                 mCenterPlayButton.setSelected(false);
                iv_left_play_news_video_player.setSelected(false);
                 ll_error_tip.setVisibility(GONE);
                // Hides the bar and records the panel as hidden, after isControlPanelShown was set
                // true above.
                setControlPanelVisible(false);
                iv_back.setVisibility(isNormalBackShow?VISIBLE:GONE);
                mPlayingProgressBar.setVisibility(GONE);
                mLoadingProgressBar.setVisibility(GONE);

            // The listener hears onIdle from reset as well as from the idle state.
            if(playStateListener!=null){
                playStateListener.onIdle();
            }
            // Resyncs the volume icon with the shared mute flag, which reset did not clear.
            mVolumeButton.setSelected(VideoConstant.isMute());
        }

        @Override
        public void prepareControler() {
            // Hides both play buttons and the panel while the player prepares.
            if(mCenterPlayButton!=null){
                mCenterPlayButton.setVisibility(GONE);
            }
            if(iv_left_play_news_video_player!=null){
                iv_left_play_news_video_player.setVisibility(GONE);
            }
            setControlPanelVisible(false);
        }

        //更新播放进度
        @Override
        protected void updateProgress() {
            // Called by the progress timer started in the prepared and playing states, and once
            // directly when pausing.
            if (iNewsVideoPlayer == null) {
                return;
            }
            long position = iNewsVideoPlayer.getCurrentPosition();
            long duration = iNewsVideoPlayer.getDuration();
            int bufferPercentage = iNewsVideoPlayer.getBufferPercentage();

            // The buffer percentage goes into the secondary progress of both the seek bar and the
            // thin bar.
            mSeekBar.setSecondaryProgress(bufferPercentage);
            mPlayingProgressBar.setSecondaryProgress(bufferPercentage);

            // 播放位置超出总时长时释放播放器
            if (position - duration > 1) {
                iNewsVideoPlayer.release();
                position = duration;
            }

            // Percent of duration. For example, position 30000 and duration 120000 give 30000 *
            // 100f / 120000 = 25.
            int progress = (int) (position * 100f / duration);
            mSeekBar.setProgress(progress);
            mPlayingProgressBar.setProgress(progress);

            // Both times are formatted by TimeUtil from the same values used for the bars.
            mCurrentTime.setText(TimeUtil.getTimeText(position));
            mTotalTime.setText(TimeUtil.getTimeText(duration));
        }

        //改变PlayerView的UI状态
        private void onChangePlayViewState(int playState) {
            // Each case sets both the shared flags and the views for one numbered state, as
            // labeled in the code.
            AppLog.d(TAG,"onChangePlayViewState playState"+playState);
            switch (playState) {
                case 0: //空闲

                    if(playStateListener!=null){
                        playStateListener.onIdle();
                    }
                    if(mPreviewImage!=null)
                    mPreviewImage.setVisibility(VISIBLE);
                    if(mCenterPlayButton!=null){
                        mCenterPlayButton.setVisibility(VISIBLE );
                    }
                    // The idle state stops progress updates and shows the preview and center
                    // button again.
                    cancelUpdateProgressTimer();
                    break;
                case 1: //准备中
                    // Marks preparing in the shared flags, then shows only the loading spinner and
                    // hides the panel, tip and error views.
                    VideoConstant.setIsPreparing(true);

                    if(ll_mobile_net_tip!=null){
                        ll_mobile_net_tip.setVisibility(GONE);
                    }
                    if(mLoadingProgressBar!=null)
                        mLoadingProgressBar.setVisibility(VISIBLE);

                    if(mCenterPlayButton!=null){
                        mCenterPlayButton.setVisibility(GONE);
                    }
                    if(ll_error_tip!=null){
                        ll_error_tip.setVisibility(GONE);
                    }
                    setControlPanelVisible(false);
                    break;
                case 2: //准备完成
                    // Marks prepared and starts the timer that drives updateProgress; the preview
                    // and spinner are hidden here.
                    VideoConstant.setIsPrepared(true);
                    startUpdateProgressTimer();
                    if(ll_mobile_net_tip!=null){
                        ll_mobile_net_tip.setVisibility(GONE);
                    }
                    if(mPreviewImage!=null){
                        mPreviewImage.setVisibility(GONE);
                    }

                    if(mLoadingProgressBar!=null)
                        mLoadingProgressBar.setVisibility(GONE);
                    if(mCenterPlayButton!=null){
                        mCenterPlayButton.setVisibility(GONE);
                    }
                    if(ll_error_tip!=null){
                        ll_error_tip.setVisibility(GONE);
                    }

                    break;
                case 3: //播放中
                    // The timer is started again on entering playing, so progress updates also run
                    // after a resume.
                    startUpdateProgressTimer();
                    if(ll_error_tip!=null) {
                        ll_error_tip.setVisibility(GONE);
                    }
                    if(ll_mobile_net_tip!=null) {
                        ll_mobile_net_tip.setVisibility(GONE);
                    }
                    if(mPreviewImage!=null)
                        mPreviewImage.setVisibility(GONE);
                    mCenterPlayButton.setVisibility(GONE);
                    if(mLoadingProgressBar!=null)
                        mLoadingProgressBar.setVisibility(GONE);

                    // Both play buttons switch to their selected, playing look.
                    mCenterPlayButton.setSelected(true);
                    iv_left_play_news_video_player.setSelected(true);
                    // Queues the full hide, so the controls disappear 3 seconds after playback
                    // begins.
                    postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME); //3秒后关闭控制面板
                    // The state listener hears onPlaying only after the views have been updated.
                    if(playStateListener!=null){
                        playStateListener.onPlaying();
                    }
                    break;
                case 4: //暂停
                    // Records pause in the shared flags and refreshes progress once, so the bar
                    // shows the position at which playback stopped.
                    VideoConstant.setIsPaused(true);
                    updateProgress();      //更新进度
                    if(mCenterPlayButton!=null && isShowCenterButton) {
                        mCenterPlayButton.setVisibility(VISIBLE);
                    }
                    if(mCenterPlayButton!=null) {
                        mCenterPlayButton.setSelected(false);
                    }
                    if(iv_left_play_news_video_player!=null) {
                        iv_left_play_news_video_player.setSelected(false);
                    }

                    // Shows the panel, then removes the pending full hide so the panel stays
                    // visible for the whole pause.
                    setControlPanelVisible(true);
                    removeCallbacks(HideAllPanelRunnable);
                    break;
                case 5: //缓冲中（播放）
                    // Buffering while playing keeps the playing look and shows the spinner, and
                    // still schedules the auto hide.
                    VideoConstant.setIsBufferingPlaying(true);
                    if(mLoadingProgressBar!=null) {
                        mLoadingProgressBar.setVisibility(VISIBLE);
                    }
                    if(mCenterPlayButton!=null) {
                        mCenterPlayButton.setSelected(true);
                    }
                    if(iv_left_play_news_video_player!=null) {
                        iv_left_play_news_video_player.setSelected(true);
                    }
                    postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME); //延迟3秒后隐藏控制面板
                    break;
                case 6: //缓冲中（暂停）
                    // Buffering while paused sets the shared paused flag and keeps the non-playing
                    // look.
                    VideoConstant.setIsPaused(true);
                    if(mLoadingProgressBar!=null) {
                        mLoadingProgressBar.setVisibility(VISIBLE);
                    }
                    if(mCenterPlayButton!=null) {
                        mCenterPlayButton.setSelected(false);
                    }
                    if(iv_left_play_news_video_player!=null) {
                        iv_left_play_news_video_player.setSelected(false);
                    }
                    if(mCenterPlayButton!=null && isShowCenterButton) {
                        mCenterPlayButton.setVisibility(VISIBLE);
                    }
                    removeCallbacks(HideAllPanelRunnable); //不自动隐藏
                    break;
                case -1: //出错
                    // Stops progress updates before hiding the controls.
                    cancelUpdateProgressTimer();
                    // setAllControlVisible(false) makes the thin bar visible, so the later line
                    // that hides it must run after this call.
                    setAllControlVisible(false);
                    if(mLoadingProgressBar!=null) {
                        mLoadingProgressBar.setVisibility(GONE);
                    }
                    // The error tip appears only when error display is enabled; tapping it calls
                    // restart in onClick.
                    if(ll_error_tip!=null && isShowError) {
                        ll_error_tip.setVisibility(VISIBLE);
                    }
                    if(mPlayingProgressBar!=null) {
                        mPlayingProgressBar.setVisibility(GONE);
                    }
                    break;
                case 7: //播放完成
                    // Stops the timer and cancels the pending hide, so the finished state's
                    // controls are not changed afterwards.
                    cancelUpdateProgressTimer();
                    removeCallbacks(HideAllPanelRunnable);
                    if(mPlayingProgressBar!=null) {
                        mPlayingProgressBar.setVisibility(GONE);
                    }
                    if(mCenterPlayButton!=null && isShowCenterButton) {
                        mCenterPlayButton.setVisibility(VISIBLE);
                    }
                    if(mCenterPlayButton!=null) {
                        mCenterPlayButton.setSelected(false);
                    }
                    if(iv_left_play_news_video_player!=null) {
                        iv_left_play_news_video_player.setSelected(false);
                    }
                    // The listener hears onCompleted after both play buttons return to the
                    // non-playing look.
                    if(playStateListener!=null){
                        playStateListener.onCompleted();
                    }
                    break;
            }
        }

        /**
         * 设置顶部，底部控制栏显示或隐藏
         *
         * @param visible true显示，false隐藏.
         */
        private void setControlPanelVisible(final boolean visible) {

            // Cancels any queued bar-only hide first, so an earlier scheduled hide cannot override
            // this explicit call.
            removeCallbacks(HidePanelRunnable);
            // Each show or hide also resyncs the volume icon with the shared mute flag.
            mVolumeButton.setSelected(VideoConstant.isMute());
            if(mControlBar!=null)
                 mControlBar.setVisibility(visible ? View.VISIBLE : View.GONE);

            // In full screen the back button and title follow the panel. In normal mode the title
            // is always hidden. With no player attached, neither is touched.
            if(iNewsVideoPlayer!=null && iNewsVideoPlayer.isFullScreen()){
                if (iv_back != null)
                    iv_back.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (tv_title!=null)
                    tv_title.setVisibility(visible ? View.VISIBLE : View.GONE);
            }else if(iNewsVideoPlayer!=null && iNewsVideoPlayer.isNormal()){
                if (tv_title!=null)
                    tv_title.setVisibility(GONE);
            }
            // Recorded last, after all views have been updated.
            isControlPanelShown = visible;
        }

        /**
         * 是否显示所有控制 包括中心和 底部
         * @param isVisible
         */
        private void setAllControlVisible (final boolean isVisible){
            // Cancels the pending full hide and reposts it at the end, so every call restarts the
            // 3 second countdown. After a show, the controls hide again 3 seconds later.
            removeCallbacks(HideAllPanelRunnable);
            // When the center button is disabled it is left untouched, neither shown nor hidden.
            if(mCenterPlayButton!=null && isShowCenterButton)
                mCenterPlayButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            setControlPanelVisible(isVisible);

            // The thin progress bar takes the panel's place when the controls are hidden.
            mPlayingProgressBar.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            // In normal mode the back button goes back to the configured flag, since
            // setControlPanelVisible changes it only in full screen.
            if(iNewsVideoPlayer!=null && iNewsVideoPlayer.isNormal()){
                if(iv_back!=null)
                    iv_back.setVisibility(isNormalBackShow?VISIBLE:GONE);
            }

            postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
        }

        /**
         * Hides the center button and the panel and shows the thin bar; posted with the 3000 ms
         * delay.
         */
        Runnable HideAllPanelRunnable = new Runnable() {
            @Override
            public void run() {
                setAllControlVisible(false);
            }
        };

    @Override
    public void onClick(View v) {
        AppLog.d(TAG,"onClick "+v);
        // The mobile-network tip starts the player directly, without the confirm check, and
        // notifies onPlay.
        if ((v.getId() == R.id.ll_mobile_net_tip)||(v.getId() == R.id.tv_mobile_net_tip)) {//恢复播放
            if(iNewsVideoPlayer!=null)
                iNewsVideoPlayer.start();
            if(playViewClick!=null){
                playViewClick.onPlay();
            }
        }else if((v.getId() == R.id.iv_play_news_video_player)||(v.getId() == R.id.iv_left_play_news_video_player)){
            // The center and left play buttons share the same play, pause and resume logic.
            handlePlayButton();
        }else if (v.getId() == R.id.iv_full_screen_news_video_player) {
            if (iNewsVideoPlayer == null) return;
            // Normal and tiny-window modes both enter full screen. The title then follows the
            // panel's current visibility.
            if (iNewsVideoPlayer.isNormal() || iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.enterFullScreen();
                if (tv_title != null)
                    tv_title.setVisibility(isControlPanelShown ? View.VISIBLE : View.GONE);
            } else if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
            }
        }else if (v.getId() == R.id.iv_voice_news_video_player) {//处理声音
            // Toggles the shared mute flag and the icon, where selected means muted. The flag
            // changes even without a player, so the next panel show or reset reflects it.
            if (VideoConstant.isMute()) {
                mVolumeButton.setSelected(false);
                if(iNewsVideoPlayer!=null)
                    iNewsVideoPlayer.setMute(false);
                VideoConstant.setIsMute(false);
            } else {
                mVolumeButton.setSelected(true);
                if(iNewsVideoPlayer!=null)
                    iNewsVideoPlayer.setMute(true);
                VideoConstant.setIsMute(true);
            }
        }  else if (v.getId() == R.id.ll_error_tip) {
            // The error tip restarts the current player.
            if(iNewsVideoPlayer!=null)
                iNewsVideoPlayer.restart();
        } else if (v.getId() == R.id.iv_back) {
            // Back steps out one level: full screen exits to normal, tiny window exits to normal,
            // and only in normal mode is onBack reported.
            if (iNewsVideoPlayer == null) return;
            if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
            } else if (iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.exitTinyWindow();
            } else if(iNewsVideoPlayer.isNormal()){
                if(playViewClick!=null){
                    playViewClick.onBack();
                }
            }
        }

        // Runs after the id checks and only for taps on the overlay itself.
        if (v == this) {
            if (iNewsVideoPlayer != null &&
                    (iNewsVideoPlayer.isPlaying() ||
                            iNewsVideoPlayer.isPaused() ||
                            iNewsVideoPlayer.isBufferingPlaying() ||
                            iNewsVideoPlayer.isBufferingPaused())) {
                // In any active state (playing, paused or buffering) a tap toggles all controls
                // using the last recorded panel state.
                setAllControlVisible(!isControlPanelShown);
                AppLog.d(TAG,"iNewsVideoPlayer"+iNewsVideoPlayer.isPlaying());
            } else if(iNewsVideoPlayer != null && iNewsVideoPlayer.isIdle()) {
                // In the idle state the confirm tip is shown instead of starting when the
                // inherited config asks for it. Otherwise the player starts and onPlay is
                // reported.
                if(iVideoConfig!=null && iVideoConfig.isNeedConfirm()){//观察是否需要提示
                    showConfirm();
                    return;
                }
                if(iNewsVideoPlayer!=null)
                    iNewsVideoPlayer.start();
                if (playViewClick != null) {
                    playViewClick.onPlay();
                }
            }
        }
    }

    /**
     * 显示提示条
     */
    @Override
    public void showConfirm(){
            // Shows the mobile-network tip and hides the center button; a tap on the tip's text
            // then starts playback.
            ll_mobile_net_tip.setVisibility(VISIBLE);
            mCenterPlayButton.setVisibility(GONE);

    }
    /**
     * 处理播放按钮
     */
    private void handlePlayButton() {
        if (iNewsVideoPlayer == null) return;
        // Paused or buffering-paused states resume, and playing or buffering-playing states pause.
        // The shared manual-pause flag records which of the two the user chose.
        if (iNewsVideoPlayer.isPaused()||iNewsVideoPlayer.isBufferingPaused()) {
            iNewsVideoPlayer.restart();
            VideoConstant.setIsManualPause(false);
        } else if (iNewsVideoPlayer.isPlaying()||iNewsVideoPlayer.isBufferingPlaying()) {
            iNewsVideoPlayer.pause();
            VideoConstant.setIsManualPause(true);
        } else if (iNewsVideoPlayer.isIdle()) {//准备播放
            // Starting from idle follows the same confirm rule as a tap on the overlay, but does
            // not report onPlay.
            if(iVideoConfig!=null && iVideoConfig.isNeedConfirm() ){//观察是否需要提示
                showConfirm();
                return;
            }
            if(iNewsVideoPlayer!=null)
                iNewsVideoPlayer.start();
        }
    }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch event unconsumed.
            return false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }




        @Override
        protected void hideChangeVolume() {
        }

        @Override
        protected void showChangeVolume(int newVolume) {

        }

        @Override
        protected void hideChangePosition() {

        }

        @Override
        protected void showChangePosition(long duration, int newPositionProgress) {

        }

        @Override
        protected void hideChangeBrightness() {

        }

        @Override
        protected void showChangeBrightness(int newBrightnessProgress) {

        }

}
