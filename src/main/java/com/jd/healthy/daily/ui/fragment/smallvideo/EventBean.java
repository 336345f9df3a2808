/*
 * Groups plain event payload types: an attention or comment change for an item id and position, a
 * received list of small videos, a page of update items, and a bare position.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import java.util.List;

public class EventBean {

    public static class AttentionBean {
        public int isAttention;
        public String Id;
        public boolean isComment;
        public int position;
    }

    public static class ReceiveSmallVideo<T> {
        public List<T> list;
    }

    public static class SmallUpdate<T> {
        public int page;

        public List<T> infoList;
    }

    public static class SmallPosition {
        public int position;
    }
}
