/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): a notification posted by the push channel
 * itself. The stand-in posts none (the app makes its own from pass-through messages). See the README.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {

    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "GTNotificationMessage{title=" + title + ", content=" + content + "}";
    }
}
