/*
 * Serializable user profile with avatar, nickname, phone numbers and three int bind flags for
 * linked accounts.
 */
package com.jd.healthy.commonmoudle.http.bean.response;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    public String avatar;
    public String nickname;
    public String mobile;
    public String originMobile;
    public int weixinBind;
    public int mobileBind;
    public int jdBind;
}
