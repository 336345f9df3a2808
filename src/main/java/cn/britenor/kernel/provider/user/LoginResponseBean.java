/*
 * Serializable holder of a login result: user profile, access token, IM credentials and login
 * type.
 */
package cn.britenor.kernel.provider.user;

import java.io.Serializable;

public class LoginResponseBean implements Serializable {

    public UserInfoBean userInfo;
    public String          access_token;
    public String          im_userId;
    public String          im_token;
    public int loginType;

}
