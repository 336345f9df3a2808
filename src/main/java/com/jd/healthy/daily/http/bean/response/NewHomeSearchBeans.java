/*
 * Plain data with no logic; the accounts field is declared as ArrayList rather than List, so only
 * an ArrayList can be assigned to it.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.lib.base.http.base.BasePageResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * News search: a page of contents and the matching health accounts.
 */
public class NewHomeSearchBeans implements Serializable {
    public BasePageResponse.PageBean<List<ArticleBean>> contentVos;
    public ArrayList<DoctorHaoBean> haoUserVos;
}
