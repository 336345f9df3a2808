package cn.britenor.library.video.callback;

/**
 * 视频播放配置
 */
public interface IVideoConfig {
    /**
     * 是否可以自动播放
     */
    boolean isCanAutoPlay();

    /**
     * 播放前是否需要提示用户（如非WiFi网络）
     */
    boolean isNeedConfirm();
}
