/*
 * Serializable home recommendation payload that gathers banners in five slots, doctors, hospitals,
 * users, learning articles, message-board entries, channel contents, diseases, lantern banners and
 * a link object. Every field is a public reference with no initializer, so any slot that is not
 * set stays null and readers must check before iterating.
 */
package com.jd.healthy.daily.http.bean.response;

import cn.britenor.kernel.newsdetail.messageboard.MessageBean;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.BannerBean;
import cn.britenor.kernel.provider.model.HaoUserVoBean;

import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendMessageBoardBannerEntity;
import com.jd.healthy.medicine.http.bean.response.ChannelContent;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;
import com.jd.healthy.medicine.http.bean.response.LinkNethpBean;

import java.io.Serializable;
import java.util.List;

public class MainHomeRecommendResponse implements Serializable {


    public List<BannerBean> firstBanners;
    public List<BannerBean> secondBanners;
    public List<BannerBean> thirdBanners;
    public List<BannerBean> fourthBanners;
    public List<BannerBean> fifthBanners;
    public List<DoctorBean> doctorList;
    public List<HaoUserVoBean> haoUserVos;
    public List<ArticleBean> learnings;
    public List<MessageBean> messageBoardList;
    public List<HospitalBean> hospitalList;
    public List<ChannelContent> secondChannelsContents;
    public LinkNethpBean linkNethp;
    /**
     * Reuses the nested Banners type of a list-adapter entity, so this response depends on that UI
     * class.
     */
    public List<RecommendMessageBoardBannerEntity.Banners> lanternList;
    public List<ArticleBean> firstContents;
    public List<ChannelContent> firstChannelsContents;
    public List<ArticleBean> secondContents;
    public List<ArticleBean> thirdContents;
    public List<DiseaseBean> diseaseVos;

    @Deprecated
    public List<BannerBean> middleBanners;
    @Deprecated
    public List<BannerBean> bottomBanners;
    @Deprecated
    public List<ArticleBean> medContents;
    @Deprecated
    public List<ArticleBean> healthContents;
    @Deprecated
    public List<ArticleBean> hotContents;
    @Deprecated
    public List<ArticleBean> looContents;
    @Deprecated
    public List<ArticleBean> capContents;
}
