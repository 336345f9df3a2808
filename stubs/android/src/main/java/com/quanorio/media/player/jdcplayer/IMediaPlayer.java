/*
 * Declares the playback, source, sound, track and monitor calls that a player in this package must
 * answer, plus the listener types through which it reports prepare, completion, buffering, seek,
 * size, error and info events back to the caller.
 */
package com.quanorio.media.player.jdcplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quanorio.media.player.jdcplayer.misc.IMediaDataSource;
import com.quanorio.media.player.jdcplayer.misc.ITrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the QuanoRio native player's (com.quanorio.media.player.jdcplayer) player interface,
 * with the calls QuanoRioPlayer implements and the listeners the app uses. The listeners that no
 * caller implements (PCM, raw video, timed text, SEI) carry no callback.
 */
public interface IMediaPlayer {
    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(FileDescriptor fd, long offset, long length)
            throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(IMediaDataSource mediaDataSource);

    String getDataSource();

    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    boolean setMirror(boolean mirror);

    void setSpeed(float speed);

    void setHardwareDecoder(boolean enabled);

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    void seekTo(long msec) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    int getAudioSessionId();

    MediaInfo getMediaInfo();

    Bitmap takeSnapShot();

    void setLogEnabled(boolean enable);

    int getSelectedTrack(int trackType) throws IllegalStateException;

    void selectTrack(int track) throws IllegalStateException;

    void deselectTrack(int track) throws IllegalStateException;

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPCMListener(OnPCMListener listener);

    void setOnVideoRawDataListener(OnVideoRawDataPreparedListener listener);

    void setOnTimedTextListener(OnTimedTextListener listener);

    void setOnSEIMessageListener(OnSEIMessageListener listener);

    void setAudioStreamType(int streamtype);

    void setKeepInBackground(boolean keepInBackground);

    int getVideoSarNum();

    int getVideoSarDen();

    void setWakeMode(Context context, int mode);

    ITrackInfo[] getTrackInfo();

    void setLooping(boolean looping);

    boolean isLooping();

    String getContainerName();

    void setPlayerMute(boolean mute);

    boolean getMuteStatus();

    void setLiveStreamMaxCacheMs(int maxCacheMs, int syncMode);

    void setReconnectTimeout(int timeout);

    void switchResolution(int resolution);

    void setNetworkAdaptive(boolean enable);

    void startRecord(String path);

    void stopRecord();

    void stopPlayerInternalCache();

    boolean setVideoRotation(int degree);

    boolean isPlayable();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnPCMListener {
    }

    interface OnVideoRawDataPreparedListener {
    }

    interface OnTimedTextListener {
    }

    interface OnSEIMessageListener {
    }
}
