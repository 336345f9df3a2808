package com.prim_player_cc.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.config.AVOptions;
import com.prim_player_cc.cover_cc.BaseCover;
import com.prim_player_cc.cover_cc.CoverGroup;
import com.prim_player_cc.cover_cc.IMediaPlayerControl;
import com.prim_player_cc.cover_cc.listener.OnCoverGestureListener;
import com.prim_player_cc.decoder_cc.AbsDecoderCC;
import com.prim_player_cc.decoder_cc.listener.OnPlayerEventListener;
import com.prim_player_cc.expand.producer.NetworkEventProducer;
import com.prim_player_cc.render_cc.IRenderView;
import com.prim_player_cc.source_cc.PlayerSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) player view. It plays through the decoder
 * PrimPlayerCC has in use, gives it a TextureView to draw into, lays the covers of its group over
 * it and hands them and its listener the decoder's events, with its own on top: -1020 with
 * "player_update_status" when the decoder's state changes, and every second while playing -1018
 * with "player_current", "player_duration" and "player_buffer". Covers hear gestures from the top
 * down; network producers report while the view is attached.
 */
public class PrimPlayerCCView extends FrameLayout implements IMediaPlayerControl {
    public static final int EVENT_TIMER_UPDATE = -1018;
    public static final int EVENT_STATUS_UPDATE = -1020;
    static final long TIMER_INTERVAL_MS = 1000;

    private AbsDecoderCC mDecoder;
    private PlayerSource mSource;
    private AVOptions mOptions;
    private CoverGroup mCoverGroup;
    private OnPlayerEventListener mOnPlayerEventListener;
    private final List<NetworkEventProducer> mProducers = new ArrayList<>();
    private final FrameLayout mCoverContainer;
    private RenderTextureView mRenderView;
    private Surface mSurface;
    private int mLastState = AbsDecoderCC.STATE_IDLE;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector mGestureDetector;

    public PrimPlayerCCView(Context context) {
        this(context, null);
    }

    public PrimPlayerCCView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimPlayerCCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnCoverGestureListener l : gestureCovers()) if (l.onDown(e)) return true;
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (OnCoverGestureListener l : gestureCovers()) if (l.onSingleTapUp(e)) return true;
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnCoverGestureListener l : gestureCovers()) if (l.onDoubleTap(e)) return true;
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnCoverGestureListener l : gestureCovers()) if (l.onScroll(e1, e2, distanceX, distanceY)) return true;
                return false;
            }
        });
    }

    // ------------------- setup -------------------

    public void setDataSource(PlayerSource source) {
        mSource = source;
        AbsDecoderCC decoder = decoder();
        decoder.setAVOptions(mOptions);
        attachRenderView();
        decoder.setDataSource(source);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
        if (mDecoder != null) {
            mDecoder.setAVOptions(options);
        }
    }

    public void setCoverGroup(CoverGroup coverGroup) {
        if (mCoverGroup != null) {
            mCoverGroup.bindControl(null);
        }
        mCoverContainer.removeAllViews();
        mCoverGroup = coverGroup;
        if (coverGroup != null) {
            for (BaseCover cover : coverGroup.getCovers()) {
                mCoverContainer.addView(cover.getCoverView(),
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            coverGroup.bindControl(this);
        }
    }

    public void addEventProducer(NetworkEventProducer producer) {
        mProducers.add(producer);
        if (isAttachedToWindow()) {
            producer.attach(getContext(), mExpandEventSender);
        }
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    private AbsDecoderCC decoder() {
        if (mDecoder == null) {
            mDecoder = PrimPlayerCC.getInstance().createDecoder();
            mDecoder.setOnPlayerEventListener(mPlayerEventReceiver);
            mDecoder.setOnErrorEventListener(mErrorEventReceiver);
            mDecoder.bindVideoView(this);
        }
        return mDecoder;
    }

    // ------------------- control -------------------

    @Override
    public void start() {
        if (mDecoder != null) mDecoder.start();
    }

    @Override
    public void pause() {
        if (mDecoder != null) mDecoder.pause();
    }

    public void stop() {
        if (mDecoder != null) mDecoder.stop();
    }

    @Override
    public void rePlay() {
        if (mSource != null) {
            setDataSource(mSource);
        }
    }

    public void seekTo(long position) {
        if (mDecoder != null) mDecoder.seek(position);
    }

    public void setLooping(boolean looping) {
        if (mDecoder != null) mDecoder.setLooping(looping);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mDecoder != null) mDecoder.setVolume(leftVolume, rightVolume);
    }

    @Override
    public boolean isPlaying() {
        return mDecoder != null && mDecoder.isPlaying();
    }

    @Override
    public int getState() {
        return mDecoder == null ? AbsDecoderCC.STATE_IDLE : mDecoder.getState();
    }

    public long getCurrentPosition() {
        return mDecoder == null ? 0 : mDecoder.getCurrentPosition();
    }

    public long getDuration() {
        return mDecoder == null ? 0 : mDecoder.getDuration();
    }

    @Override
    public PlayerSource getPlayerSource() {
        return mSource;
    }

    // ------------------- drawing surface -------------------

    private void attachRenderView() {
        if (mRenderView != null) {
            return;
        }
        mRenderView = new RenderTextureView(getContext());
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mDecoder != null) mDecoder.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mDecoder != null) mDecoder.setSurface(null);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void releaseSurface() {
        if (mDecoder != null) mDecoder.setSurface(null);
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mRenderView != null) {
            RenderTextureView renderView = mRenderView;
            mRenderView = null;
            renderView.setSurfaceTextureListener(null);
            removeView(renderView);
        }
    }

    private static class RenderTextureView extends TextureView implements IRenderView {
        RenderTextureView(Context context) {
            super(context);
        }
    }

    // ------------------- events -------------------

    private final OnPlayerEventListener mPlayerEventReceiver = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            dispatchPlayEvent(eventCode, bundle);
            checkState();
        }
    };

    private void dispatchPlayEvent(int eventCode, Bundle bundle) {
        if (mCoverGroup != null) mCoverGroup.dispatchPlayEvent(eventCode, bundle);
        if (mOnPlayerEventListener != null) mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    private final OnPlayerEventListener mErrorEventReceiver = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if (mCoverGroup != null) mCoverGroup.dispatchErrorEvent(eventCode, bundle);
            checkState();
        }
    };

    private final OnPlayerEventListener mExpandEventSender = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            if (mCoverGroup != null) mCoverGroup.dispatchExpandEvent(eventCode, bundle);
        }
    };

    private void checkState() {
        int state = getState();
        if (state == mLastState) {
            return;
        }
        mLastState = state;
        Bundle bundle = new Bundle();
        bundle.putInt("player_update_status", state);
        dispatchPlayEvent(EVENT_STATUS_UPDATE, bundle);
        mHandler.removeCallbacks(mTimer);
        if (state == AbsDecoderCC.STATE_PLAYING) {
            mHandler.postDelayed(mTimer, TIMER_INTERVAL_MS);
        }
    }

    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mDecoder == null || !mDecoder.isPlaying()) {
                return;
            }
            long duration = mDecoder.getDuration();
            if (duration > 0) {
                Bundle bundle = new Bundle();
                bundle.putLong("player_current", mDecoder.getCurrentPosition());
                bundle.putLong("player_duration", duration);
                bundle.putLong("player_buffer", mDecoder.getBufferPercentage());
                dispatchPlayEvent(EVENT_TIMER_UPDATE, bundle);
            }
            mHandler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    // ------------------- gestures and attachment -------------------

    /** The enabled, visible covers that hear gestures, from the top down. */
    private List<OnCoverGestureListener> gestureCovers() {
        List<OnCoverGestureListener> listeners = new ArrayList<>();
        if (mCoverGroup == null) {
            return listeners;
        }
        List<BaseCover> covers = mCoverGroup.getCovers();
        for (int i = covers.size() - 1; i >= 0; i--) {
            BaseCover cover = covers.get(i);
            if (cover instanceof OnCoverGestureListener && cover.isEnabled()
                    && cover.getCoverView().getVisibility() == View.VISIBLE) {
                listeners.add((OnCoverGestureListener) cover);
            }
        }
        return listeners;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            for (OnCoverGestureListener l : gestureCovers()) if (l.onTouchCancle()) break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (NetworkEventProducer producer : mProducers) {
            producer.attach(getContext(), mExpandEventSender);
        }
        if (getState() == AbsDecoderCC.STATE_PLAYING) {
            mHandler.postDelayed(mTimer, TIMER_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTimer);
        for (NetworkEventProducer producer : mProducers) {
            producer.detach();
        }
    }
}
