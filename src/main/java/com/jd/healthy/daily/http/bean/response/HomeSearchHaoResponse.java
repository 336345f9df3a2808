/*
 * Plain data with no logic: contentVos wraps its contents in a page object while records is a bare
 * list, so callers read a different field for the first page than for later ones.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.lib.base.http.base.BasePageResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Health-account search: the first page holds the matching accounts and a page of their contents;
 * the pages after it hold only records.
 */
public class HomeSearchHaoResponse implements Serializable {
    public BasePageResponse.PageBean<List<ArticleBean>> contentVos;
    public List<DoctorHaoBean> haoUserVos;
    public List<ArticleBean> records;
}
