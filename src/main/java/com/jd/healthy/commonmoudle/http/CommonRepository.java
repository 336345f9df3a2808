/*
 * Wraps CommonService calls for login, verification codes, password reset, logout, splash data,
 * share records and an install callback, and turns each call into a typed RxJava stream through
 * the BaseRepository helpers. Most methods build a JSON string by hand with JSONObject and send it
 * through createRequestBody. The login method serializes its bean with convertJson instead, while
 * logOut and shareInsert pass their request objects straight to the service. The helper used
 * follows the return type: transformWithData is used where a bean or list is returned,
 * transformWithResponse where a BaseResponse is returned, and transformWithNoDataResponse where a
 * BaseNoDataResponse is returned.
 */
package com.jd.healthy.commonmoudle.http;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.http.api.CommonService;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.LogOutRequest;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.http.bean.response.SplashBean;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 网络请求
 */
public class CommonRepository extends BaseRepository {

    /**
     * Package-private and assigned only in the constructor; every request method sends through
     * this service.
     */
    CommonService mService;

    /**
     * 构造方法
     *
     * @param mService common service
     */
    public CommonRepository(CommonService mService) {
        this.mService = mService;
    }

    /**
     * 登录
     *
     * @param bean bean
     * @return Observable<LoginResponseBean> 登录的返回bean
     */
    public Observable<LoginResponseBean> login(LoginRequestBean bean) {
        return transformWithData(mService.login(createRequestBody(convertJson(bean))));
    }

    /**
     * 获取验证码
     *
     * @param mobile mobile
     * @return Observable<BaseResponse<Object>>
     */
    public Observable<BaseResponse<Object>> getMobileCode(String mobile) {
        JSONObject jsonObject = new JSONObject();

        try {
            // With org.json, a null value removes the key instead of writing null, so a null
            // mobile sends the body {}.
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithResponse(mService.getMobileCode(createRequestBody(jsonObject.toString())));
    }

    /**
     * check验证码请求
     *
     * @param mobile mobile
     * @param mobileCode mobile code
     * @return Observable<BaseResponse<Object>>
     */
    public Observable<BaseResponse<Object>> checkMobileCode(String mobile, String mobileCode) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobileCode", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithResponse(mService.checkMobileCode(createRequestBody(jsonObject.toString())));
    }

    /**
     * 设置新密码
     *
     * @param mobile mobile
     * @param mobileCode mobile code
     * @param newPassword new password
     * @return Observable<BaseResponse<Object>>
     */
    public Observable<BaseResponse<Object>> configNewPassword(String mobile, String mobileCode, String newPassword) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobileCode", mobileCode);
            // The same null rule applies to each key here. For example, a null newPassword sends
            // only mobile and mobileCode.
            jsonObject.put("newPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithResponse(mService.configNewPassword(createRequestBody(jsonObject.toString())));
    }

    /**
     * log out
     *
     * @param request LogOutRequest
     * @return Observable<LoginResponseBean>
     */
    public Observable<LoginResponseBean> logOut(LogOutRequest request) {
        // The request object is handed to the service unchanged; its wire format depends on the
        // Gson converter configured in CommonModule.
        return transformWithData(mService.logOut(request));
    }

    /**
     * getSplashDate
     *
     * @param width width
     * @param height height
     * @return Observable<List<SplashBean>>
     */
    public Observable<List<SplashBean>> getSpalshDate(String width, String height) {

        JSONObject jsonObject = new JSONObject();

        try {
            // Width and height are sent as JSON strings, for example "1080" rather than 1080,
            // because the parameters are String.
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getSplashDate(createRequestBody(jsonObject.toString())));
    }

    /**
     * insertShare
     *
     * @param request ArticleIdRequest
     * @return Observable<BaseNoDataResponse>
     */
    public Observable<BaseNoDataResponse> shareInsert(ArticleIdRequest request) {
        return transformWithNoDataResponse(mService.shareInsert(request));
    }

    /**
     * call back
     *
     * @param identification identification
     * @param userId user id
     * @param mobile mobile
     * @return Observable<BaseNoDataResponse>
     */
    public Observable<BaseNoDataResponse> openInstallCallBack(String identification,
        String userId, String mobile) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("identification", identification);
            jsonObject.put("userId", userId);
            // The device model is read from the device at call time rather than supplied by the
            // caller.
            jsonObject.put("deviceModel", DeviceUtil.getOSModel());
            jsonObject.put("mobile", mobile);
            // deviceType is always sent as the string "1", not as a number, whatever the caller
            // passes.
            jsonObject.put("deviceType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithNoDataResponse(mService.openInstallCallBack(createRequestBody(jsonObject.toString())));
    }
}
