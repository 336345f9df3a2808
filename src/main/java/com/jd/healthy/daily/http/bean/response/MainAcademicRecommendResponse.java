/*
 * Serializable academic recommendation page: banners and four article lists for cases, meetings,
 * research and topics. Any list stays null when not set.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.BannerBean;

import java.io.Serializable;
import java.util.List;

public class MainAcademicRecommendResponse implements Serializable {
    public List<ArticleBean> caseContents;
    public List<ArticleBean> meetContents;
    public List<BannerBean> banners;
    public List<ArticleBean> researchContents;
    public List<ArticleBean> topicContents;
}
