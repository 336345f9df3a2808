/*
 * User profile filled in by Gson, with the JSON key "nickname" mapped onto nickName. String
 * getters turn null into "". Each integer flag reads as a boolean that is true only when the
 * stored value is exactly 1. The sex code is turned into a display label, while its setter still
 * takes the raw int.
 */
package cn.britenor.kernel.provider.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBean implements Serializable {
    private int uid;
    private String avatar;
    @SerializedName("nickname")
    private String nickName;
    private int sex;
    private String mobile;
    private String originMobile;
    private int emailBind;
    private int mobileBind;
    private int weixinBind;
    private int qqBind;
    private int weiboBind;
    private int facebookBind;
    private int twitterBind;
    private int passwordSet;

    /**
     * Returns 0 when uid was missing from the JSON.
     */
    public int getUID() {
        return uid;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Code 1 and code 2 give their own labels. Any other value, including 0 when the field is
     * unset, gives the third label.
     */
    public String getSex() {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }

    /**
     * Takes the numeric code, not the label that getSex returns.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOriginMobile() {
        return originMobile == null ? "" : originMobile;
    }

    public void setOriginMobile(String originMobile) {
        this.originMobile = originMobile;
    }

    /**
     * Every bind or set flag below uses the same rule: 1 is true, and 0, 2 or a negative value is
     * false.
     */
    public boolean isEmailBind() {
        return emailBind == 1;
    }

    public void setEmailBind(int emailBind) {
        this.emailBind = emailBind;
    }

    public boolean isMobileBind() {
        return mobileBind == 1;
    }

    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    /**
     * Reads weixinBind, which setWeixinBind writes.
     */
    public boolean isWeChatBind() {
        return weixinBind == 1;
    }

    public void setWeixinBind(int weixinBind) {
        this.weixinBind = weixinBind;
    }

    public boolean isQQBind() {
        return qqBind == 1;
    }

    public void setQQBind(int qqBind) {
        this.qqBind = qqBind;
    }

    /**
     * Reads weiboBind, which setWeiboBind writes.
     */
    public boolean isSINABind() {
        return weiboBind == 1;
    }

    public void setWeiboBind(int weiboBind) {
        this.weiboBind = weiboBind;
    }

    public boolean isFacebookBind() {
        return facebookBind == 1;
    }

    public void setFacebookBind(int facebookBind) {
        this.facebookBind = facebookBind;
    }

    public boolean isTwitterBind() {
        return twitterBind == 1;
    }

    public void setTwitterBind(int twitterBind) {
        this.twitterBind = twitterBind;
    }

    public boolean isPasswordSet() {
        return passwordSet == 1;
    }

    public void setPasswordSet(int passwordSet) {
        this.passwordSet = passwordSet;
    }
}
