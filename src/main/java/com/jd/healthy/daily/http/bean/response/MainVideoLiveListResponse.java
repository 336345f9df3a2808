/*
 * Serializable paged list of live articles with current, size and total counters; same shape as
 * the video list.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class MainVideoLiveListResponse implements Serializable {

    public int current;
    public int size;
    public int total;
    public List<ArticleBean> records;


}
