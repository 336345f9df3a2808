/*
 * Callbacks through which a simple player reports preparation, play, pause, completion, buffering
 * start and end, the first rendered video frame and size changes. onError and onInfo return
 * whether the event was handled.
 */
package com.quanorio.media.player.wrapper.listener;

/**
 * SimpleMediaPlayer 的状态回调
 */
public interface MediaPlayerListener {
    void onPrepared();

    void onPlay();

    void onPause();

    void onCompletion();

    /**
     * @return 是否已处理该错误
     */
    boolean onError(int what, int extra);

    /**
     * @return 是否已处理该消息
     */
    boolean onInfo(int what, int extra);

    void onBufferingStart(int extra);

    void onBufferingEnd(int extra);

    void onVideoRenderingStart(int extra);

    void onVideoSizeChanged(int width, int height);
}
