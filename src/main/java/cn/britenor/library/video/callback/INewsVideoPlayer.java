/*
 * Lets a controller query and drive a player: setup, start and seek, state and mode queries,
 * volume, time and speed, window mode changes and release. The controller in this library uses the
 * state queries to decide whether gestures apply. It clamps seeks to 0..getDuration() and volume
 * to 0..getMaxVolume().
 */
package cn.britenor.library.video.callback;

import java.util.Map;

/**
 * 播放器对控制器提供的接口
 * <p>
 * 播放状态：-1错误，0空闲，1准备中，2准备完成，3播放中，4暂停，5缓冲中(播放)，6缓冲中(暂停)，7播放完成；
 * 播放模式：10正常，11全屏，12小窗口
 */
public interface INewsVideoPlayer {

    /**
     * 设置视频地址与请求头
     */
    void setUp(String url, Map<String, String> headers);

    /**
     * 播放 assets 中的本地视频
     */
    void setUpAssetsFileName(String fileName);

    /**
     * 接管当前播放器前准备视图
     */
    void preparePlayerView();

    /**
     * 列表中的位置
     */
    void setPosition(int position);

    /**
     * 开始播放，只在空闲或出错时有效
     */
    void start();

    /**
     * 沿用当前正在播放的播放器
     */
    void startCurrentPlayer();

    /**
     * 开始播放，准备好后跳到 position
     */
    void start(long position);

    /**
     * 暂停、缓冲暂停、完成或出错后重新播放
     */
    void restart();

    /**
     * The manager pauses only while playing or buffering while playing.
     */
    void pause();

    /**
     * The controller passes a value clamped to 0..getDuration(), in the same unit as
     * getCurrentPosition.
     */
    void seekTo(long pos);

    /**
     * 视频方向，横屏（0），竖屏（1）
     */
    void setVideoDirection(int videoDirection);

    void setSpeed(float speed);

    /**
     * 第一次加载时是否跳到上一次播放的位置
     */
    void continueFromLastPosition(boolean continueFromLastPosition);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    /**
     * Upper bound the controller clamps volume changes to; 0 makes its indicator show 0 %.
     */
    int getMaxVolume();

    int getVolume();

    /**
     * Receives values already clamped to 0..getMaxVolume() from the controller's gesture.
     */
    void setVolume(int volume);

    void setMute(boolean isMute);

    /**
     * The controller treats 0 as unknown and shows 0 % progress.
     */
    long getDuration();

    long getCurrentPosition();

    /**
     * 缓冲百分比
     */
    int getBufferPercentage();

    float getSpeed(float speed);

    /**
     * 网络速度
     */
    long getTcpSpeed();

    void enterFullScreen();

    /**
     * @param screenOrientation 全屏时的屏幕方向
     */
    void enterFullScreen(int screenOrientation);

    /**
     * @return 是否退出了全屏
     */
    boolean exitFullScreen();

    void enterTinyWindow();

    /**
     * @return 是否退出了小窗口
     */
    boolean exitTinyWindow();

    /**
     * 只释放播放器
     */
    void releasePlayer();

    /**
     * 只释放播放视图
     */
    void releaseView();

    /**
     * 释放播放器和视图
     *
     * @param exitFull 是否退出全屏
     */
    void release(boolean exitFull);

    /**
     * Release without an argument.
     */
    void release();

    String getUrl();
}
