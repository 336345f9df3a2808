/*
 * Endpoint paths and one absolute URL, kept as compile-time constants so CommonService can use
 * them inside its Retrofit @POST annotations.
 */
package com.jd.healthy.commonmoudle.http.api;

public class CommonHttpAddress {
    //获取验证码
    public static final String CMS_API_MOBILE_GETMOBILECODE = "cms/api/mobile/getMobileCode";
    //验证验证码
    public static final String CMS_API_MOBILE_CHECKMOBILECODE = "cms/api/mobile/checkMobileCode";
    //新用户初始化密码
    public static final String API_USER_INITPASSWORD = "api/user/initPassword";
    //配置新密码
    public static final String API_USER_CONFIGNEWPASSWORD = "api/user/configNewPassword";
    //登录
    public static final String JDH_USER_LOGIN = "jdh/user/login";
    //退出登录
    public static final String JDH_USER_LOGOUT = "jdh/user/logout";
    /**
     * This path starts with a slash, unlike the ones above, so Retrofit resolves it against the
     * host root rather than the base URL's path.
     */
    public static final String CMS_API_SHARE_INSERT = "/cms/api/statistic/share/insert";

    public static final String CMS_API_SPLASH = "/cms/api/splash";

    //open install appChannelId 回调
    public final static String OPEN_INSTALL_REJUDGE = "http://downloads.example/app/channel/regjudge";

    //重置密码
    public final static String CMS_API_USER_CONFIGNEWPASSWORD = "jdh/user/configNewPassword";
}
