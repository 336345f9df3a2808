/*
 * Holder for an int position, fixed by the constructor and exposed only through a getter.
 */
package com.jd.healthy.daily.event;

public class SwitchScrollRefreshEvent {
    private int position;
    public int getPosition() {
        return position;
    }

    public SwitchScrollRefreshEvent(int position) {
        this.position = position;
    }
}
