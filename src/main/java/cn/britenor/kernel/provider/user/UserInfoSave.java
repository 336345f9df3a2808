/*
 * Keeps the signed-in user's session in the app's shared preferences and reads it back, so any
 * caller can ask about login state without holding the login response. putUserInfo copies a
 * LoginResponseBean key by key through the single-key setters, and clearUserInfo writes zero or
 * empty values over the same seven keys. Neither touches the splash or history date keys, and
 * access_token, originMobile and the bind fields are never stored. Every getter reads through the
 * application context and returns 0 or an empty string when a key was never written. isLogin and
 * isSelf both derive login state from the stored login type.
 */
package cn.britenor.kernel.provider.user;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;

public class UserInfoSave {

    /**
     * A stored login type equal to this value counts as a guest session, so isLogin returns false
     * for it.
     */
    public final static  int    TOURIST_LOGIN_TYPE = 5;
    private static final String LOGIN_TYPE         = "loginType";
    private static final String AVATAR             = "avatar";
    private static final String NICKNAME           = "nickname";
    private static final String MOBILE             = "mobile";
    private static final String SPLASH_DATE        = "splash_date";
    private static final String IM_USERID             = "im_userId";
    private static final String IM_TOKEN              = "im_token";
    private static final String UID                   = "uid";
    private static final String HISTORY_DATE          = "history_date";

    /**
     * Throws a NullPointerException if the bean or its userInfo is null. Each setter commits its
     * own apply(), so the seven keys are written as separate edits rather than as one atomic
     * update.
     */
    public static void putUserInfo(LoginResponseBean loginResponseBean) {
        putLoginType(loginResponseBean.loginType);
        putAvatar(loginResponseBean.userInfo.avatar);
        putNickname(loginResponseBean.userInfo.nickname);
        putMobile(loginResponseBean.userInfo.mobile);
        putImUserid(loginResponseBean.im_userId);
        putImToken(loginResponseBean.im_token);
        putUid(loginResponseBean.userInfo.uid);
    }

    /**
     * Login type 0 is what isLogin treats as logged out. Uid 0 makes isSelf false for any
     * argument, since isLogin already fails.
     */
    public static void clearUserInfo() {
        putLoginType(0);
        putAvatar("");
        putNickname("");
        putMobile("");
        putImUserid("");
        putImToken("");
        putUid(0);
    }

    /**
     * Both 0 (never set or cleared) and the guest type count as not logged in. For example, a
     * stored type of 5 returns false and a stored type of 1 returns true.
     */
    public static boolean isLogin() {
        int loginType = SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                           .getInt(LOGIN_TYPE, 0);
        return loginType != 0 && loginType != TOURIST_LOGIN_TYPE;
    }

    /**
     * Returns 0 when no login type has been stored yet.
     */
    public static int getLoginType() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getInt(LOGIN_TYPE, 0);
    }

    public static void putLoginType(
            int loginType
    ) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putInt(LOGIN_TYPE, loginType).apply();
    }

    public static String getAvatar() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getString(AVATAR, "");
    }

    public static void putAvatar(String avatar) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(AVATAR, avatar).apply();
    }

    public static String getNickname() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getString(NICKNAME, "");
    }

    public static void putNickname(String nickname) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(NICKNAME, nickname).apply();
    }

    public static String getMobile() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getString(MOBILE, "");
    }

    public static void putMobile(String mobile) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(MOBILE, mobile).apply();
    }

    public static String getImUserid() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getString(IM_USERID, "");
    }

    public static void putImUserid(String imUserId) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(IM_USERID, imUserId).apply();
    }

    public static String getImToken() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                                  .getString(IM_TOKEN, "");
    }

    public static void putImToken(String imToken) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(IM_TOKEN, imToken).apply();
    }

    /**
     * Kept in its own key, so it survives clearUserInfo.
     */
    public static void putSplash(String splash) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putString(SPLASH_DATE, splash).apply();
    }

    public static String getSplash() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(SPLASH_DATE, "");
    }

    public static void putUid(int uid) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).edit().putInt(UID, uid).apply();
    }

    /**
     * The uid must match the stored one and the session must pass isLogin. For example, with uid
     * 42 stored and login type 5, isSelf(42) is still false.
     */
    public static boolean isSelf(int uid) {
        return isLogin() && uid == SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getInt(UID, 0);
    }

    /**
     * Like the splash value, this key is untouched by putUserInfo and clearUserInfo.
     */
    public static String getHistoryDate() {
        return SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext()).getString(HISTORY_DATE, "");
    }

    public static void putHistoryDate(String historyDate) {
        SharePreferenceUtil.getSharePreference(BaseDailyApplication.getContext())
                           .edit()
                           .putString(HISTORY_DATE, historyDate)
                           .apply();
    }

}
