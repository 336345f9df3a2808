/*
 * Declares the Retrofit contract for live rooms: the follow list, chat history and message
 * sending, appointment booking and cancelling, and the live detail. Each is a POST to a
 * LiveHttpAddress path with a typed request bean that the converter serializes. Booking and
 * cancelling share AppointRequest and return only a status in BaseNoDataResponse, while the rest
 * wrap a payload in BaseResponse.
 */
package com.jd.healthy.daily.http.api;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.daily.http.bean.request.AppointRequest;
import com.jd.healthy.daily.http.bean.request.LiveChatRequest;
import com.jd.healthy.daily.http.bean.request.LiveDetailRequest;
import com.jd.healthy.daily.http.bean.request.LivePrevueListRequest;
import com.jd.healthy.daily.http.bean.request.LiveRoomRequest;
import com.jd.healthy.daily.http.bean.response.LivePrevueListResponse;
import com.jd.healthy.daily.http.bean.response.LiveRoomResponse;
import com.jd.healthy.daily.http.bean.response.SheetItem;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * getLiveDetail posts to the same path string as DailyService.getDetails but parses the reply as
 * ArticleBean rather than VideosBean.
 */
public interface LiveService {
    /**
     * 获取直播跟播列表
     */
    @POST(LiveHttpAddress.CMS_API_LIVE_PREVUE_LIST)
    Observable<BaseResponse<LivePrevueListResponse>> getLivePrevueList(@Body LivePrevueListRequest request);

    /**
     * Chat history is loaded with a LiveRoomRequest and arrives as LiveRoomResponse, whereas
     * sendMessage posts a LiveChatRequest and gets back one SheetItem.
     */
    @POST(LiveHttpAddress.CMS_API_LIVE_CHAT_LIST)
    Observable<BaseResponse<LiveRoomResponse>> getLiveChatList(@Body LiveRoomRequest request);

    /**
     * 预约
     * @param request
     * @return
     */
    @POST(LiveHttpAddress.CMS_API_LIVE_APPOINTMENT_INSERT)
    Observable<BaseNoDataResponse> appointInsert(@Body AppointRequest request);

    /**
     * 取消预约
     * @param request
     * @return
     */
    @POST(LiveHttpAddress.CMS_API_LIVE_APPOINTMENT_CANCEL)
    Observable<BaseNoDataResponse> appointCancel(@Body AppointRequest request);

    /*****************************直播详情**************************/
    @POST(LiveHttpAddress.CMS_API_LIVE_DETAIL)
    Observable<BaseResponse<ArticleBean>> getLiveDetail(@Body LiveDetailRequest request);

    /**
     * 发送消息
     * @param request
     * @return
     */
    @POST(LiveHttpAddress.CMS_API_LIVE_CHAT_SAVE)
    Observable<BaseResponse<SheetItem>> sendMessage(@Body LiveChatRequest request);
}
