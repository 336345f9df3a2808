package com.quanorio.media.player.jdcplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quanorio.media.player.jdcplayer.misc.IMediaDataSource;
import com.quanorio.media.player.jdcplayer.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.ClockMediaPlayer;

/**
 * Stand-in for the QuanoRio native player (com.quanorio.media.player.jdcplayer), an ijkplayer build
 * with native libraries that can't be had here. It plays on the same plain clock player as the
 * ijkplayer stand-in (tv.danmaku.ijk.media.player.IjkMediaPlayer, see ClockMediaPlayer): nothing is
 * fetched, decoded, drawn or recorded. The figures for the player monitor come from that clock and
 * the nominal media: prepare and first-frame times are measured, cached bytes follow the buffered
 * share at the nominal bit rates, and what needs a network (remote IP, DNS time, TCP speed) is
 * null or 0.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** Nominal bit rates of the stand-in's media, in bits per second. */
    static final long VIDEO_BIT_RATE = 1000000;
    static final long AUDIO_BIT_RATE = 128000;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    /** Native event sent before a network source is opened. */
    static final int EVENT_WILL_HTTP_OPEN = 1;

    private final tv.danmaku.ijk.media.player.IjkMediaPlayer mPlayer =
            new tv.danmaku.ijk.media.player.IjkMediaPlayer();

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnNativeInvokeListener mOnNativeInvokeListener;

    private boolean mHardwareDecoder = true;
    private boolean mMuted;

    private long mPrepareStart;
    private long mPrepareDuration;
    private long mFirstFrameLatency;
    private long mSeekStart;
    private long mSeekLoadDuration;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                mPrepareDuration = SystemClock.uptimeMillis() - mPrepareStart;
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnInfoListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                if (what == tv.danmaku.ijk.media.player.IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mFirstFrameLatency = SystemClock.uptimeMillis() - mPrepareStart;
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
        mPlayer.setOnCompletionListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnBufferingUpdateListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(tv.danmaku.ijk.media.player.IMediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                mSeekLoadDuration = SystemClock.uptimeMillis() - mSeekStart;
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(tv.danmaku.ijk.media.player.IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, sarNum, sarDen);
                }
            }
        });
        mPlayer.setOnErrorListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
        mPlayer.setOption(category, name, value);
    }

    /** The uid names the player in the native log, which the stand-in doesn't have. */
    public void setUid(int uid) {
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        mOnNativeInvokeListener = listener;
    }

    // ------------------- data source and playback -------------------

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        mPlayer.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        mPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        mPlayer.setDataSource(fd);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(final IMediaDataSource mediaDataSource) {
        mPlayer.setDataSource(new tv.danmaku.ijk.media.player.misc.IMediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return mediaDataSource.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return mediaDataSource.getSize();
            }

            @Override
            public void close() throws IOException {
                mediaDataSource.close();
            }
        });
    }

    @Override
    public String getDataSource() {
        return mPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() {
        mPrepareStart = SystemClock.uptimeMillis();
        mPrepareDuration = 0;
        mFirstFrameLatency = 0;
        String source = mPlayer.getDataSource();
        String scheme = source == null ? null : Uri.parse(source).getScheme();
        if (mOnNativeInvokeListener != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            Bundle args = new Bundle();
            args.putString("ARG_URL", source);
            mOnNativeInvokeListener.onNativeInvoke(EVENT_WILL_HTTP_OPEN, args);
        }
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void seekTo(long msec) {
        mSeekStart = SystemClock.uptimeMillis();
        mPlayer.seekTo(msec);
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void setSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    @Override
    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return mPlayer.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return mPlayer.getVideoSarDen();
    }

    @Override
    public boolean isPlayable() {
        return mPlayer.getVideoWidth() > 0;
    }

    @Override
    public String getContainerName() {
        return mPlayer.getDataSource() == null ? null
                : mPlayer.getMediaInfo().mMeta.mMediaMeta.getString("format");
    }

    @Override
    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    // ------------------- sound -------------------

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setPlayerMute(boolean mute) {
        mMuted = mute;
    }

    @Override
    public boolean getMuteStatus() {
        return mMuted;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mPlayer.setAudioStreamType(streamtype);
    }

    // ------------------- monitor figures -------------------

    /** 2 for the hardware decoder, 1 for the software one. */
    public int getVideoDecoder() {
        return mHardwareDecoder ? 2 : 1;
    }

    /** Milliseconds loaded ahead of the playing position. */
    private long cachedMs() {
        long buffered = mPlayer.getDuration() * mPlayer.getBufferPercentage() / 100;
        return Math.max(0, buffered - mPlayer.getCurrentPosition());
    }

    public long getVideoCachedDuration() {
        return cachedMs();
    }

    public long getAudioCachedDuration() {
        return cachedMs();
    }

    public long getVideoCachedBytes() {
        return cachedMs() * VIDEO_BIT_RATE / 8000;
    }

    public long getAudioCachedBytes() {
        return cachedMs() * AUDIO_BIT_RATE / 8000;
    }

    public long getBitRate() {
        return mPlayer.getVideoWidth() > 0 ? VIDEO_BIT_RATE + AUDIO_BIT_RATE : 0;
    }

    public long getFileSize() {
        return mPlayer.getDuration() * getBitRate() / 8000;
    }

    public float getVideoOutputFramesPerSecond() {
        return mPlayer.getVideoOutputFramesPerSecond();
    }

    public float getVideoDecodeFramesPerSecond() {
        return mPlayer.getVideoOutputFramesPerSecond();
    }

    public long getPrepareDuration() {
        return mPrepareDuration;
    }

    public long getFirstVideoFrameLatency() {
        return mFirstFrameLatency;
    }

    public long getSeekLoadDuration() {
        return mSeekLoadDuration;
    }

    public String getVideoFormatName() {
        return mPlayer.getVideoWidth() > 0 ? "h264" : null;
    }

    /** Nothing is fetched, so there is no remote address, DNS time or TCP speed. */
    public String getRemoteIP() {
        return null;
    }

    public long getDnsParseTime() {
        return 0;
    }

    public long getTcpSpeed() {
        return mPlayer.getTcpSpeed();
    }

    // ------------------- what the stand-in can't do -------------------

    @Override
    public void setHardwareDecoder(boolean enabled) {
        mHardwareDecoder = enabled;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public boolean setMirror(boolean mirror) {
        return false;
    }

    @Override
    public boolean setVideoRotation(int degree) {
        return false;
    }

    /** No frame is ever decoded, so there is nothing to take. */
    @Override
    public Bitmap takeSnapShot() {
        return null;
    }

    @Override
    public int getSelectedTrack(int trackType) {
        return -1;
    }

    @Override
    public void selectTrack(int track) {
    }

    @Override
    public void deselectTrack(int track) {
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return new ITrackInfo[0];
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    public void setTimedTextSource(String path) {
    }

    @Override
    public void setLiveStreamMaxCacheMs(int maxCacheMs, int syncMode) {
    }

    @Override
    public void setReconnectTimeout(int timeout) {
    }

    @Override
    public void switchResolution(int resolution) {
    }

    @Override
    public void setNetworkAdaptive(boolean enable) {
    }

    @Override
    public void startRecord(String path) {
    }

    @Override
    public void stopRecord() {
    }

    @Override
    public void stopPlayerInternalCache() {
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

    @Override
    public void setOnPCMListener(OnPCMListener listener) {
    }

    @Override
    public void setOnVideoRawDataListener(OnVideoRawDataPreparedListener listener) {
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    @Override
    public void setOnSEIMessageListener(OnSEIMessageListener listener) {
    }
}
