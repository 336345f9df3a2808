/*
 * Puts a SurfaceView inside a frame and drives a QuanoRioPlayer that draws onto it. The view
 * tracks two state codes: the state the player is really in and the state the caller asked for.
 * setVideoPath builds a new player and prepares it asynchronously, and the prepared callback then
 * applies a saved seek and starts playback if start came early. The surface callbacks attach and
 * detach the display as the surface comes and goes, so the player may exist before or after the
 * surface. onLayout sizes and centres the SurfaceView from the video size and the scaling mode.
 */
package com.quanorio.media.player.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.quanorio.media.player.jdcplayer.IMediaPlayer;

import java.io.IOException;

/**
 * 视频播放控件：QuanoRioPlayer 播放，画面画在 SurfaceView 上。播放器准备好之前调用的 start 与 seekTo
 * 先记下，准备好后再执行。
 */
public class QuanoRioVideoView extends FrameLayout {
    private static final String TAG = "QuanoRioVideoView";

    /**
     * Only ERROR, IDLE and PREPARING stop calls from reaching the player, as isInPlaybackState
     * shows. PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED all let them through.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** 当前状态与调用方要求的状态；准备好时按后者开始播放 */
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    private String mPath;
    private QuanoRioPlayer mMediaPlayer;
    private final SurfaceView mSurfaceView;
    /**
     * Null while no surface exists. mSHCallback sets it and clears it.
     */
    private SurfaceHolder mSurfaceHolder;
    private int mScalingMode = QuanoRioPlayer.VIDEO_SCALING_MODE_NOSCALE_TO_FIT;
    /**
     * Video size from the prepared and size-changed callbacks. It stays 0 until the first of
     * these, which makes onLayout leave the SurfaceView filling the frame.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * A seek position saved while the player is not playable, where 0 means nothing is saved. So
     * seekTo(0) before preparation is not replayed.
     */
    private long mSeekWhenPrepared;
    private int mBufferPercentage;
    /**
     * Kept so that every player created by openVideo gets the same mute setting.
     */
    private boolean mMute;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public QuanoRioVideoView(Context context) {
        this(context, null);
    }

    public QuanoRioVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The holder callback is registered in the constructor, so mSurfaceHolder is captured
        // whenever the surface is created.
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(mSHCallback);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * {@link QuanoRioPlayer#VIDEO_SCALING_MODE_NOSCALE_TO_FIT} 保持比例完整显示，
     * {@link QuanoRioPlayer#VIDEO_SCALING_MODE_SCALE_TO_FIT} 拉伸铺满，
     * {@link QuanoRioPlayer#VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING} 保持比例铺满并裁掉超出部分
     */
    public void setScalingMode(int scalingMode) {
        mScalingMode = scalingMode;
        requestLayout();
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new path drops any seek saved for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
    }

    private void openVideo() {
        if (mPath == null) {
            return;
        }
        // 之前的播放器先释放，但保留调用方要求的状态
        release(false);
        // The player gets the view's own listeners, which update the state codes before passing
        // the event to the caller's listeners.
        mMediaPlayer = new QuanoRioPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mPath));
            // If no surface exists yet, surfaceCreated attaches one later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setPlayerMute(mMute);
            // Preparation finishes in mPreparedListener. Until then, start and seekTo are recorded
            // rather than sent to the player.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "Unable to open content: " + mPath, e);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, 1, 0);
        }
    }

    /**
     * True once prepared, whether playing, paused or completed. It is false while preparing, when
     * calls must not reach the player.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    /**
     * The target state is set even when the player is not playable, so that onPrepared starts
     * playback once it is ready.
     */
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * Before preparation this only clears the wish to play. The player is paused only when it is
     * actually playing.
     */
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * When the player is not playable, the position is saved and replayed in onPrepared. A direct
     * seek clears any saved position so that it is not applied twice.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * 准备好之前为 -1
     */
    public int getDuration() {
        // The player's long value is cast to int. Callers can tell "not prepared" apart by -1
        // here, while getCurrentPosition returns 0 in that case.
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        // The last percentage reported since openVideo reset it to 0, or 0 when there is no
        // player.
        return mMediaPlayer != null ? mBufferPercentage : 0;
    }

    public void setPlayerMute(boolean mute) {
        // The flag is also kept for players created later by openVideo.
        mMute = mute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayerMute(mute);
        }
    }

    public Bitmap takeSnapShot() {
        return mMediaPlayer != null ? mMediaPlayer.takeSnapShot() : null;
    }

    /**
     * Unlike release(false), this stops the player before releasing it and clears both states, so
     * a later prepare does not start playback by itself.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * 释放播放器
     *
     * @param clearTargetState 是否同时清除调用方要求的状态
     */
    public void release(boolean clearTargetState) {
        // reset and then release. With false, as openVideo uses, a start requested before the
        // reopen survives into the next onPrepared.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    /**
     * The order matters. The state becomes PREPARED first, so the seekTo and start calls below
     * pass isInPlaybackState and reach the player. The caller's listener runs before the saved
     * seek and the automatic start.
     */
    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // Example: seekTo(5000) before preparation saved 5000. Here it becomes a real seek,
            // and the saved value goes back to 0.
            if (mSeekWhenPrepared != 0) {
                seekTo((int) mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            requestLayout();
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // The new size triggers a relayout before the caller is told.
            mVideoWidth = width;
            mVideoHeight = height;
            requestLayout();
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Both states become COMPLETED. isInPlaybackState still holds, so a later start()
            // reaches the player.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            // Both states become ERROR, which blocks playback calls until openVideo prepares
            // again. The method returns true only when the caller's listener reports the error as
            // handled.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mBufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so that a player created later in openVideo can use it.
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The player is detached from the destroyed surface. A new surface is attached in
            // surfaceCreated.
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * 按缩放模式与视频宽高比摆放画面，居中
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // With an unknown video or view size, or in SCALE_TO_FIT mode, the SurfaceView keeps the
        // full-frame layout from super, stretching the picture.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0
                || mScalingMode == QuanoRioPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT) {
            return;
        }
        // Example: a 1280x720 video in a 1000x1000 view gives scaleX 0.78125 and scaleY about
        // 1.389.
        float scaleX = (float) width / mVideoWidth;
        float scaleY = (float) height / mVideoHeight;
        // Crop mode takes the larger scale, and every other mode the smaller. In the example, fit
        // gives 1000x563 (562.5 rounded), and crop gives 1778x1000.
        float scale = mScalingMode == QuanoRioPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        int surfaceWidth = Math.round(mVideoWidth * scale);
        int surfaceHeight = Math.round(mVideoHeight * scale);
        // The leftover space is split evenly. Fit gives top 218 and bottom 781. In crop mode the
        // leftover is negative, left -389, so the view extends past both edges and the frame cuts
        // it off.
        mSurfaceView.layout((width - surfaceWidth) / 2, (height - surfaceHeight) / 2,
                (width + surfaceWidth) / 2, (height + surfaceHeight) / 2);
    }
}
