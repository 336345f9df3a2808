/*
 * Serializable user profile from a login response: uid, avatar, nickname, mobile numbers and three
 * int bind fields.
 */
package cn.britenor.kernel.provider.user;

import java.io.Serializable;

public class UserInfoBean implements Serializable {


    public int uid;
    public String avatar;
    public String nickname;
    public String mobile;
    public String originMobile;
    public int    mobileBind;
    public int    weixinBind;
    public int    jdBind;
}
