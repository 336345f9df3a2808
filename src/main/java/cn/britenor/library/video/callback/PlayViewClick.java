/*
 * Four no-argument callbacks, one for each clickable controller action.
 */
package cn.britenor.library.video.callback;

/**
 * 控制器上的点击：返回、更多、其他视频、播放
 */
public interface PlayViewClick {
    void onBack();

    void onMore();

    void onOther();

    void onPlay();
}
