/*
 * ARouter IProvider contract for the user session. Auto login, retried login and local user
 * loading report through ServiceCallback; the token, photo, nickname and phone updates and logout
 * return nothing.
 */
package cn.britenor.kernel.provider.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface LoginService extends IProvider {
    /**
     * 自动登录
     * @param callback 登录结果回调
     */
    void autoLogin(ServiceCallback callback);

    void updateToken(String value);

    void updatePhoto(String value);


    void updateNickName(String value);

    void updatePhone(String value);

    void logout();

    void retryLogin(String value, ServiceCallback callback);

    void loadLocalUserBean(ServiceCallback callback);
}
