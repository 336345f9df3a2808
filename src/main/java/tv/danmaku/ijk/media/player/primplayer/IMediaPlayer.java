/*
 * Contract of a video player modelled on Android's MediaPlayer. The caller sets options and a data
 * source (a Uri with optional headers, a path, a file descriptor or an IMediaDataSource), prepares
 * asynchronously, then starts, pauses, seeks, stops, resets and releases. Events come back through
 * the nested listener interfaces, and each receives the player that raised it. The contract also
 * exposes an int state code, video size, frame rate, sample aspect ratio, resolution text and
 * metadata, plus the wrapped IjkMediaPlayer for direct access.
 */
package tv.danmaku.ijk.media.player.primplayer;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.prim_player_cc.config.AVOptions;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 小视频播放器接口，由 PeoMediaPlayer 实现；监听回调的来源为本接口的实现
 */
public interface IMediaPlayer {

    void setAVOptions(AVOptions avOptions);

    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setWakeMode(Context context, int mode);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setDataSource(IMediaDataSource mediaDataSource);

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException;

    String getDataSource();

    /**
     * Preparation is asynchronous, and its result arrives through OnPreparedListener.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void reset();

    void release();

    void setLogEnabled(boolean enable);

    void setDebugLoggingEnable(boolean enable);

    /**
     * 获取当前状态
     */
    int getCurrentState();

    /**
     * Lets outside code overwrite the code that getCurrentState returns.
     */
    void setCurrentState(int state);

    IjkMediaPlayer getIjkMediaPlayer();

    /**
     * Unlike the int positions used by the wrapper views, the position here is a long.
     */
    void seekTo(long msec) throws IllegalStateException;

    int getVideoWidth();

    int getVideoHeight();

    int getVideoFps();

    /**
     * 分辨率，如 "1280 x 720"，未知时为 null
     */
    String getResolutionInline();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setLooping(boolean looping);

    boolean isLooping();

    /**
     * Left and right channel volumes are set separately.
     */
    void setVolume(float left, float right);

    void setSpeed(float speed);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * Numerator and denominator of the sample aspect ratio, the same pair that
     * OnVideoSizeChangedListener delivers as sar_num and sar_den.
     */
    int getVideoSarNum();

    int getVideoSarDen();

    void setAudioStreamType(int streamtype);

    HashMap<String, String> getMetadata();

    interface OnPreparedListener {
        /**
         * @param prepareTime 准备耗时（毫秒）
         */
        void onPrepared(IMediaPlayer mp, long prepareTime);
    }

    /**
     * The boolean result reports whether the listener handled the event. OnErrorListener works the
     * same way.
     */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnBufferingUpdateListener {
        /**
         * Reports how much of the source is buffered, as a percentage.
         */
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }
}
