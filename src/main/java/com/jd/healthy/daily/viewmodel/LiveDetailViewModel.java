/*
 * Backs a live detail page by forwarding calls to two injected repositories. The live repository
 * serves chat, detail, messages and appointments; the daily repository serves article praise and
 * collection. Both fields are filled by the live component built in the constructor. The page's
 * main article is kept in a LiveData holder, but getLiveDetail only returns an Observable and
 * never writes into that holder, so callers must set the result themselves.
 */
package com.jd.healthy.daily.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel;
import com.jd.healthy.daily.di.component.DaggerLiveComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.LiveRepositoty;
import com.jd.healthy.daily.http.bean.request.AppointRequest;
import com.jd.healthy.daily.http.bean.request.LiveChatRequest;
import com.jd.healthy.daily.http.bean.request.LiveDetailRequest;
import com.jd.healthy.daily.http.bean.request.LiveRoomRequest;
import com.jd.healthy.daily.http.bean.response.LiveRoomResponse;
import com.jd.healthy.daily.http.bean.response.SheetItem;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class LiveDetailViewModel extends BaseDetailViewModel {

    @Inject
    LiveRepositoty repository;
    @Inject
    DailyRepository dailyRepository;
    private MutableLiveData<ArticleBean> dataInfo = new MutableLiveData<>();

    public LiveDetailViewModel() {
        super();
        DaggerLiveComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    //详情页面主数据
    public MutableLiveData<ArticleBean> getLiveData() {
        // Returns the same holder on every call, so all observers share one article value.
        return dataInfo;
    }

    public Observable<LiveRoomResponse> getLiveChatList(LiveRoomRequest liveRoomRequest) {
        return repository.getLiveChatList(liveRoomRequest);
    }
    public Observable<ArticleBean> getLiveDetail(LiveDetailRequest liveDetailRequest) {
        return repository.getLiveDetail(liveDetailRequest);
    }
    /**
     * Praise and both collection calls go to the daily repository, not the live one, and take an
     * article id request rather than a live request.
     */
    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest articleIdRequest) {
        return dailyRepository.praiseArticle(articleIdRequest);
    }

    public Observable<SheetItem> sendMessage(LiveChatRequest chatRequest) {
        return repository.sendMessage(chatRequest);
    }

    public Observable<BaseNoDataResponse> collectionArticle(ArticleIdRequest articleIdRequest) {
        return dailyRepository.collectionArticle(articleIdRequest);
    }

    public Observable<BaseNoDataResponse> cancelCollectionArticle(ArticleIdRequest articleIdRequest) {
        return dailyRepository.cancelCollectionArticle(articleIdRequest);
    }

    public Observable<BaseNoDataResponse> appointInsert(AppointRequest request) {
        return repository.appointInsert(request);
    }

    public Observable<BaseNoDataResponse> appointCancel(AppointRequest request) {
        return repository.appointCancel(request);
    }
}
