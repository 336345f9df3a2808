/*
 * Immutable holder for one SheetItem, set once by the constructor.
 */
package com.jd.healthy.daily.event;

import com.jd.healthy.daily.http.bean.response.SheetItem;

public class CommentEvent {
    public final SheetItem item;
    public CommentEvent(SheetItem item) {
        this.item = item;
    }
}
