/*
 * Implements a video control overlay that inflates a layout, wires its buttons and seek bar to
 * this view, and turns the player's numeric state and mode codes into visibility and selection
 * changes on the loading spinner, center play button, error tip, mobile-network prompt and control
 * bar. User actions flow from onClick and the seek bar callbacks into the inherited
 * iNewsVideoPlayer. Player events flow back through onPlayStateChanged and onPlayModeChanged, and
 * are forwarded to the optional listeners. Shared state lives in the static VideoConstant flags
 * and in isControlPanelShown, isCompleted and position2Error. Controls hide themselves through
 * HideAllPanelRunnable, posted with a 3000 ms delay. The constructors must run initViews before
 * configViews, because configViews dereferences the views found there.
 */
package cn.britenor.library.video.controler;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.video.api.NewsVideoPlayerController;
import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayModeListener;
import cn.britenor.library.video.callback.PlayNextListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.utils.TimeUtil;
import cn.britenor.library.video.utils.VideoConstant;

import com.britenor.pdvideolibrary.R;

public class FreeStyleControlView extends NewsVideoPlayerController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Log tag passed to every AppLog call in this class; it holds the simple class name.
     */
    String TAG = FreeStyleControlView.class.getSimpleName();
    /**
     * Delay in milliseconds before HideAllPanelRunnable hides the controls, counted from a seek,
     * from entering the playing or buffering-while-playing state, or from any call to
     * setAllControlVisible.
     */
    private static final int CONTROL_PANEL_HIDE_DELAY_TIME = 3000;
    /*加载布局*/
    private FrameLayout ff_loading_news_video_player;
    /*加载进度*/
    private ProgressBar mLoadingProgressBar;
    /**
     * Play/pause toggle in the middle of the video; its selected state means playing (set true in
     * states 3 and 5, false when paused, reset or configured).
     */
    private ImageView mCenterPlayButton;
    /*加载状态播放按钮*/
    private ImageView iv_left_play_news_video_player;
    /*加载状态下一个  视频*/
    private ImageView iv_left_next_news_video_player;
    /*更多*/
    private ImageView iv_more_video;
    /*其他视频*/
    private ImageView iv_other_video;
    /*错误布局*/
    private LinearLayout ll_error_tip;
    /*播放状态进度条*/
    private ProgressBar mPlayingProgressBar;
    /*底部控制条和顶部控制条*/
    private RelativeLayout mControlBar;
    /*当前时间*/
    private TextView mCurrentTime;
    /*播放进度*/
    private SeekBar mSeekBar;
    /*总时间*/
    private TextView mTotalTime;
    /*全屏图标*/
    private ImageView mFullScreen;
    /*声音图标*/
    private ImageView mVolumeButton;
    /*视频内容预览图*/
    private ImageView mPreviewImage;
    private ImageView iv_back;
    /**
     * Whether the control bar is currently shown; only setControlPanelVisible and reset write it,
     * and a tap on this view reads it to toggle, while entering full screen uses it to decide the
     * title's visibility.
     */
    private boolean isControlPanelShown = true;
    private TextView tv_title;
    private String mTitle;
    /**
     * Display options set by the public setters; they gate which optional controls the mode, state
     * and panel methods reveal, with defaults of next shown, more and other hidden, back hidden in
     * normal mode, volume hidden, title and center button shown, and error tip allowed.
     */
    private boolean isShowPlayNext = true;
    private boolean isShowMore = false;
    private boolean isShowOther = false;
    private boolean isNormalBackShow = false;
    private boolean isVolumeButtonShow = false;
    private boolean isNormalTitleShow = true;
    private boolean isShowCenterButton = true;
    private boolean isShowError = true;

    /**
     * Last position cached by updateProgress; when the mobile-network prompt is tapped while the
     * player is in error, onClick passes it to start(long) so playback resumes near where it
     * stopped.
     */
    long position2Error;  //视频位置

    private ImageView iv_close; //小窗口关闭按钮

    /**
     * Mobile-network confirmation prompt; showConfirm reveals it, and states 1, 2 and 3 hide it
     * again.
     */
    private LinearLayout ll_mobile_net_tip;
    /**
     * Set by the completed state 7 and cleared by preparing state 1; while true, idle state 0
     * keeps the center button hidden and does not fire onIdle.
     */
    boolean isCompleted;

    /**
     * Uses the built-in controller layout; both constructors then apply the same initial
     * visibility and listener setup.
     */
    public FreeStyleControlView(Context context) {
        super(context);
        initViews();
        configViews();
    }

    /**
     * The given layout must contain every id looked up in initViews, because configViews uses most
     * of them without null checks; only the left play and left next buttons may be absent.
     */
    public FreeStyleControlView(Context context, int layoutResId) {
        super(context);
        initViews(layoutResId);
        configViews();
    }

    @Override
    public void setVideoConfig(IVideoConfig iVideoConfig) {
        super.setVideoConfig(iVideoConfig);
    }


    private void initViews(int layoutResId) {
        // Passing this as the root attaches the inflated views under this view, so the
        // findViewById calls below search them.
        inflate(getContext(), layoutResId, this);
        ff_loading_news_video_player = (FrameLayout) findViewById(R.id.ff_loading_news_video_player);
        mLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading_news_video_player);
        mCenterPlayButton = (ImageView) findViewById(R.id.iv_play_news_video_player);

        ll_error_tip = (LinearLayout) findViewById(R.id.ll_error_tip);
        mPlayingProgressBar = (ProgressBar) findViewById(R.id.pb_playing_news_video_player);
        mControlBar = (RelativeLayout) findViewById(R.id.rl_control_news_video_player);
        mVolumeButton = (ImageView) findViewById(R.id.iv_voice_news_video_player);
        // isVolumeButtonShow is still false during construction, so the volume button starts
        // hidden until setVolumeButtonShow(true).
        mVolumeButton.setVisibility(isVolumeButtonShow ? VISIBLE : GONE);
        // An exception thrown by these two lookups, such as a ClassCastException when the id
        // belongs to a different view type, is caught and leaves the field null, which every later
        // use checks for.
        try {
            iv_left_play_news_video_player = (ImageView) findViewById(R.id.iv_left_play_news_video_player);
            iv_left_next_news_video_player = (ImageView) findViewById(R.id.iv_left_next_news_video_player);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentTime = (TextView) findViewById(R.id.tv_time_now_news_video_player);
        mSeekBar = (SeekBar) findViewById(R.id.sb_play_seek_news_video_player);

        mTotalTime = (TextView) findViewById(R.id.tv_time_total_news_video_player);
        mFullScreen = (ImageView) findViewById(R.id.iv_full_screen_news_video_player);
        mPreviewImage = (ImageView) findViewById(R.id.iv_preview_news_video_player);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        /*更多视频*/
        iv_more_video = (ImageView) findViewById(R.id.iv_more_video);
        iv_other_video = (ImageView) findViewById(R.id.iv_other_video);
        /*视频标题*/
        tv_title = (TextView) findViewById(R.id.tv_title);


        ll_mobile_net_tip = (LinearLayout) findViewById(R.id.ll_mobile_net_tip);
    }

    private void initViews() {
        initViews(R.layout.layout_news_video_controler2);
    }

    /**
     * Puts the views into their pre-playback look, with everything hidden except the center button
     * (when isShowCenterButton allows it), and makes this view the click listener of every
     * control.
     */
    private void configViews() {
        mVolumeButton.setSelected(false);
        if (iv_left_play_news_video_player != null)
            iv_left_play_news_video_player.setSelected(false);
        if (isShowCenterButton) {
            mCenterPlayButton.setVisibility(VISIBLE);
        }
        mCenterPlayButton.setSelected(false);
        ll_error_tip.setVisibility(GONE);
        tv_title.setVisibility(GONE);
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        mPlayingProgressBar.setVisibility(GONE);
        ff_loading_news_video_player.setVisibility(GONE);
        ll_mobile_net_tip.setVisibility(GONE);
        mCenterPlayButton.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mVolumeButton.setOnClickListener(this);
        if (iv_left_play_news_video_player != null) {
            iv_left_play_news_video_player.setOnClickListener(this);
        }
        if (iv_left_next_news_video_player != null) {
            iv_left_next_news_video_player.setOnClickListener(this);
        }
        ll_error_tip.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_more_video.setOnClickListener(this);
        iv_other_video.setOnClickListener(this);
        // Taps that land outside the child controls arrive in onClick with v == this, where they
        // toggle the panels or start playback from idle.
        setOnClickListener(this);
        findViewById(R.id.tv_mobile_net_tip).setOnClickListener(this);
    }

    @Override
    public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
        super.setViewVideoPlayer(iNewsVideoPlayer);
    }

    /**
     * The gesture feedback hooks from the base class are left empty, so no overlay appears while
     * position, volume or brightness changes.
     */
    @Override
    protected void showChangePosition(long duration, int newPositionProgress) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    @Override
    protected void hideChangeBrightness() {
    }


    /**
     * Stops a parent container, such as a scrolling list, from stealing the drag while the thumb
     * is moved.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // disable parent touch event.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Applies the seek only when the drag ends, since onProgressChanged does nothing, and then
     * schedules the controls to hide again.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // enable parent touch event.
        getParent().requestDisallowInterceptTouchEvent(false);
        if (null == iNewsVideoPlayer) {
            return;
        }
        // A paused player, whether or not it is buffering, is restarted first so the seek lands in
        // a playing stream.
        if (iNewsVideoPlayer.isBufferingPaused() || iNewsVideoPlayer.isPaused()) {
            iNewsVideoPlayer.restart();
        }
        // Maps the 0–100 bar onto the duration, for example a duration of 120000 and progress 25
        // gives 120000 * 25 / 100 = 30000; the float division is truncated back to long.
        long position = (long) (iNewsVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        iNewsVideoPlayer.seekTo(position);
        postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
    }

    /**
     * Refreshes both progress bars and the two time labels from the player; pause state 4 also
     * calls it directly so the bar shows the exact paused position.
     */
    @Override
    protected void updateProgress() {
        if (null == iNewsVideoPlayer) {
            return;
        }
        long position = iNewsVideoPlayer.getCurrentPosition();
        // Cached for the retry path in onClick, which resumes from this position after an error.
        position2Error = position;
        long duration = iNewsVideoPlayer.getDuration();
        int bufferPercentage = iNewsVideoPlayer.getBufferPercentage();
        // The buffer percentage is used as-is because both bars run on the same 0–100 scale as the
        // computed progress.
        mSeekBar.setSecondaryProgress(bufferPercentage);
        mPlayingProgressBar.setSecondaryProgress(bufferPercentage);

        // When the reported position passes the duration by more than 1, the player is released
        // and the position clamped, so the bar reads 100 instead of overshooting; for example
        // 120005 against 120000 shows 100 and the full duration twice.
        if (position - duration > 1) {
            iNewsVideoPlayer.release();
            position = duration;
        }
        // For example position 30000 and duration 120000 gives 100 * 30000 / 120000 = 25.
        int progress = (int) (100f * position / duration);
        mSeekBar.setProgress(progress);
        mPlayingProgressBar.setProgress(progress);
        mCurrentTime.setText(TimeUtil.getTimeText(position));
        mTotalTime.setText(TimeUtil.getTimeText(duration));
    }

    /**
     * Returns the view to its pre-playback look: clears the shared VideoConstant playback flags,
     * stops the progress timer, zeroes both bars, cancels the pending auto-hide and re-syncs the
     * mute button to the global mute flag.
     */
    @Override
    protected void reset() {
        AppLog.d(TAG, "reset");
        VideoConstant.setIsPrepared(false);
        VideoConstant.setIsPaused(false);
        VideoConstant.setIsPreparing(false);
        VideoConstant.setIsBufferingPlaying(false);
        VideoConstant.setIsBufferingPaused(false);
        // Set true only briefly; setControlPanelVisible(false) below sets it back to false.
        isControlPanelShown = true;
        cancelUpdateProgressTimer();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPlayingProgressBar.setProgress(0);
        mPlayingProgressBar.setSecondaryProgress(0);
        removeCallbacks(HideAllPanelRunnable);
        if (mCenterPlayButton != null && isShowCenterButton) {
            mCenterPlayButton.setVisibility(VISIBLE);
        }
        mCenterPlayButton.setSelected(false);
        if (iv_left_play_news_video_player != null)
            iv_left_play_news_video_player.setSelected(false);
        ll_error_tip.setVisibility(GONE);
        setControlPanelVisible(false);
        iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        mPlayingProgressBar.setVisibility(GONE);
        ff_loading_news_video_player.setVisibility(GONE);
        mVolumeButton.setSelected(VideoConstant.isMute());
        mPreviewImage.setBackground(null);
    }

    /**
     * Called before playback begins, so the center button and control bar are out of the way while
     * the loading state takes over.
     */
    @Override
    public void prepareControler() {
        if (null != mCenterPlayButton) {
            mCenterPlayButton.setVisibility(GONE);
        }
        setControlPanelVisible(false);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        onChangePlayViewState(playState);
    }

    /**
     * Modes 10, 11 and 12 are normal, full screen and tiny window, as the case comments state; any
     * other code changes nothing.
     */
    @Override
    protected void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case 10:
                //普通
                if (iv_back != null) iv_back.setVisibility((isNormalBackShow) ? VISIBLE : GONE);
                if (mFullScreen != null) mFullScreen.setSelected(false);
                // In normal mode the title is hidden only when isNormalTitleShow is false;
                // otherwise its current visibility is kept.
                if (tv_title != null && !isNormalTitleShow) tv_title.setVisibility(View.GONE);
                if (playModeListener != null) playModeListener.exitFullScreen();
                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(GONE);
                iv_close.setVisibility(View.GONE);
                if (isShowMore) iv_more_video.setVisibility(VISIBLE);
                if (isShowOther) iv_other_video.setVisibility(VISIBLE);
                break;
            case 11:
                //全屏
                if (iv_back != null) iv_back.setVisibility(VISIBLE);
                if (mFullScreen != null) mFullScreen.setSelected(true);
                // Full screen always shows the title with mTitle, which setTitle or setVideoTitle
                // supplies.
                tv_title.setVisibility(VISIBLE);
                tv_title.setText(mTitle);

                if (playModeListener != null) playModeListener.enterFullScreen();
                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
                iv_close.setVisibility(View.GONE);
                iv_more_video.setVisibility(View.GONE);
                iv_other_video.setVisibility(View.GONE);
                break;
            // Tiny window only reveals back (when isNormalBackShow) and close; the more, other and
            // next buttons keep whatever visibility they had.
            case 12:
                //小窗口
                if (isNormalBackShow) {
                    iv_back.setVisibility(VISIBLE);
                }
                iv_close.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only stores the text; it reaches the title view when full screen is entered, either through
     * mode 11 or the full-screen button.
     */
    @Override
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public ImageView imageView() {
        return mPreviewImage;
    }

    /**
     * Unlike setTitle, this applies at once as well as changing what normal mode does later.
     */
    @Override
    public void setNormalShowTitle(boolean isNormalTitleShow) {
        this.isNormalTitleShow = isNormalTitleShow;
        tv_title.setVisibility(isNormalTitleShow ? VISIBLE : GONE);
    }

    @Override
    public void setShowError(boolean showError) {
        isShowError = showError;
    }

    @Override
    public void isNormalBackShow(boolean isNormalBackShow) {
        this.isNormalBackShow = isNormalBackShow;
        iv_back.setVisibility((isNormalBackShow) ? VISIBLE : GONE);
    }

    @Override
    public void setNextPlayShow(boolean isShowPlayNext) {
        this.isShowPlayNext = isShowPlayNext;
        // The left next button may be null if the layout lacks it.
        if (iv_left_next_news_video_player != null)
            iv_left_next_news_video_player.setVisibility((isShowPlayNext) ? VISIBLE : GONE);
    }

    /**
     * This and the other resource setters below ignore ids of 0 or less, which keeps the drawable
     * from the layout.
     */
    @Override
    public void setCenterPlaySelector(int selectorResId) {
        if (selectorResId > 0) mCenterPlayButton.setImageResource(selectorResId);
    }

    @Override
    public void setFullScreenSelector(int selectorResId) {
        if (selectorResId > 0) mFullScreen.setImageResource(selectorResId);
    }

    @Override
    public void setLeftPlaySelector(int selectorResId) {
        if (selectorResId > 0 && iv_left_play_news_video_player != null)
            iv_left_play_news_video_player.setImageResource(selectorResId);
    }

    @Override
    public void setNextPlaySelector(int selectorResId) {
        if (selectorResId > 0 && iv_left_next_news_video_player != null)
            iv_left_next_news_video_player.setImageResource(selectorResId);
    }

    @Override
    public void setProgressImage(int progressResId) {
        if (progressResId > 0) mSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));
    }

    @Override
    public void setImage(int imageResId) {

    }

    @Override
    public void setLenght(long length) {

    }

    /**
     * Only stores the flag; it gates the center button in configViews, reset, pause states 4 and 6
     * and setAllControlVisible, while idle state 0 shows the button without consulting it.
     */
    @Override
    public void setShowCenterButton(boolean isShowCenterButton) {
        this.isShowCenterButton = isShowCenterButton;
    }

    /**
     * 处理播放的各种状态
     */
    private void onChangePlayViewState(int playState) {
        AppLog.d(TAG, "onChangePlayViewState playState" + playState);
        switch (playState) {
            case 0:
                //空闲
                if (mPreviewImage != null) mPreviewImage.setVisibility(VISIBLE);
                // After completion the idle state keeps the center button hidden and skips onIdle,
                // so a completed video does not look ready to start again.
                if (isCompleted) {
                    if (mCenterPlayButton != null) mCenterPlayButton.setVisibility(GONE);
                } else {
                    if (playStateListener != null) playStateListener.onIdle();
                    if (mCenterPlayButton != null) mCenterPlayButton.setVisibility(VISIBLE);
                }
                cancelUpdateProgressTimer();
                break;
            case 1:
                //准备中
                isCompleted = false;
                VideoConstant.setIsPreparing(true);
                if (ll_mobile_net_tip != null) ll_mobile_net_tip.setVisibility(GONE);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(VISIBLE);
                if (mCenterPlayButton != null) mCenterPlayButton.setVisibility(GONE);
                if (ll_error_tip != null) ll_error_tip.setVisibility(GONE);
                setControlPanelVisible(false);
                if (playStateListener != null) playStateListener.onPreparing();
                break;
            case 2:
                //准备完成
                VideoConstant.setIsPrepared(true);
                // The progress timer starts as soon as the player is prepared, before the playing
                // state arrives.
                startUpdateProgressTimer();
                if (ll_mobile_net_tip != null) ll_mobile_net_tip.setVisibility(GONE);
                if (mPreviewImage != null) mPreviewImage.setVisibility(GONE);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(GONE);
                if (mCenterPlayButton != null) mCenterPlayButton.setVisibility(GONE);
                if (ll_error_tip != null) ll_error_tip.setVisibility(GONE);
                break;
            case 3:
                //正在播放
                startUpdateProgressTimer();
                if (ll_error_tip != null) ll_error_tip.setVisibility(GONE);
                if (ll_mobile_net_tip != null) ll_mobile_net_tip.setVisibility(GONE);
                if (mPreviewImage != null) mPreviewImage.setVisibility(GONE);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(GONE);
                if (mCenterPlayButton != null) mCenterPlayButton.setSelected(true);
                if (iv_left_play_news_video_player != null) iv_left_play_news_video_player.setSelected(true);
                // Schedules the controls to hide 3000 ms after playback starts; pause and
                // completion remove this callback.
                postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
                if (playStateListener != null) playStateListener.onPlaying();
                break;
            case 4:
                //暂停
                VideoConstant.setIsPaused(true);
                // Updates the bar and cached position at the moment of pausing.
                updateProgress();

                if (mCenterPlayButton != null && isShowCenterButton) mCenterPlayButton.setVisibility(VISIBLE);
                if (mCenterPlayButton != null) mCenterPlayButton.setSelected(false);
                if (iv_left_play_news_video_player != null) iv_left_play_news_video_player.setSelected(false);
                // The control bar is shown and the pending auto-hide removed, so the controls stay
                // visible for as long as playback is paused.
                setControlPanelVisible(true);
                removeCallbacks(HideAllPanelRunnable);
                break;
            case 5:
                //正在播放 正在缓冲
                VideoConstant.setIsBufferingPlaying(true);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(VISIBLE);
                if (mCenterPlayButton != null) mCenterPlayButton.setSelected(true);
                if (iv_left_play_news_video_player != null) iv_left_play_news_video_player.setSelected(true);
                postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
                break;
            case 6:
                //暂停 正在缓冲
                VideoConstant.setIsPaused(true);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(VISIBLE);
                if (mCenterPlayButton != null) mCenterPlayButton.setSelected(false);
                if (iv_left_play_news_video_player != null) iv_left_play_news_video_player.setSelected(false);
                if (mCenterPlayButton != null && isShowCenterButton) mCenterPlayButton.setVisibility(VISIBLE);
                removeCallbacks(HideAllPanelRunnable);
                break;
            case -1:
                //错误
                cancelUpdateProgressTimer();
                // Hides the center button and control bar, shows the thin progress bar and posts
                // another auto-hide; the non-confirm branch below then hides the thin bar again.
                setAllControlVisible(false);
                if (ff_loading_news_video_player != null) ff_loading_news_video_player.setVisibility(GONE);
                // When confirmation is needed, the mobile-network prompt is shown instead of the
                // error tip and onError is not fired; without a config none is needed.
                if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                    showConfirm();
                } else {
                    if (ll_error_tip != null && isShowError) ll_error_tip.setVisibility(VISIBLE);
                    if (mPlayingProgressBar != null) mPlayingProgressBar.setVisibility(GONE);
                    if (playStateListener != null) playStateListener.onError();
                }
                break;
            case 7:
                //播放完成
                cancelUpdateProgressTimer();
                removeCallbacks(HideAllPanelRunnable);
                if (mPlayingProgressBar != null) mPlayingProgressBar.setVisibility(GONE);
                if (iv_left_play_news_video_player != null) iv_left_play_news_video_player.setSelected(false);
                if (playStateListener != null) playStateListener.onCompleted();
                // Set after onCompleted so that the next idle state 0 keeps the center button
                // hidden.
                isCompleted = true;
                break;
        }
    }

    /**
     * Treats the confirmation as the start of loading by firing onPreparing, then shows the
     * network prompt in place of the center button; tapping the prompt starts playback in onClick.
     */
    @Override
    public void showConfirm() {
        if (playStateListener != null) playStateListener.onPreparing();
        ll_mobile_net_tip.setVisibility(VISIBLE);
        mCenterPlayButton.setVisibility(GONE);
    }

    /**
     * Shows or hides the control bar and re-syncs the mute button with the global flag; in full
     * screen, back and title follow the bar and the next button follows isShowPlayNext, in normal
     * mode title and next are hidden, and in tiny window only the bar changes.
     */
    private void setControlPanelVisible(boolean isVisible) {
        removeCallbacks(HidePanelRunnable);
        mVolumeButton.setSelected(VideoConstant.isMute());
        if (mControlBar != null) mControlBar.setVisibility(isVisible ? VISIBLE : GONE);
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isFullScreen()) {
            if (iv_back != null) iv_back.setVisibility(isVisible ? VISIBLE : GONE);
            if (tv_title != null) tv_title.setVisibility(isVisible ? VISIBLE : GONE);
            if (iv_left_next_news_video_player != null)
                iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
        } else if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal()) {
            if (tv_title != null) tv_title.setVisibility(GONE);
            if (iv_left_next_news_video_player != null) iv_left_next_news_video_player.setVisibility(GONE);
        }
        isControlPanelShown = isVisible;
    }

    /**
     * Hides only the control bar, whereas HideAllPanelRunnable also hides the center button and
     * shows the thin progress bar.
     */
    Runnable HidePanelRunnable = new Runnable() {
        @Override
        public void run() {
            setControlPanelVisible(false);
        }
    };

    /**
     * 显示或隐藏所有控制控件
     */
    private void setAllControlVisible(boolean isVisible) {
        removeCallbacks(HideAllPanelRunnable);
        if (mCenterPlayButton != null && isShowCenterButton) mCenterPlayButton.setVisibility(isVisible ? View.VISIBLE : GONE);
        setControlPanelVisible(isVisible);
        mPlayingProgressBar.setVisibility(isVisible ? View.GONE : VISIBLE);
        if (iNewsVideoPlayer != null && iNewsVideoPlayer.isNormal())
            iv_back.setVisibility(isNormalBackShow ? VISIBLE : GONE);
        // Every call posts the hide runnable, including calls that show the controls, and because
        // that runnable calls this method again it re-posts itself every 3000 ms until pause,
        // completion or reset removes it.
        postDelayed(HideAllPanelRunnable, CONTROL_PANEL_HIDE_DELAY_TIME);
    }

    Runnable HideAllPanelRunnable = new Runnable() {
        @Override
        public void run() {
            setAllControlVisible(false);
        }
    };

    /**
     * Each branch compares the clicked id; the mobile-network check is a separate if, and the
     * final check for v == this handles taps on the view background.
     */
    @Override
    public void onClick(View v) {
        AppLog.d(TAG, "onClick " + v);

        // Tapping the prompt after an error resumes from the cached position2Error; in any other
        // state playback starts normally.
        if (v.getId() == R.id.ll_mobile_net_tip || v.getId() == R.id.tv_mobile_net_tip) {
            if (iNewsVideoPlayer.isError()) {
                if (null != iNewsVideoPlayer) {
                    iNewsVideoPlayer.start(position2Error);
                }
            } else {
                if (null != iNewsVideoPlayer) {
                    iNewsVideoPlayer.start();
                }
            }
        }
        if (v.getId() == R.id.iv_play_news_video_player || v.getId() == R.id.iv_left_play_news_video_player) {
            handlePlayButton();
        } else if (v.getId() == R.id.iv_full_screen_news_video_player) {
            if (null == iNewsVideoPlayer) {
                return;
            }
            // Entering full screen from normal or tiny window shows the title only while the
            // control bar is shown, so the title does not appear over hidden controls.
            if (iNewsVideoPlayer.isNormal() || iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.enterFullScreen();
                if (tv_title != null)
                    tv_title.setVisibility(isControlPanelShown ? VISIBLE : GONE);
                tv_title.setText(mTitle);
                if (iv_left_next_news_video_player != null)
                    iv_left_next_news_video_player.setVisibility(isShowPlayNext ? VISIBLE : GONE);
            } else if (iNewsVideoPlayer.isFullScreen()) {
                iNewsVideoPlayer.exitFullScreen();
            }
        } else if (v.getId() == R.id.iv_voice_news_video_player) {
            // Keeps the button's selected state, the player and the global VideoConstant mute flag
            // in step; reset and setControlPanelVisible read that flag to re-sync the button.
            if (VideoConstant.isMute()) {
                mVolumeButton.setSelected(false);
                if (iNewsVideoPlayer != null) iNewsVideoPlayer.setMute(false);
                VideoConstant.setIsMute(false);
            } else {
                mVolumeButton.setSelected(true);
                if (iNewsVideoPlayer != null) iNewsVideoPlayer.setMute(true);
                VideoConstant.setIsMute(true);
            }
        } else if (v.getId() == R.id.ll_error_tip) {
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.restart();
            }
        } else if (v.getId() == R.id.iv_back) {
            if (iNewsVideoPlayer == null) return;
            if (iNewsVideoPlayer.isFullScreen()) {
                //退出全屏
                iNewsVideoPlayer.exitFullScreen();
            } else if (iNewsVideoPlayer.isTinyWindow()) {
                //退出小屏
                iNewsVideoPlayer.exitTinyWindow();
            } else if (iNewsVideoPlayer.isNormal()) {
                if (playViewClick != null) playViewClick.onBack();
            }
        } else if (v.getId() == R.id.iv_left_next_news_video_player) {
            if (playNextListener != null) {
                playNextListener.onPlayNext();
            }
        } else if (v.getId() == R.id.iv_close) {
            // Closing the tiny window also pauses active playback and marks the pause as manual,
            // the same way the play button does.
            if (iNewsVideoPlayer.isTinyWindow()) {
                iNewsVideoPlayer.exitTinyWindow();
                if (iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isBufferingPlaying()) {
                    iNewsVideoPlayer.pause();
                    VideoConstant.setIsManualPause(true);
                }
            }
        } else if (v.getId() == R.id.iv_more_video) {
            if (playViewClick != null) playViewClick.onMore();
        } else if (v.getId() == R.id.iv_other_video) {
            if (playViewClick != null) playViewClick.onOther();
        }

        // A tap on the background toggles all controls during playing, paused or buffering; in
        // idle it shows the confirmation when the config requires one, and otherwise starts
        // playback, showing the error tip first when there is no network connection.
        if (v == this) {
            if (null != iNewsVideoPlayer &&
                    (iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isPaused() || iNewsVideoPlayer.isBufferingPlaying() || iNewsVideoPlayer.isBufferingPaused())) {
                setAllControlVisible(!isControlPanelShown);
                AppLog.d(TAG, "iNewsVideoPlayer" + iNewsVideoPlayer.isPlaying());
                return;
            }
            if (iNewsVideoPlayer.isIdle()) {
                if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                    showConfirm();
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    if (ll_error_tip != null && isShowError) ll_error_tip.setVisibility(VISIBLE);
                }
                if (iNewsVideoPlayer != null) iNewsVideoPlayer.start();
            }
        }
    }

    /**
     * Toggles between pause and play and records in VideoConstant whether the pause was manual;
     * from idle it starts playback, unless confirmation is required; preparing, error and
     * completed states are ignored.
     */
    private void handlePlayButton() {
        if (null == iNewsVideoPlayer) {
            return;
        }
        if (iNewsVideoPlayer.isPaused() || iNewsVideoPlayer.isBufferingPaused()) {
            iNewsVideoPlayer.restart();
            VideoConstant.setIsManualPause(false);
        } else if (iNewsVideoPlayer.isPlaying() || iNewsVideoPlayer.isBufferingPlaying()) {
            iNewsVideoPlayer.pause();
            VideoConstant.setIsManualPause(true);
        } else if (iNewsVideoPlayer.isIdle()) {
            if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                showConfirm();
                return;
            }
            if (iNewsVideoPlayer != null) {
                iNewsVideoPlayer.start();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    /**
     * Stores the flag that setVolumeButtonSelector consults and applies the visibility at once.
     */
    @Override
    public void setVolumeButtonShow(boolean isShow) {
        this.isVolumeButtonShow = isShow;
        mVolumeButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setVolumeButtonSelector(int selectorResId) {
        // A non-positive id falls back to the library's default voice selector, but only while the
        // button is shown.
        if (selectorResId > 0) mVolumeButton.setImageResource(selectorResId);
        else if (isVolumeButtonShow)
            mVolumeButton.setImageResource(R.drawable.selector_btn_voice_news_video_player);
    }

    /**
     * Receives back taps in normal mode plus the more and other button taps.
     */
    PlayViewClick playViewClick;

    /**
     * Returns this so that this setter and the other builder-style setters can be chained.
     */
    public FreeStyleControlView setPlayViewClick(PlayViewClick playViewClick) {
        this.playViewClick = playViewClick;
        return this;
    }

    PlayNextListener playNextListener;

    public FreeStyleControlView setPlayNextListener(PlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
        return this;
    }

    /**
     * Applies the visibility immediately; later, normal mode re-shows the button when the flag is
     * true and full screen always hides it.
     */
    public void setShowMore(boolean isShowMore) {
        this.isShowMore = isShowMore;
        if (iv_more_video != null) iv_more_video.setVisibility(isShowMore ? VISIBLE : GONE);
    }

    public void setShowOther(boolean isShowOther) {
        this.isShowOther = isShowOther;
        if (iv_other_video != null) iv_other_video.setVisibility(isShowOther ? VISIBLE : GONE);
    }

    /**
     * mTitle is replaced even when the title is null or empty, but the view text only changes for
     * non-empty titles, so the old text stays visible until full screen is entered, which then
     * sets the text to the empty value.
     */
    public FreeStyleControlView setVideoTitle(String title) {
        AppLog.d(TAG, "title " + title);
        mTitle = title;
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        return this;
    }

    /**
     * Notified of idle, preparing, playing, error and completed transitions from
     * onChangePlayViewState, and of preparing from showConfirm.
     */
    PlayStateListener playStateListener;

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * Told when mode 11 enters full screen and when mode 10 returns to normal.
     */
    PlayModeListener playModeListener;

    public void setPlayModeListener(PlayModeListener playModeListener) {
        this.playModeListener = playModeListener;
    }

}
