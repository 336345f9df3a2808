/*
 * View model for setting a new password: configNewPassword passes mobile, password and token to
 * the injected repository and returns its Observable unchanged.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Module: SetNewPwdViewModel
 * Description: 设置新密码
 */
public class SetNewPwdViewModel extends BaseViewModel {
    @Inject
    CommonRepository repository;

    /**
     * Injection in the constructor makes sure repository is set before configNewPassword runs.
     */
    public SetNewPwdViewModel() {
        DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }


    //设置新密码
    public Observable<BaseResponse<Object>> configNewPassword(String mobile, String password, String token) {
        return repository.configNewPassword(mobile, password, token);
    }
}
