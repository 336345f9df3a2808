/*
 * Serializable news feed: a notice message, banners, article records, and firstId and lastId
 * markers.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.BannerBean;

import java.io.Serializable;
import java.util.List;

public class MainNewsResponse implements Serializable {
    public String noticeMsg;
    public List<BannerBean> banners;
    public List<ArticleBean> records;
    public int lastId;
    public int firstId;
}
