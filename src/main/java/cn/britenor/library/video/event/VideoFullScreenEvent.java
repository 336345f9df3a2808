/*
 * An event that carries a screen orientation int and a landscape flag. Both setters return this so
 * they can be chained.
 */
package cn.britenor.library.video.event;

import cn.britenor.library.core.MessageEvent;

public class VideoFullScreenEvent extends MessageEvent {
    /**
     * Both fields default to 0 and false. No value is checked when it is set.
     */
    int orientation;
    boolean isLANDSCAPE;

    public int getOrientation() {
        return orientation;
    }

    public VideoFullScreenEvent setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public boolean isLANDSCAPE() {
        return isLANDSCAPE;
    }

    public VideoFullScreenEvent setLANDSCAPE(boolean LANDSCAPE) {
        isLANDSCAPE = LANDSCAPE;
        return this;
    }

    @Override
    public String toString() {
        // Only the landscape flag is printed; the orientation is not part of this text.
        return "VideoFullScreenEvent{" +
                "isLANDSCAPE=" + isLANDSCAPE +
                '}';
    }
}
