/*
 * Loads news feeds and channel lists from the daily repository and turns feed responses into item
 * entities for a multi-type list. The fetch methods return the repository's Observables unchanged.
 * Both convertItemEntity overloads build a fresh list and share addArticleList for the article
 * rows; only the first adds an optional banner header.
 */
package com.jd.healthy.daily.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.http.bean.response.MainNewsListResponse;
import com.jd.healthy.daily.http.bean.response.MainNewsResponse;
import com.jd.healthy.daily.ui.adapter.MainHomeRecommendRecyclerAdapter;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NewsViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    public NewsViewModel() {
        super();
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    /**
     * 首页新闻
     * @param channelId 栏目ID
     */
    public Observable<MainNewsResponse> getHomeNews(String channelId, int requestTiming) {
        return repository.getHomeNews(channelId, requestTiming);
    }

    public Observable<MainNewsListResponse> getHomeNewsList(String channelId, int current, int size, int isnew) {
        return repository.getHomeNewsList(channelId, current, size, isnew);
    }

    /**
     * A null response gives an empty list. A banner header goes first only when banners is
     * non-null and non-empty, followed by one entity per article. Example: 2 banners and 3
     * records, one of which maps to null, give 3 items: the header, then 2 articles.
     */
    public List<MultiItemEntity> convertItemEntity(MainNewsResponse response){
        List<MultiItemEntity> items = new ArrayList<>();
        if(response != null){
            if (response.banners != null && !response.banners.isEmpty()) {
                RecommendTopBannerEntity headEntity = new RecommendTopBannerEntity();
                headEntity.bannerUrlImgs = response.banners;
                items.add(headEntity);
            }
            addArticleList(items,response.records);
        }
        return items;
    }

    /**
     * Works like the overload above but never adds a banner header; a null response or null
     * records give an empty list.
     */
    public List<MultiItemEntity> convertItemEntity(MainNewsListResponse response){
        List<MultiItemEntity> items = new ArrayList<>();
        if(response != null){
            addArticleList(items, response.records);
        }
        return items;
    }

    private void addArticleList(List<MultiItemEntity> entityList,List<ArticleBean> articleList){
        if (articleList != null && !articleList.isEmpty()) {
            for (int i = 0; i < articleList.size(); i++) {
                // Articles the adapter cannot map come back as null and are dropped. The result
                // can therefore be shorter than the input, while keeping the input order.
                MultiItemEntity entity = MainHomeRecommendRecyclerAdapter.createDetailArticleStyleEntity(articleList.get(i));
                if (entity != null) {
                    entityList.add(entity);
                }
            }
        }
    }

    public Observable<MainHomeChannelListResponse> getHomeChannelList() {
        return repository.getChannelList();
    }

    /**
     * Uses the learning channel call; its response type matches getHomeChannelList, so both can
     * feed the same channel handling.
     */
    public Observable<MainHomeChannelListResponse> getAcademicChannelList() {
        return repository.getChannelLearningList();
    }


}
