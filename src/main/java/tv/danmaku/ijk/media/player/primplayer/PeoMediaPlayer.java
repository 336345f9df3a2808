/*
 * Wraps an IjkMediaPlayer behind the primplayer IMediaPlayer interface. Playback, data source and
 * display calls are forwarded to it, and option maps are turned into native player settings. The
 * constructor builds one bridge listener per ijk callback, registers the bridges on a new native
 * player, then applies the options. Each bridge forwards its event to the listener set later
 * through the matching setOn method, passing this wrapper instead of the native player. A small
 * integer state is kept beside the player and written by prepareAsync, pause, release and the
 * prepared, completion and error callbacks. The prepare time runs from prepareAsync to the
 * prepared callback and goes to the prepared listener.
 */
package tv.danmaku.ijk.media.player.primplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.prim_player_cc.config.AVOptions;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class PeoMediaPlayer implements IMediaPlayer {

    /**
     * Holds 0 at start and after release, 3 on prepareAsync, 2 when prepared, 4 on pause, 5 on
     * completion and -1 on error. Callers can overwrite it through setCurrentState, and start and
     * stop leave it unchanged.
     */
    private int mCurrentState = 0;
    /**
     * Set at construction and reset by prepareAsync, so the reported prepare time counts from the
     * last prepareAsync call.
     */
    private long mPrepareStartTime = 0;
    private long mPrepareEndTime = 0;
    private SurfaceHolder mSh = null;
    private Surface surface = null;
    /**
     * Written only by the Uri setter above API 14; the file descriptor and media data source
     * setters leave it and path unchanged.
     */
    private Map<String, String> headers = null;
    private String path = null;
    private Context mContext;
    private IjkMediaPlayer ijkMediaPlayer;
    /**
     * The last non-null options passed to setAVOptions; the error bridge writes back into this
     * object when it falls back to software decoding.
     */
    private AVOptions avOptions;
    /**
     * Raw mediacodec entry, 0 unless the options set it. Any non-zero value turns hardware
     * decoding on, and only the value 2 lets the error bridge fall back to software decoding.
     */
    private int mediacodec;
    private boolean isLive;

    /**
     * Bridge listeners registered on the native player; each forwards its event to the matching
     * m-prefixed client listener below, with this wrapper as the source.
     */
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener onPreparedListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener onCompletionListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener onErrorListener;
    private tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener onInfoListener;

    /**
     * Client listeners set through the setOn methods; any may be null, in which case the bridge
     * drops the event.
     */
    private OnPreparedListener mPreparedListener;
    private OnInfoListener mInfoListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnErrorListener mErrorListener;
    private OnCompletionListener mCompletionListener;
    private OnBufferingUpdateListener mBufferingUpdateListener;
    private OnSeekCompleteListener mSeekCompleteListener;


    /**
     * Passes null options, and setAVOptions returns at once on null, so no option is sent to the
     * native player here.
     */
    public PeoMediaPlayer(Context context) {
        this(context, null);
    }

    /**
     * The bridge fields must be filled before initMediaPlayer registers them; with the order
     * reversed, null listeners would be registered and no callback would reach the client.
     */
    public PeoMediaPlayer(Context context, AVOptions avOptions) {
        mPrepareStartTime = System.currentTimeMillis();
        mContext = context.getApplicationContext();
        this.onBufferingUpdateListener = getOnBufferingUpdateListener();
        this.onPreparedListener = getOnPreparedListener();
        this.onCompletionListener = getOnCompletionListener();
        this.onVideoSizeChangedListener = getOnVideoSizeChangedListener();
        this.onSeekCompleteListener = getOnSeekCompleteListener();
        this.onErrorListener = getOnErrorListener();
        this.onInfoListener = getOnInfoListener();
        initMediaPlayer(avOptions);
    }

    /**
     * Creates the native player, raises the native log level to debug, registers the seven bridges
     * and then applies the options.
     */
    private void initMediaPlayer(AVOptions avOptions) {
        this.ijkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        ijkMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        ijkMediaPlayer.setOnCompletionListener(onCompletionListener);
        ijkMediaPlayer.setOnErrorListener(onErrorListener);
        ijkMediaPlayer.setOnInfoListener(onInfoListener);
        ijkMediaPlayer.setOnPreparedListener(onPreparedListener);
        ijkMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        ijkMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        setAVOptions(avOptions);
    }

    @Override
    public void setAVOptions(AVOptions avOptions) {
        if (avOptions == null || this.ijkMediaPlayer == null) {
            return;
        }

        this.avOptions = avOptions;

        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", avOptions.containsKey("framedrop") ? avOptions.getInteger("framedrop") : 1);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", avOptions.containsKey("packet-buffering") ? avOptions.getInteger("packet-buffering") : 0);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", avOptions.containsKey("http-detect-range-support") ? avOptions.getInteger("http-detect-range-support") : 0);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", avOptions.containsKey("flush_packets") ? avOptions.getInteger("flush_packets") : 1);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", avOptions.containsKey("skip_loop_filter") ? avOptions.getInteger("skip_loop_filter") : 0);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", avOptions.containsKey("overlay-format") ? avOptions.getInteger("overlay-format") : IjkMediaPlayer.SDL_FCC_RV32);

        avOptions.getInteger("start-on-prepared", 0);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", avOptions.containsKey("start-on-prepared")? avOptions.getInteger("start-on-prepared") : 0);
        // 若支持直播情况
        this.isLive = false;
        // Live mode needs the key present with a non-zero value. isLive is cleared just above, so
        // a later call without the key switches live mode back off.
        if(avOptions.containsKey("live-streaming") && avOptions.getInteger("live-streaming") != 0) {
            this.isLive = true;
            // rtmp_live is sent as 1 when the key is absent or equals 1; any other value skips the
            // call rather than sending that value.
            if(!avOptions.containsKey("rtmp_live") || avOptions.getInteger("rtmp_live") == 1) {
                this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtmp_live", 1);
            }
            // Live defaults: rtmp_buffer is 1000 when absent, and decoding is limited to one codec
            // thread.
            this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtmp_buffer", avOptions.containsKey("rtmp_buffer")? avOptions.getInteger("rtmp_buffer") : 1000);
            // The timeout entry is scaled by 1000 before it is sent, so 5 becomes 5000; without
            // the key no timeout option is set.
            if(avOptions.containsKey("timeout")) {
                this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", avOptions.getInteger("timeout") * 1000);
            }
            this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "threads", "1");
        }
        // Probe defaults when absent: analyzeduration 1, analyzemaxduration 100 and probesize 10 *
        // 1024 = 10240.
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", avOptions.containsKey("analyzeduration") ?
                avOptions.getInteger("analyzeduration") : 1);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration",
                avOptions.containsKey("analyzemaxduration") ? avOptions.getInteger("analyzemaxduration") : 100L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize",
                avOptions.containsKey("probesize")? avOptions.getInteger("probesize") : 10 * 1024L);
        // Sent outside the live block, so a call without live mode also writes 0.
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "live-streaming", isLive ? 1 : 0);
        // Also scaled by 1000: an entry of 10 becomes 10000, and the default 10000 * 1000L becomes
        // 10000000.
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "get-av-frame-timeout",
                avOptions.containsKey("get-av-frame-timeout") ? avOptions.getInteger("get-av-frame-timeout") * 1000 : 10000 * 1000L);

        // Any non-zero value, including 2, is sent as 1. The two mediacodec sub-options are set
        // only when the value is exactly 1, so with 2 they stay unset.
        mediacodec = avOptions.containsKey("mediacodec") ? avOptions.getInteger("mediacodec") : 0;
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mediacodec == 0 ? 0L : 1L);

        if(mediacodec == 1){
            this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate",
                    avOptions.containsKey("mediacodec-auto-rotate") ?
                            avOptions.getInteger("mediacodec-auto-rotate", 0) : 0);
            this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change",
                    avOptions.containsKey("mediacodec-handle-resolution-change")?
                            avOptions.getInteger("mediacodec-handle-resolution-change", 0) : 0);
        }

        // The remaining options follow the same present-or-default rule; for example,
        // cache-buffer-duration defaults to 2000 and max-cache-buffer-duration to 4000.
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", avOptions.containsKey(
                "opensles")? avOptions.getInteger("opensles") : 0);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "delay-optimization", avOptions.containsKey("delay-optimization") ? avOptions.getInteger("delay-optimization") : 0L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "cache-buffer-duration", avOptions.containsKey("cache-buffer-duration") ? avOptions.getInteger("cache-buffer-duration") : 2000L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "max-cache-buffer-duration", avOptions.containsKey("max-cache-buffer-duration") ?
                        avOptions.getInteger("max-cache-buffer-duration") : 4000L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "reconnect", avOptions.containsKey("reconnect") ? avOptions.getInteger("reconnect") : 1);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "audio-render-msg-cb", avOptions.containsKey("audio-render-msg-cb") ?
                        avOptions.getInteger("audio-render-msg-cb") : 0L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "video-render-msg-cb", avOptions.containsKey("video-render-msg-cb") ?
                        avOptions.getInteger("video-render-msg-cb") : 0L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "nodisp",
                avOptions.containsKey("nodisp") ?
                        avOptions.getInteger("nodisp") : 0L);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "dns_cache_clear",
                avOptions.containsKey("dns_cache_clear") ?
                        avOptions.getInteger("dns_cache_clear") : 1);
        this.ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "reconnect", 1);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // The holder is kept only after the native call returns without throwing.
        this.ijkMediaPlayer.setDisplay(sh);
        this.mSh = sh;
    }

    @Override
    public void setSurface(Surface surface) {
        this.ijkMediaPlayer.setSurface(surface);
        this.surface = surface;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        this.ijkMediaPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.ijkMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        this.ijkMediaPlayer.setDataSource(mediaDataSource);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Delegates with null headers.
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // Above API 14 the Uri overload with headers is used and the headers are kept. On API 14
        // and below only the Uri string is passed, and the headers are dropped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.ijkMediaPlayer.setDataSource(context, uri, headers);
            this.headers = headers;
        } else {
            ijkMediaPlayer.setDataSource(uri.toString());
        }
        // Stored in both branches, as the Uri string.
        this.path = uri.toString();
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        this.ijkMediaPlayer.setDataSource(path);
        this.path = path;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        this.ijkMediaPlayer.setDataSource(fd);
    }

    @Override
    public String getDataSource() {
        // Reads from the native player rather than from the stored path field.
        return this.ijkMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() throws IllegalStateException {

        // A URL containing .m3u8 forces delay-optimization to 0, overriding the option applied
        // earlier; this is set before the native prepare starts.
        String url = getDataSource();
        if (url != null && url.contains(".m3u8")) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "delay-optimization", 0);
        }
        // The state becomes 3 and the timer restarts. The prepared bridge later subtracts this
        // start time: a start at 1000 and a prepared event at 1450 give 450 ms.
        mCurrentState = 3;
        mPrepareStartTime = System.currentTimeMillis();
        this.ijkMediaPlayer.prepareAsync();
    }


    @Override
    public void start() throws IllegalStateException {
        // Does not update the state field.
        ijkMediaPlayer.start();
    }

    @Override
    public void pause() throws IllegalStateException {
        ijkMediaPlayer.pause();
        mCurrentState = 4;
    }

    @Override
    public void stop() throws IllegalStateException {
        ijkMediaPlayer.stop();
    }

    @Override
    public void reset() {
        this.ijkMediaPlayer.reset();
    }

    @Override
    public void release() {
        // Stops before releasing, then sets the state to 0; no new native player is created here.
        stop();
        ijkMediaPlayer.release();
        mCurrentState = 0;
    }

    @Override
    public void setLogEnabled(boolean enable) {
        ijkMediaPlayer.setLogEnabled(enable);
    }


    @Override
    public void setDebugLoggingEnable(boolean enable) {
        // Uses a static native call that is not tied to this instance; the constructor already
        // sets the debug level.
        if (enable) {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        } else {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        }
    }

    /**
     * 获取当前状态
     */
    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    public void setCurrentState(int state) {
        // Stores any value without checks; later calls and callbacks that write the state may
        // overwrite it.
        mCurrentState = state;
    }

    @Override
    public IjkMediaPlayer getIjkMediaPlayer() {
        return this.ijkMediaPlayer;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        ijkMediaPlayer.seekTo(msec);
    }

    @Override
    public int getVideoWidth() {
        return ijkMediaPlayer.getVideoWidth();
    }

    @Override
    public String getResolutionInline() {
        // Returns null if the player is missing or if any step of the media info chain throws, for
        // example on a null link in it.
        String resolution = null;
        if (this.ijkMediaPlayer != null) {
            try {
                resolution = this.ijkMediaPlayer.getMediaInfo().mMeta.mVideoStream.getResolutionInline();
            } catch (Exception e) {
            }
        }
        return resolution;
    }

    @Override
    public int getVideoHeight() {
        return ijkMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoFps() {
        // Casts the frame rate to int, which truncates: 29.97 becomes 29.
        return (int) ijkMediaPlayer.getVideoOutputFramesPerSecond();
    }

    @Override
    public boolean isPlaying() {
        return ijkMediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return ijkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return ijkMediaPlayer.getDuration();
    }

    @Override
    public void setLooping(boolean looping) {
        ijkMediaPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return ijkMediaPlayer.isLooping();
    }

    @Override
    public void setVolume(float left, float right) {
        ijkMediaPlayer.setVolume(left, right);
    }

    @Override
    public void setSpeed(float speed) {
        ijkMediaPlayer.setSpeed(speed);
    }

    /**
     * Only stored; the bridge registered at construction reads this field when the event arrives,
     * so it can be set before or after prepareAsync.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public long getTcpSpeed() {
        return ijkMediaPlayer.getTcpSpeed();
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    @Override
    public int getVideoSarNum() {
        return ijkMediaPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return ijkMediaPlayer.getVideoSarDen();
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        ijkMediaPlayer.setAudioStreamType(streamtype);
    }


    @Override
    public HashMap<String, String> getMetadata() {
        // Copies each top-level metadata entry as a string. It skips the streams entry, null
        // values and entries whose getString throws ClassCastException.
        HashMap<String, String> ret = new HashMap<String, String>();
        MediaInfo mediaInfo = this.ijkMediaPlayer.getMediaInfo();
        for (String key : mediaInfo.mMeta.mMediaMeta.keySet()) {
            // skip the nested stream list
            if (key.compareTo(IjkMediaMeta.IJKM_KEY_STREAMS) == 0) {
                continue;
            }
            try {
                String value = mediaInfo.mMeta.mMediaMeta.getString(key);
                if (value != null) {
                    ret.put(key, value);
                }
            } catch (ClassCastException mE) {
            }
        }
        return ret;
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener getOnInfoListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int what, int extra) {
                // Returns true whether or not a client listener is set.
                if (mInfoListener != null) {
                    mInfoListener.onInfo(PeoMediaPlayer.this, what, extra);
                }
                return true;
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener getOnSeekCompleteListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer) {
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete(PeoMediaPlayer.this);
                }
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener getOnVideoSizeChangedListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(PeoMediaPlayer.this, width, height, sar_num, sar_den);
                }
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener getOnCompletionListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer) {
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(PeoMediaPlayer.this);
                }
                // Set after the client listener returns, so the listener still sees the earlier
                // state.
                mCurrentState = 5;
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener getOnPreparedListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer) {
                // Measured from the last prepareAsync, or from construction if prepareAsync was
                // never called.
                mPrepareEndTime = System.currentTimeMillis();
                long duration = mPrepareEndTime - mPrepareStartTime;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(PeoMediaPlayer.this, duration);
                }
                // The client listener runs while the state is still 3; it becomes 2 only
                // afterwards.
                mCurrentState = 2;
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener getOnBufferingUpdateListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int percent) {
                if (mBufferingUpdateListener != null) {
                    mBufferingUpdateListener.onBufferingUpdate(PeoMediaPlayer.this, percent);
                }
            }
        };
    }

    private tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener getOnErrorListener() {
        return new tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int what, int extra) {
                // Set first, so it also holds on the fallback path that reports info instead of an
                // error.
                mCurrentState = -1;
                // An extra of 0 reaches the client as -1.
                if (extra == 0) {
                    extra = -1;
                } else if (extra == -2003 && mediacodec == 2) {
                    // decoder failure: fall back to software decoding and report it as info
                    mediacodec = 0;
                    // mediacodec can only be 2 after setAVOptions stored non-null options, so
                    // avOptions is set here. The fallback writes mediacodec 0 and
                    // start-on-prepared 1 into the field and the stored options but sends nothing
                    // to the native player. The client gets info 802 with extra 0 and never sees
                    // the error.
                    avOptions.setInteger("mediacodec", mediacodec);
                    avOptions.setInteger("start-on-prepared", 1);
                    if (mInfoListener != null) {
                        mInfoListener.onInfo(PeoMediaPlayer.this, 802, 0);
                    }
                    return true;
                }
                // Returns true only when a client listener exists and returns true, and false
                // otherwise.
                if (mErrorListener != null) {
                    if (mErrorListener.onError(PeoMediaPlayer.this, what, extra)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }


}
