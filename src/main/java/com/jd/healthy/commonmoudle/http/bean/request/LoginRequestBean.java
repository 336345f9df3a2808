/*
 * Login request body. Which fields matter depends on loginType. DefaultErrorHandler sets only
 * loginType 5, clientId and cid, for a device-based login.
 */
package com.jd.healthy.commonmoudle.http.bean.request;

import java.io.Serializable;

public class LoginRequestBean implements Serializable{
    public String mobile;
    public String mobileCode;

    /**
     * 0: 手机号登录
     * 1: 采用授权码
     * 2: 采用authorization_code
     * 3: 采用uid/account
     * 4: 临时token登录
     * 5：无明显登录，用户的唯一标识（设备号）。
     */
    public int loginType;

    /**
     * 账号标识
     */
    public String account;

    /**
     * app标识
     */
    public String clientId;

    /**
     * 推送标识
     */
    public String cid;

    /**
     * 临时token去读的字段
     */
    public String uid;
    /**
     * 密码登录的。
     */
    public String password;

    public String name;
    public String avatar;
    public String platformType;
}
