/*
 * Contract of a simple player. The caller starts it from a PlayItem or a Uri, drives it with play,
 * pause, stop and seek, and reads position, duration, video size, tracks and its own PlayStatus.
 * Changes are reported to the MediaPlayerListener set through setMediaPlayerListener, and
 * gcMediaPlayer releases the underlying player. getMediaPlayer exposes that player only as an
 * Object, so the caller must know its type.
 */
package com.quanorio.media.player.wrapper;

import android.net.Uri;
import android.view.SurfaceHolder;

import com.quanorio.media.player.jdcplayer.misc.ITrackInfo;
import com.quanorio.media.player.wrapper.listener.MediaPlayerListener;
import com.quanorio.media.player.wrapper.model.PlayItem;
import com.quanorio.media.player.wrapper.model.PlayStatus;

/**
 * 简单播放器：按 PlayItem 或 Uri 播放，由 MediaPlayerListener 回报状态
 */
public interface ISimpleMediaPlayer {
    void startPlay(PlayItem playItem);

    void startPlay(Uri uri);

    void doPlay();

    /**
     * @return 是否真的暂停了播放
     */
    boolean doPause();

    void doStop();

    void doSeek(int targetMsecPosition);

    /**
     * 释放播放器
     */
    void gcMediaPlayer();

    void setMediaPlayerListener(MediaPlayerListener listener);

    void setDisPlay(SurfaceHolder surfaceHolder);

    PlayStatus getPlayStatus();

    int getCurrentPosition();

    int getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPrepared();

    Object getMediaPlayer();

    ITrackInfo[] getTrackInfo();

    void setLooping(boolean looping);

    void setAudioStreamType(int audioStreamType);

    void setWakeMode(int mode);

    void setVolume(float volume);

    int getAudioSessionId();

    int getSelectedTrack();
}
