/*
 * Five no-argument callbacks, each reporting one playback state.
 */
package cn.britenor.library.video.callback;

/**
 * 播放状态监听
 */
public interface PlayStateListener {
    void onIdle();

    void onPreparing();

    void onPlaying();

    void onError();

    void onCompleted();
}
