/*
 * Serializable live home data: appointment articles, new live articles and a lastId marker.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class MainVideoLiveHomeResponse implements Serializable {
    public List<ArticleBean> appointments;
    public int lastId;
    public List<ArticleBean> newLives;
}
