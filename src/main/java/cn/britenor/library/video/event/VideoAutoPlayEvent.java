/*
 * An event that carries auto-play details: a completion flag, a position and an auto flag. Both
 * flags start false, and the no-argument constructor leaves the position at 0. Each setter returns
 * this so calls chain; for example, new VideoAutoPlayEvent(2).setAuto(true) gives position 2,
 * isAuto true and isComplete false.
 */
package cn.britenor.library.video.event;

import cn.britenor.library.core.MessageEvent;

public class VideoAutoPlayEvent extends MessageEvent {
    private boolean isComplete=false;
    private int currentPosition;
    private boolean isAuto = false;

    public VideoAutoPlayEvent() {

    }

    /**
     * Only the position is set here; both flags keep their false defaults.
     */
    public VideoAutoPlayEvent(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public VideoAutoPlayEvent setComplete(boolean complete) {
        isComplete = complete;
        return this;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public VideoAutoPlayEvent setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public VideoAutoPlayEvent setAuto(boolean auto) {
        isAuto = auto;
        return this;
    }

    @Override
    public String toString() {
        // Lists all three fields. An event built with position 2 and auto on prints
        // isComplete=false, currentPosition=2, isAuto=true.
        return "VideoAutoPlayEvent{" +
                "isComplete=" + isComplete +
                ", currentPosition=" + currentPosition +
                ", isAuto=" + isAuto +
                '}';
    }
}
