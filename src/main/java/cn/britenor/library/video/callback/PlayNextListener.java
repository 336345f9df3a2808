/*
 * One no-argument callback that asks for the next video.
 */
package cn.britenor.library.video.callback;

/**
 * 播放下一个
 */
public interface PlayNextListener {
    void onPlayNext();
}
