/*
 * Response payload for a login, holding the access token, login type, IM credentials and a nested
 * user profile.
 */
package com.jd.healthy.commonmoudle.http.bean.response;

import java.io.Serializable;

public class LoginResponseBean implements Serializable {
    public String access_token;
    public int loginType;
    public String im_token;
    public String im_userId;
    public UserInfoBean userInfo;
}
