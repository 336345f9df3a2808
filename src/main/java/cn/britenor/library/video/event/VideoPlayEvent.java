/*
 * An event with one pause flag, false by default. setPause returns this so it can be chained.
 */
package cn.britenor.library.video.event;

import cn.britenor.library.core.MessageEvent;

public class VideoPlayEvent extends MessageEvent {

    boolean isPause;

    public boolean isPause() {
        return isPause;
    }

    public VideoPlayEvent setPause(boolean pause) {
        isPause = pause;
        return this;
    }

    @Override
    public String toString() {
        return "EventVideo{" +
                " isPause=" + isPause +
                '}';
    }

}
