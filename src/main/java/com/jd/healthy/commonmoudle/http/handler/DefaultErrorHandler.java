/*
 * Handles status codes passed in by the base error handler. Ordinary failures only show a toast.
 * Session-loss codes clear the stored token and user info, start a background device-based login,
 * show a toast and open the login page. The constructor fills the CommonRepository through Dagger,
 * so it is set before any code arrives. Re-login subscriptions are kept in a CompositeDisposable.
 */
package com.jd.healthy.commonmoudle.http.handler;

import android.text.TextUtils;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.di.component.CommonComponent;
import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.http.handler.BaseDefaultErrorHandler;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DefaultErrorHandler extends BaseDefaultErrorHandler {
    @Inject
    CommonRepository repository;
    /**
     * Holds each re-login subscription so they can be disposed together.
     */
    private CompositeDisposable mDisPosable = new CompositeDisposable();

    /**
     * Builds a CommonComponent on the application's base component and injects this handler, which
     * fills repository. BaseDailyApplication.getComponent() must already return a component when
     * the handler is constructed.
     */
    public DefaultErrorHandler() {
        CommonComponent commonComponent = DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build();
        commonComponent.inject(this);
    }

    @Override
    public void onCommonErrorHandler(StatusCode code, String msg) {
        // Codes in neither group fall through the switch and nothing happens.
        switch (code) {
            case FAIL:
            case NO_PERMISSIONS:
            case FREQUENT_LOGIN:
            case DISABLE_ACCOUNT:
            case UNKNOWN: //失败
            case NULL: //参数空
            case MOBILE_ILLEGAL: //手机号异常
            case LACK_BALANCE: //余额不足
            case VERIFICATION_ERROR://验证错误
            case PHONE_ALREADY_BIND: //手机号已经绑定
                // Shows the server text, or the code's own msg when the server text is null or
                // empty. For example, FAIL with msg "" shows FAIL's built-in text.
                ToastUtil.show(TextUtils.isEmpty(msg) ? code.msg : msg);
                break;
            case NO_LOGIN: //未登录
            case OVER_LOGIN: //token已失效（相当于再其它设备登录）
            case KICK_ACCOUNT: //您的账号已被踢下线
                //清空本地token，以设备号重新登录，然后跳转登录页
                DeviceUtil.clearToken();
                UserInfoSave.clearUserInfo();

                LoginRequestBean loginRequestBean = new LoginRequestBean();
                // Type 5 is the device-identifier login documented in LoginRequestBean. No mobile,
                // account or password is set.
                loginRequestBean.loginType = 5; //设备号登录
                loginRequestBean.clientId = IMChatManager.getClientId();
                loginRequestBean.cid = DeviceUtil.getPushCid();
                // The login runs asynchronously. The toast and navigation below run right away and
                // do not wait for it.
                mDisPosable.add(repository.login(loginRequestBean)
                        .subscribe(new Consumer<LoginResponseBean>() {
                            @Override
                            public void accept(LoginResponseBean responseBean) {
                                try {
                                    // On success the user info and access token are saved, then
                                    // LoginSuccessEvent is posted to EventBus subscribers. Any
                                    // exception here is printed and swallowed.
                                    UserInfoSave.putUserInfo(responseBean);
                                    DeviceUtil.putToken(responseBean.access_token);
                                    EventBus.getDefault().post(new LoginSuccessEvent(responseBean));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            // A failed re-login is ignored; the user still reaches the login page
                            // through the navigation below.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        }));

                ToastUtil.show(TextUtils.isEmpty(msg) ? code.msg : msg);
                // All three session-loss codes lead here, whatever the re-login outcome.
                Navigater.gotoLogin();
                break;
        }
    }

}
