/*
 * View model for the forgotten-password flow that forwards its calls to the injected repository:
 * request a mobile verification code, check that code, and log in. Each returns the repository's
 * Observable unchanged, and the order of the steps is left to the caller.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ForgetPwdViewModel extends BaseViewModel {

    @Inject
    CommonRepository repository;

    /**
     * Injection happens here, so repository is set before any call.
     */
    public ForgetPwdViewModel() {
        DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    //获取手机验证码
    public Observable<BaseResponse<Object>> getMobileCode(String mobile) {
        return repository.getMobileCode(mobile);
    }

    //验证手机验证码
    public Observable<BaseResponse<Object>> checkMobileCode(String mobile, String code) {
        return repository.checkMobileCode(mobile, code);
    }

    public Observable<LoginResponseBean> login(LoginRequestBean loginRequestBean) {
        return repository.login(loginRequestBean);
    }
}
