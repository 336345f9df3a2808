/*
 * Serializable page of news articles with current, size and total paging counters.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class MainNewsListResponse implements Serializable {

    public int current;
    public List<ArticleBean> records;
    public int size;
    public int total;

}
