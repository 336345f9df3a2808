/*
 * Abstract overlay for a video player. It holds the player and its listeners, runs a
 * self-reposting one-second timer that calls updateProgress, and turns full-screen drags into
 * seek, brightness or volume changes. A drag picks its kind once the finger passes 80 px. During
 * the drag it shows a preview through the abstract show methods. On release it applies a seek or
 * hides the indicator. Subclasses supply every visual part.
 */
package cn.britenor.library.video.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayNextListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.utils.VideoUtil;

/**
 * 播放器控制器基类：盖在视频上，随播放状态（onPlayStateChanged）与播放模式（onPlayModeChanged）变化，
 * 按计时器刷新进度。全屏时横向滑动调整进度，左半边竖向滑动调整亮度，右半边竖向滑动调整音量。
 */
public abstract class NewsVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    /** 进度刷新间隔（毫秒） */
    private static final long UPDATE_PROGRESS_INTERVAL = 1000;
    /** 手指滑动超过此距离（像素）才算手势 */
    private static final int GESTURE_THRESHOLD = 80;

    /**
     * Null until setViewVideoPlayer is called; onTouch ignores every touch while it is null.
     */
    protected INewsVideoPlayer iNewsVideoPlayer;
    protected IVideoConfig iVideoConfig;
    protected PlayStateListener playStateListener;
    protected PlayViewClick playViewClick;
    protected PlayNextListener playNextListener;

    /**
     * Bound to the main looper, so updateProgress always runs on the main thread.
     */
    private final Handler mProgressHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run posts itself again, so the loop continues until cancelUpdateProgressTimer removes
     * it.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mProgressHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
        }
    };

    /**
     * Gesture state for a single touch sequence. It is reset on ACTION_DOWN, and at most one of
     * the three flags is set per sequence.
     */
    private float mDownX;
    private float mDownY;
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    /**
     * Seek target computed during moves and applied only when the finger lifts.
     */
    private long mNewPosition;

    public NewsVideoPlayerController(Context context) {
        super(context);
        // The view listens to its own touches, which is how onTouch receives them.
        setOnTouchListener(this);
    }

    public void setViewVideoPlayer(INewsVideoPlayer iNewsVideoPlayer) {
        this.iNewsVideoPlayer = iNewsVideoPlayer;
    }

    public void setVideoConfig(IVideoConfig iVideoConfig) {
        this.iVideoConfig = iVideoConfig;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * These setters return this so calls can be chained.
     */
    public NewsVideoPlayerController setPlayNextListener(PlayNextListener playNextListener) {
        this.playNextListener = playNextListener;
        return this;
    }

    public NewsVideoPlayerController setPlayViewClick(PlayViewClick playViewClick) {
        this.playViewClick = playViewClick;
        return this;
    }

    public NewsVideoPlayerController setVideoTitle(String title) {
        setTitle(title);
        return this;
    }

    /**
     * 开始按间隔刷新进度，已在刷新时重新计时
     */
    protected void startUpdateProgressTimer() {
        // Cancelling first keeps at most one pending run, so calling this twice does not double
        // the refresh rate.
        cancelUpdateProgressTimer();
        mProgressHandler.postDelayed(mProgressRunnable, UPDATE_PROGRESS_INTERVAL);
    }

    protected void cancelUpdateProgressTimer() {
        mProgressHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 只在全屏且已开始播放时处理手势
        if (iNewsVideoPlayer == null || !iNewsVideoPlayer.isFullScreen()) {
            // Outside full screen it returns false and leaves the touch to normal handling.
            return false;
        }
        // Gestures work only while playing, paused or buffering. In every other state any open
        // indicator is hidden and the touch is not consumed.
        if (iNewsVideoPlayer.isIdle() || iNewsVideoPlayer.isError() || iNewsVideoPlayer.isPreparing()
                || iNewsVideoPlayer.isPrepared() || iNewsVideoPlayer.isCompleted()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = mDownY - y;  // 向上为正
                // The kind is chosen once. Horizontal is checked first, so a diagonal drag past 80
                // px on both axes becomes a seek.
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    if (Math.abs(deltaX) >= GESTURE_THRESHOLD) {
                        // Stopped so the timer's updateProgress does not overwrite the seek
                        // preview during the drag.
                        cancelUpdateProgressTimer();
                        mNeedChangePosition = true;
                        mGestureDownPosition = iNewsVideoPlayer.getCurrentPosition();
                    } else if (Math.abs(deltaY) >= GESTURE_THRESHOLD) {
                        // The side is decided by where the finger went down, not where it is now.
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            mGestureDownBrightness = getBrightness();
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = iNewsVideoPlayer.getVolume();
                        }
                    }
                }
                // Example: duration 60000, width 1000 px, start position 10000, a drag 250 px to
                // the right gives 10000 + 60000*250/1000 = 25000. The result is clamped to
                // 0..duration, and the width check avoids a division by zero.
                if (mNeedChangePosition && getWidth() > 0) {
                    long duration = iNewsVideoPlayer.getDuration();
                    mNewPosition = Math.max(0, Math.min(duration,
                            mGestureDownPosition + (long) (duration * deltaX / getWidth())));
                    // A duration of 0 shows 0 % instead of dividing by zero; in the example above,
                    // 100*25000/60000 gives 41.
                    int progress = duration > 0 ? (int) (100f * mNewPosition / duration) : 0;
                    showChangePosition(duration, progress);
                }
                if (mNeedChangeBrightness && getHeight() > 0) {
                    // 滑过整个高度的三分之一即从最暗到最亮
                    float brightness = Math.max(0f, Math.min(1f, mGestureDownBrightness + deltaY * 3 / getHeight()));
                    setBrightness(brightness);
                    showChangeBrightness((int) (100 * brightness));
                }
                if (mNeedChangeVolume && getHeight() > 0) {
                    int maxVolume = iNewsVideoPlayer.getMaxVolume();
                    // Example: max volume 15, height 900 px, start volume 7, a drag 100 px up adds
                    // (int)(15*100*3/900) = 5, giving 12. The cast truncates toward zero, and the
                    // result is clamped to 0..max.
                    int volume = Math.max(0, Math.min(maxVolume,
                            mGestureDownVolume + (int) (maxVolume * deltaY * 3 / getHeight())));
                    iNewsVideoPlayer.setVolume(volume);
                    showChangeVolume(maxVolume > 0 ? (int) (100f * volume / maxVolume) : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The seek happens once, on release, and the progress timer stopped at the start
                // of the drag is restarted.
                if (mNeedChangePosition) {
                    iNewsVideoPlayer.seekTo(mNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                // Brightness was already applied during the moves, so releasing only hides the
                // indicator.
                if (mNeedChangeBrightness) {
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    hideChangeVolume();
                    return true;
                }
                break;
        }
        // Moves are consumed only once a gesture has started; before the 80 px threshold they pass
        // through.
        return mNeedChangePosition || mNeedChangeVolume || mNeedChangeBrightness;
    }

    /**
     * 当前窗口亮度 0~1，跟随系统时按 0.5 算
     */
    private float getBrightness() {
        // Without an Activity behind the context the value is also taken as 0.5.
        Activity activity = VideoUtil.scanForActivity(getContext());
        if (activity == null) {
            return 0.5f;
        }
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    /**
     * Changes only this Activity's window brightness, and does nothing without an Activity. It is
     * not restored when the gesture ends.
     */
    private void setBrightness(float brightness) {
        Activity activity = VideoUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 播放器开始接管前隐藏控制器上的按钮
     */
    protected abstract void prepareControler();

    /**
     * 播放状态：-1错误，0空闲，1准备中，2准备完成，3播放中，4暂停，5缓冲中(播放)，6缓冲中(暂停)，7播放完成
     */
    protected abstract void onPlayStateChanged(int playState);

    /**
     * 播放模式：10正常，11全屏，12小窗口
     */
    protected abstract void onPlayModeChanged(int playMode);

    /**
     * 回到初始状态
     */
    protected abstract void reset();

    /**
     * 刷新进度，由计时器调用
     */
    protected abstract void updateProgress();

    /**
     * 手势调整进度时显示
     *
     * @param duration            总时长
     * @param newPositionProgress 新位置的百分比
     */
    protected abstract void showChangePosition(long duration, int newPositionProgress);

    /**
     * Called when a seek gesture ends and whenever a touch arrives in a state that allows no
     * gesture.
     */
    protected abstract void hideChangePosition();

    /**
     * @param newVolumeProgress 音量百分比
     */
    protected abstract void showChangeVolume(int newVolumeProgress);

    /**
     * Called when a volume gesture ends and whenever a touch arrives in a state that allows no
     * gesture.
     */
    protected abstract void hideChangeVolume();

    /**
     * @param newBrightnessProgress 亮度百分比
     */
    protected abstract void showChangeBrightness(int newBrightnessProgress);

    /**
     * Called when a brightness gesture ends and whenever a touch arrives in a state that allows no
     * gesture.
     */
    protected abstract void hideChangeBrightness();

    /**
     * 封面图
     */
    public abstract ImageView imageView();

    /**
     * Also reached through setVideoTitle.
     */
    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLenght(long length);

    public abstract void setNormalShowTitle(boolean isShow);

    public abstract void isNormalBackShow(boolean isShow);

    public abstract void setShowCenterButton(boolean isShow);

    public abstract void setShowError(boolean isShow);

    public abstract void setVolumeButtonShow(boolean isShow);

    public abstract void setNextPlayShow(boolean isShow);

    public abstract void setCenterPlaySelector(int resId);

    public abstract void setFullScreenSelector(int resId);

    public abstract void setLeftPlaySelector(int resId);

    public abstract void setNextPlaySelector(int resId);

    public abstract void setProgressImage(int resId);

    public abstract void setVolumeButtonSelector(int resId);

    /**
     * 显示播放前的提示（如非WiFi网络）
     */
    public abstract void showConfirm();
}
