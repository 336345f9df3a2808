/*
 * Wraps the live-streaming service so callers receive Observables already passed through the base
 * repository's transforms. Each method hands its request object unchanged to the service method of
 * the same name. The four calls that return a payload go through transformWithData. Appointment
 * insert and cancel return no payload and go through transformWithNoDataResponse. The only state
 * is the service instance, supplied once through the constructor.
 */
package com.jd.healthy.daily.http.bean;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.daily.http.api.LiveService;
import com.jd.healthy.daily.http.bean.request.AppointRequest;
import com.jd.healthy.daily.http.bean.request.LiveChatRequest;
import com.jd.healthy.daily.http.bean.request.LiveDetailRequest;
import com.jd.healthy.daily.http.bean.request.LivePrevueListRequest;
import com.jd.healthy.daily.http.bean.request.LiveRoomRequest;
import com.jd.healthy.daily.http.bean.response.LivePrevueListResponse;
import com.jd.healthy.daily.http.bean.response.LiveRoomResponse;
import com.jd.healthy.daily.http.bean.response.SheetItem;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;

import io.reactivex.Observable;

/**
 * <p>
 * 直播网络请求的实现
 */
public class LiveRepositoty extends BaseRepository {

    /**
     * Set only by the constructor; every method dereferences it, so a null service makes each call
     * throw a NullPointerException.
     */
    private LiveService mService;


    //region 初始化方法
    public LiveRepositoty(LiveService mService) {
        this.mService = mService;
    }
    //endregion


    //region 接口实现

    public Observable<LivePrevueListResponse> getLivePrevueList(LivePrevueListRequest request) {
        return transformWithData(mService.getLivePrevueList(request));
    }


    public Observable<LiveRoomResponse> getLiveChatList(LiveRoomRequest request) {
        return transformWithData(mService.getLiveChatList(request));
    }

    public Observable<SheetItem> sendMessage(LiveChatRequest request) {
        return transformWithData(mService.sendMessage(request));
    }

    public Observable<ArticleBean> getLiveDetail(LiveDetailRequest request) {
        return transformWithData(mService.getLiveDetail(request));
    }

    /**
     * Insert and cancel take the same AppointRequest and differ only in which service method they
     * call.
     */
    public Observable<BaseNoDataResponse> appointInsert(AppointRequest request) {
        return transformWithNoDataResponse(mService.appointInsert(request));
    }


    public Observable<BaseNoDataResponse> appointCancel(AppointRequest request) {
        return transformWithNoDataResponse(mService.appointCancel(request));
    }

    //endregion
}
