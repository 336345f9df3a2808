/*
 * View model for the login screen that forwards to the injected repository: login, a mobile code
 * request, splash data by screen width and height, and an install callback. Each Observable is
 * returned as is, with subscription and threading left to the caller.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.http.bean.response.SplashBean;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class LoginViewModel extends BaseViewModel {

    @Inject
    CommonRepository repository;

    /**
     * Builds a component from the application's base component and injects repository before any
     * method can run.
     */
    public LoginViewModel() {
        DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    public Observable<LoginResponseBean> login(LoginRequestBean loginRequestBean) {
        return repository.login(loginRequestBean);
    }

    //获取手机验证码
    public Observable<BaseResponse<Object>> getMobileCode(String mobile) {
        return repository.getMobileCode(mobile);
    }

    /**
     * Width and height are passed as strings to the repository's getSpalshDate unchanged.
     */
    public Observable<List<SplashBean>> getSplashDate(String width, String height) {
        return repository.getSpalshDate(width, height);
    }


    public Observable<BaseNoDataResponse> openInstallCallBack(String identification, String userId, String mobile) {
        return repository.openInstallCallBack(identification, userId, mobile);
    }
}
