/*
 * Event carrying isCollent and isPrise flags, both false unless set through the constructor or
 * setPrise.
 */
package cn.britenor.kernel.newsdetail.bean;

import cn.britenor.library.core.MessageEvent;

public class CommentEventBean extends MessageEvent {
    public boolean isCollent = false;
    public boolean isPrise = false;

    public CommentEventBean() {

    }

    public CommentEventBean(boolean isCollent) {
        this.isCollent = isCollent;
    }

    /**
     * Returns this, so new CommentEventBean(true).setPrise(true) builds an event with both flags
     * set.
     */
    public CommentEventBean setPrise(boolean isPrise) {
        this.isPrise = isPrise;
        return this;
    }
}
