/*
 * Read-only page number and VideosBean list with no setters, so both keep whatever deserialization
 * put in them and records is null when nothing set it.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of short videos.
 */
public class SmallVideoResponse implements Serializable {
    private int current;
    private List<VideosBean> records;

    public int getCurrent() {
        return current;
    }

    public List<VideosBean> getRecords() {
        return records;
    }
}
