/*
 * Serializable page of class-detail results: paging counters plus child classes, parent classes
 * and article records.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassDetailListResponse implements Serializable {
    public int current;
    public int size;
    public int total;
    /**
     * The three lists are private, so reads go through getters that never return null.
     */
    private List<VideoMoreBean> classChildren;
    private List<VideoMoreBean> classParent;
    private List<ArticleBean> records;

    public List<VideoMoreBean> getClassChildren() {
        // A null list yields a new empty ArrayList on each call, so items added to that result are
        // not kept; use the setter to store a list.
        return classChildren == null ? new ArrayList<>() : classChildren;
    }

    public void setClassChildren(List<VideoMoreBean> classChildren) {
        this.classChildren = classChildren;
    }

    public List<VideoMoreBean> getClassParent() {
        return classParent == null ? new ArrayList<>() : classParent;
    }

    public void setClassParent(List<VideoMoreBean> classParent) {
        this.classParent = classParent;
    }

    public List<ArticleBean> getRecords() {
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<ArticleBean> records) {
        this.records = records;
    }
}
