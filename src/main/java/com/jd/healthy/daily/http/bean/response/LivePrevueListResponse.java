/*
 * Plain data with no logic: the current page, its size and the total count around the records
 * list.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播预告分页列表
 */
public class LivePrevueListResponse implements Serializable {

    public int current;
    public int size;
    public int total;
    public List<ArticleBean> records;


}
