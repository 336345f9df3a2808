/*
 * View model for account login that forwards a login request to the repository injected at
 * construction and hands the resulting Observable straight back, leaving subscription and
 * threading to the caller.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AccountLoginViewModel extends BaseViewModel {

    @Inject
    CommonRepository repository;

    /**
     * Builds a component on top of the application's base component and injects repository, so it
     * is set before any method runs.
     */
    public AccountLoginViewModel() {
        DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    public Observable<LoginResponseBean> login(LoginRequestBean loginRequestBean) {
        return repository.login(loginRequestBean);
    }
}
