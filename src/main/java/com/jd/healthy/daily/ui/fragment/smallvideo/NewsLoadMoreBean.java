package com.jd.healthy.daily.ui.fragment.smallvideo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list that loads more as it scrolls.
 */
public class NewsLoadMoreBean<T> implements Serializable {
    private List<T> records;

    public NewsLoadMoreBean() {
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
