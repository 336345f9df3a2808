/*
 * Carries one page of load-more results under a type parameter while storing records as
 * VideosBean. Both accessors cast through the raw List, so T is never checked here; a T other than
 * VideosBean fails only when a caller reads an element.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import java.io.Serializable;
import java.util.List;

/**
 * 小视频详情页上拉加载的一页数据。
 * DailyService.getDetailList 以原始类型声明它，Gson 只能从字段类型得知元素类型，
 * 所以 records 按 VideosBean 保存。
 */
public class NewsLoadMoreBean<T> implements Serializable {

    private int current;
    private List<VideosBean> records;

    public int getCurrent() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public List<T> getRecords() {
        return (List<T>) (List) records;
    }

    @SuppressWarnings("unchecked")
    public void setRecords(List<T> records) {
        this.records = (List<VideosBean>) (List) records;
    }
}
