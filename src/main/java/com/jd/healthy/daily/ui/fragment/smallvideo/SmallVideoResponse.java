package com.jd.healthy.daily.ui.fragment.smallvideo;

import java.io.Serializable;
import java.util.List;

/**
 * 小视频列表的一页数据，current 为服务端返回的页码
 */
public class SmallVideoResponse implements Serializable {

    private int current;
    private int size;
    private int total;
    private List<VideosBean> records;

    public int getCurrent() {
        return current;
    }

    public List<VideosBean> getRecords() {
        return records;
    }
}
