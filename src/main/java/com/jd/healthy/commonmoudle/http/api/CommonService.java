/*
 * Retrofit interface in which each method POSTs a body to a path from CommonHttpAddress and
 * returns an RxJava Observable of the parsed reply. Most calls take a prebuilt RequestBody. logOut
 * and shareInsert take typed beans, which the Retrofit converter serializes. Retrofit Observables
 * are cold, so nothing is sent until someone subscribes.
 */
package com.jd.healthy.commonmoudle.http.api;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.LogOutRequest;
import com.jd.healthy.commonmoudle.http.bean.response.SplashBean;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService {
    //获取验证码
    @POST(CommonHttpAddress.CMS_API_MOBILE_GETMOBILECODE)
    Observable<BaseResponse<Object>> getMobileCode(@Body RequestBody body);

    //验证验证码
    @POST(CommonHttpAddress.CMS_API_MOBILE_CHECKMOBILECODE)
    Observable<BaseResponse<Object>> checkMobileCode(@Body RequestBody body);

    //登录
    @POST(CommonHttpAddress.JDH_USER_LOGIN)
    Observable<BaseResponse<LoginResponseBean>> login(@Body RequestBody body);

    /**
     * Returns the splash entries as a List of SplashBean inside the common BaseResponse wrapper.
     */
    @POST(CommonHttpAddress.CMS_API_SPLASH)
    Observable<BaseResponse<List<SplashBean>>> getSplashDate(@Body RequestBody body);

    //重置密码
    @POST(CommonHttpAddress.CMS_API_USER_CONFIGNEWPASSWORD)
    Observable<BaseResponse<Object>> configNewPassword(@Body RequestBody body);

    //退出登录
    @POST(CommonHttpAddress.JDH_USER_LOGOUT)
    Observable<BaseResponse<LoginResponseBean>> logOut(@Body LogOutRequest body);

    /**
     * This request goes to the absolute OPEN_INSTALL_REJUDGE URL, not the base URL. The reply is
     * parsed as BaseNoDataResponse, which carries no payload.
     */
    @POST(CommonHttpAddress.OPEN_INSTALL_REJUDGE)
    Observable<BaseNoDataResponse> openInstallCallBack(@Body RequestBody body);

    //分享埋点
    @POST(CommonHttpAddress.CMS_API_SHARE_INSERT)
    Observable<BaseNoDataResponse> shareInsert(@Body ArticleIdRequest body);
}
