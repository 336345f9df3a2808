/*
 * Timing is made up rather than read from a decoder: prepareAsync finishes after a fixed 300 ms, a
 * seek after a fixed 200 ms, and buffering rises in fixed steps. The position is mPosition plus
 * (uptime − mClockStart) × speed, capped at the duration. For example, 2 s after start at speed
 * 1.5 from 0 it is 3000 ms.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Stand-in for the playback engine of ijkplayer (tv.danmaku.ijk.media.player), which decodes and
 * draws through native libraries that can't be had here. Nothing is decoded or drawn. This is a
 * plain player run by a clock: a Handler on the Looper of the thread that made it (the main Looper
 * when that thread has none), so under Robolectric the test clock drives it. It prepares, reports
 * the video size, buffering, the first frame and completion to its listeners, and obeys start,
 * pause, seek, stop, reset and release.
 * <p>
 * The media is nominal: every playable source holds {@link #MEDIA_DURATION_MS} of
 * {@link #VIDEO_WIDTH}x{@link #VIDEO_HEIGHT} video. Local files, content Uris and data sources must
 * be readable, or preparing ends in an error; network streams are not fetched. rtmp and rtsp
 * streams play as live streams: no duration, no seeking, no completion.
 */
public abstract class ClockMediaPlayer implements IMediaPlayer {
    public static final long MEDIA_DURATION_MS = 15000;
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    public static final float VIDEO_FPS = 25f;

    static final long PREPARE_DELAY_MS = 300;
    static final long SEEK_DELAY_MS = 200;
    static final long BUFFER_TICK_MS = 500;
    static final int BUFFER_STEP_PERCENT = 25;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private final Handler mHandler;
    private int mState = STATE_IDLE;

    private String mDataSource;
    private boolean mReadable;
    private boolean mLive;

    private long mDuration;
    private int mVideoWidth;
    private int mVideoHeight;
    /** Position at mClockStart; while playing the position runs on from it. */
    private long mPosition;
    /** Uptime from which the position runs; later than now while a seek is loading. */
    private long mClockStart;
    private float mSpeed = 1f;
    private boolean mLooping;
    private boolean mStartWhenPrepared;
    private boolean mRenderingStarted;
    private boolean mSeekBuffering;
    private int mBufferPercent;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    protected ClockMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Whether the player starts by itself once prepared. */
    protected abstract boolean isStartOnPrepared();

    // ------------------- data source -------------------

    @Override
    public void setDataSource(String path) throws IOException {
        setSource(path, isReadable(null, Uri.parse(path)));
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setSource(uri.toString(), isReadable(context, uri));
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        // A valid descriptor counts as playable whatever it holds, since nothing is read from it,
        // while a real player would probe its content.
        setSource(fd.toString(), fd.valid());
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        boolean readable;
        try {
            readable = mediaDataSource.getSize() > 0;
        } catch (IOException e) {
            readable = false;
        }
        setSource(mediaDataSource.toString(), readable);
    }

    private void setSource(String source, boolean readable) {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
        mDataSource = source;
        mReadable = readable;
        String scheme = Uri.parse(source).getScheme();
        mLive = "rtmp".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme);
        mState = STATE_INITIALIZED;
    }

    private static boolean isReadable(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).canRead();
        }
        if (context != null && ("content".equalsIgnoreCase(scheme) || "android.resource".equalsIgnoreCase(scheme))) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in != null;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        // Network streams are not fetched.
        return true;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    // ------------------- playback -------------------

    @Override
    public void prepareAsync() {
        // Called in any other state this returns quietly, where the system MediaPlayer throws
        // IllegalStateException.
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            return;
        }
        mState = STATE_PREPARING;
        mRenderingStarted = false;
        mHandler.postDelayed(mPrepareDone, PREPARE_DELAY_MS);
    }

    private final Runnable mPrepareDone = new Runnable() {
        @Override
        public void run() {
            if (!mReadable) {
                fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            mState = STATE_PREPARED;
            mDuration = mLive ? 0 : MEDIA_DURATION_MS;
            mVideoWidth = VIDEO_WIDTH;
            mVideoHeight = VIDEO_HEIGHT;
            mPosition = 0;
            mBufferPercent = 0;
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(ClockMediaPlayer.this, mVideoWidth, mVideoHeight, 1, 1);
            }
            if (!mLive) {
                mBufferTick.run();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(ClockMediaPlayer.this);
            }
            if (mState == STATE_PREPARED && (mStartWhenPrepared || isStartOnPrepared())) {
                start();
            }
            mStartWhenPrepared = false;
        }
    };

    private final Runnable mBufferTick = new Runnable() {
        @Override
        public void run() {
            // The steps are fixed whatever the source's size: 25 at once when prepared, then 50,
            // 75 and 100 at 500 ms spacing, so the media is fully loaded 1.5 s after preparing.
            mBufferPercent = Math.min(100, mBufferPercent + BUFFER_STEP_PERCENT);
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(ClockMediaPlayer.this, mBufferPercent);
            }
            if (mBufferPercent < 100) {
                mHandler.postDelayed(this, BUFFER_TICK_MS);
            }
        }
    };

    @Override
    public void start() {
        if (mState == STATE_PREPARING) {
            mStartWhenPrepared = true;
            return;
        }
        // A start in idle, initialized, stopped, error or end state is silently dropped here,
        // while the system MediaPlayer reports such a call through onError and enters its error
        // state.
        if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            return;
        }
        if (mState == STATE_COMPLETED) {
            mPosition = 0;
        }
        mState = STATE_STARTED;
        mClockStart = Math.max(mClockStart, now());
        scheduleCompletion();
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    info(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mState != STATE_STARTED) {
            return;
        }
        mPosition = getCurrentPosition();
        mClockStart = now();
        mState = STATE_PAUSED;
        mHandler.removeCallbacks(mCompletion);
    }

    @Override
    public void seekTo(long msec) {
        if (mLive || (mState != STATE_PREPARED && mState != STATE_STARTED
                && mState != STATE_PAUSED && mState != STATE_COMPLETED)) {
            return;
        }
        if (mState == STATE_COMPLETED) {
            mState = STATE_PAUSED;
        }
        mPosition = Math.max(0, Math.min(msec, mDuration));
        // The position holds while the seek loads.
        mClockStart = now() + SEEK_DELAY_MS;
        mHandler.removeCallbacks(mSeekDone);
        if (mState == STATE_STARTED) {
            scheduleCompletion();
            if (!mSeekBuffering) {
                mSeekBuffering = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        info(MEDIA_INFO_BUFFERING_START, 0);
                    }
                });
            }
        }
        mHandler.postDelayed(mSeekDone, SEEK_DELAY_MS);
    }

    private final Runnable mSeekDone = new Runnable() {
        @Override
        public void run() {
            if (mSeekBuffering) {
                mSeekBuffering = false;
                info(MEDIA_INFO_BUFFERING_END, 0);
            }
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(ClockMediaPlayer.this);
            }
        }
    };

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mLive || mState != STATE_STARTED) {
            return;
        }
        long hold = Math.max(0, mClockStart - now());
        long left = (long) Math.ceil((mDuration - mPosition) / mSpeed);
        mHandler.postDelayed(mCompletion, hold + Math.max(0, left));
    }

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            if (getCurrentPosition() < mDuration) {
                scheduleCompletion();
                return;
            }
            if (mLooping) {
                mPosition = 0;
                mClockStart = now();
                scheduleCompletion();
                return;
            }
            mPosition = mDuration;
            mState = STATE_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(ClockMediaPlayer.this);
            }
        }
    };

    @Override
    public void stop() {
        if (mState != STATE_PREPARING && mState != STATE_PREPARED && mState != STATE_STARTED
                && mState != STATE_PAUSED && mState != STATE_COMPLETED) {
            return;
        }
        mPosition = getCurrentPosition();
        mState = STATE_STOPPED;
        mSeekBuffering = false;
        mStartWhenPrepared = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mDataSource = null;
        mDuration = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mPosition = 0;
        mClockStart = 0;
        mBufferPercent = 0;
        mSeekBuffering = false;
        mStartWhenPrepared = false;
    }

    @Override
    public void release() {
        reset();
        mState = STATE_END;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    private void fail(int what, int extra) {
        mHandler.removeCallbacksAndMessages(null);
        mState = STATE_ERROR;
        boolean handled = mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        // An error no listener handled ends the playback as a completion does.
        if (!handled && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    private void info(int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, what, extra);
        }
    }

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    // ------------------- queries -------------------

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public long getCurrentPosition() {
        if (mState != STATE_STARTED) {
            return mPosition;
        }
        long run = (long) (Math.max(0, now() - mClockStart) * mSpeed);
        return mLive ? mPosition + run : Math.min(mDuration, mPosition + run);
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        // The sample aspect ratio is a fixed 1:1 once prepared, not read from the stream as
        // ijkplayer does.
        return mVideoWidth > 0 ? 1 : 0;
    }

    @Override
    public int getVideoSarDen() {
        return mVideoWidth > 0 ? 1 : 0;
    }

    /** Percentage of the media loaded so far. */
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        if (mState == STATE_STARTED) {
            long position = getCurrentPosition();
            mClockStart = Math.max(mClockStart, now());
            mPosition = position;
        }
        mSpeed = speed;
        scheduleCompletion();
    }

    protected float getPlaybackSpeed() {
        return mSpeed;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    // ------------------- output: nothing is drawn or heard -------------------

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    /**
     * Screen-on and wake mode are both ignored, so nothing keeps the screen or CPU awake during
     * playback as the system MediaPlayer does when asked.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    // ------------------- listeners -------------------

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
