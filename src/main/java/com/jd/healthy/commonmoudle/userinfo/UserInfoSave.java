/*
 * Stores the signed-in user's login type, avatar, nickname, mobile and IM credentials as separate
 * shared-preference keys, through static get and put helpers. putUserInfo copies a login response
 * into those keys. clearUserInfo writes back the defaults that the getters fall back to. isLogin
 * works out login state from the stored login type alone.
 */
package com.jd.healthy.commonmoudle.userinfo;

import com.jd.healthy.commonmoudle.http.bean.response.LoginResponseBean;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;

public class UserInfoSave {

    /**
     * Preference keys. Each getter and setter pair uses one of them, so renaming a value orphans
     * data already saved under the old key.
     */
    private static String LOGIN_TYPE = "loginType";
    private static String AVATAR = "avatar";
    private static String NICKNAME = "nickname";
    private static String MOBILE = "mobile";
    private static String IM_USERID = "im_userId";
    private static String IM_TOKEN = "im_token";

    /**
     * Requires loginResponseBean and its userInfo to be non-null. Each field goes through its own
     * apply, so the six writes are not one atomic edit.
     */
    public static void putUserInfo(LoginResponseBean loginResponseBean) {
        putLoginType(loginResponseBean.loginType);
        putAvatar(loginResponseBean.userInfo.avatar);
        putNickname(loginResponseBean.userInfo.nickname);
        putMobile(loginResponseBean.userInfo.mobile);
        putImUserid(loginResponseBean.im_userId);
        putImToken(loginResponseBean.im_token);
    }

    /**
     * Writes the same defaults the getters return for missing keys. Afterwards isLogin is false
     * and every string getter returns the empty string.
     */
    public static void clearUserInfo() {
        putLoginType(0);
        putAvatar("");
        putNickname("");
        putMobile("");
        putImUserid("");
        putImToken("");
    }

    //是否登录（登录类型 0 和 5 视为未登录）
    public static boolean isLogin() {
        // Example: once a response with loginType 2 is stored, this returns true; a fresh install
        // reads the default 0 and returns false.
        int loginType = getLoginType();
        if (loginType == 0 || loginType == 5) {
            return false;
        }
        return true;
    }

    //获取登录类型
    public static int getLoginType() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getInt(LOGIN_TYPE, 0);
    }

    public static void putLoginType(int value) {
        // apply() updates the in-memory preferences at once and saves to disk in the background,
        // so a following getLoginType already sees the value.
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putInt(LOGIN_TYPE, value).apply();
    }

    //获取头像
    public static String getAvatar() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(AVATAR, "");
    }

    public static void putAvatar(String value) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(AVATAR, value).apply();
    }

    //获取昵称
    public static String getNickname() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(NICKNAME, "");
    }

    public static void putNickname(String value) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(NICKNAME, value).apply();
    }

    //获取电话
    public static String getMobile() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(MOBILE, "");
    }

    public static void putMobile(String value) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(MOBILE, value).apply();
    }

    //获取userid
    public static String getImUserid() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(IM_USERID, "");
    }

    public static void putImUserid(String value) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(IM_USERID, value).apply();
    }

    //获取token
    public static String getImToken() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(IM_TOKEN, "");
    }

    public static void putImToken(String value) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(IM_TOKEN, value).apply();
    }
}
