package com.prim_player_cc.decoder_cc;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.prim_player_cc.config.AVOptions;
import com.prim_player_cc.decoder_cc.listener.OnPlayerEventListener;
import com.prim_player_cc.render_cc.IRenderView;
import com.prim_player_cc.source_cc.PlayerSource;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) decoder base: a decoder drives one player and
 * reports what it does as events, and the base keeps the decoder's state from them. While a
 * prepare runs the state holds the last request (start, pause, stop or reset), which the decoder
 * carries out once prepared.
 */
public abstract class AbsDecoderCC {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_STOPPED = -2;
    public static final int STATE_RELEASED = -3;
    public static final int STATE_DESTROYED = -4;
    public static final int STATE_PREPARING = -5;
    public static final int STATE_RESET = -6;

    protected int mCurrentState = STATE_IDLE;

    private OnPlayerEventListener mOnPlayerEventListener;
    private OnPlayerEventListener mOnErrorEventListener;
    private int mBufferPercentage;

    public int getState() {
        return mCurrentState;
    }

    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnPlayerEventListener listener) {
        mOnErrorEventListener = listener;
    }

    protected void triggerPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -2010: // prepareAsync
                mCurrentState = STATE_PREPARING;
                break;
            case -1012: // start
            case -1014: // resume
                mCurrentState = STATE_PLAYING;
                break;
            case -1013: // pause
                mCurrentState = STATE_PAUSED;
                break;
            case -1015: // stop
                mCurrentState = STATE_STOPPED;
                break;
            case -1016: // reset
                mCurrentState = STATE_RESET;
                break;
            case -1019: // completion
                mCurrentState = STATE_COMPLETED;
                break;
            case -1025: // release
                mCurrentState = STATE_RELEASED;
                break;
            case -1017: // destroy
                mCurrentState = STATE_DESTROYED;
                break;
        }
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected void triggerErrorEvent(Bundle bundle, int errorCode) {
        mCurrentState = STATE_ERROR;
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onPlayerEvent(errorCode, bundle);
        }
    }

    protected void triggerBufferUpdate(Bundle bundle, int percent) {
        mBufferPercentage = percent;
    }

    public void destroy() {
        mOnPlayerEventListener = null;
        mOnErrorEventListener = null;
    }

    public abstract void bindVideoView(View videoView);

    public abstract IRenderView getRenderView();

    public abstract void setDataSource(PlayerSource dataSource);

    public abstract PlayerSource getDataSource();

    public abstract void setAVOptions(AVOptions options);

    public abstract void prepareAsync() throws IllegalStateException;

    public abstract void start() throws IllegalStateException;

    public abstract void start(long startPos) throws IllegalStateException;

    public abstract void pause() throws IllegalStateException;

    public abstract void stop();

    public abstract void resume();

    public abstract void reset();

    public abstract void release();

    public abstract void seek(long position) throws IllegalStateException;

    public abstract void setLooping(boolean looping);

    public abstract boolean isLooping();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setSpeed(float speed);

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract int getVideoSarNum();

    public abstract int getVideoSarDen();

    public abstract void setWakeMode(Context context, int mode);

    public abstract void setLogEnabled(boolean enable);
}
