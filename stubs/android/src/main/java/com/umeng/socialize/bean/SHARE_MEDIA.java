/*
 * Stand-in for the Umeng share and third-party login SDK (com.umeng.socialize), which no registry
 * serves. Sharing and signing in are services of other apps and servers: this plain stand-in
 * reaches no server. A share hands its content to the platform app when that app is installed and
 * reports the outcome; a sign-in has no account on this machine and always reports an error, never
 * a success of its own. See the README.
 */
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to and signs in with, each with the package of the app that
 * serves it on the device.
 */
public enum SHARE_MEDIA {
    /**
     * Umeng's own enum lists many more platforms, such as DINGTALK and FACEBOOK.
     */
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * Package name of the platform's own app.
     */
    public String getAppPackage() {
        return appPackage;
    }
}
