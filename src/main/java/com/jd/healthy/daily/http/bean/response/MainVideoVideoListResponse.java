/*
 * Serializable paged list of video articles, shaped like the live list with current, size, total
 * and records.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class MainVideoVideoListResponse implements Serializable {

    public int current;
    public int size;
    public int total;
    public List<ArticleBean> records;


}
