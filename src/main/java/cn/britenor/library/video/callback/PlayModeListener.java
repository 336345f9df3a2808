/*
 * Two callbacks, one on entering full screen, one on leaving.
 */
package cn.britenor.library.video.callback;

/**
 * 视图显示模式切换监听
 */
public interface PlayModeListener {
    void enterFullScreen();

    void exitFullScreen();
}
