package com.jd.healthy.commonmoudle.di.component;

import com.jd.healthy.commonmoudle.di.module.CommonModule;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.viewmodel.AccountLoginViewModel;
import com.jd.healthy.commonmoudle.viewmodel.CommonViewModel;
import com.jd.healthy.commonmoudle.viewmodel.ForgetPwdViewModel;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel;
import com.jd.healthy.commonmoudle.viewmodel.SetNewPwdViewModel;
import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

/**
 * commonModule 相关依赖注入
 */
@ActivityScope
@Component(dependencies = BaseComponent.class, modules = CommonModule.class)
public interface CommonComponent {

    /**
     * 注册登录 ViewModel
     * @param viewModel LoginViewModel
     */
    void inject(LoginViewModel viewModel);

    /**
     * 账号登录 ViewModel
     * @param viewModel AccountLoginViewModel
     */
    void inject(AccountLoginViewModel viewModel);

    /**
     * 忘记密码 ViewModel
     * @param viewModel ForgetPwdViewModel
     */
    void inject(ForgetPwdViewModel viewModel);

    /**
     * 设置新密码 ViewModel
     * @param viewModel SetNewPwdViewModel
     */
    void inject(SetNewPwdViewModel viewModel);

    /**
     * 默认错误处理
     * @param handler DefaultErrorHandler
     */
    void inject(DefaultErrorHandler handler);

    /**
     * 通用 ViewModel
     * @param viewModel CommonViewModel
     */
    void inject(CommonViewModel viewModel);
}
