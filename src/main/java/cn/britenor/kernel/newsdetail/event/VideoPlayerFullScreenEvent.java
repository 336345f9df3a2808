/*
 * Message event with a single full-screen flag; the constructor sets it through the setter, and it
 * stays changeable afterwards.
 */
package cn.britenor.kernel.newsdetail.event;

import cn.britenor.library.core.MessageEvent;

public class VideoPlayerFullScreenEvent extends MessageEvent {

    private boolean isFullScreen = false;

    public VideoPlayerFullScreenEvent(boolean isFullScreen){
        setFullScreen(isFullScreen);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }
}
