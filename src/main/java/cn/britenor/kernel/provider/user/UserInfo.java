/*
 * Process-wide static holder for the current login and client id. getLoginBean reads the saved
 * JSON from SPUtil at most once, parses it with Gson and caches the result. hasLogin, getToken and
 * isSelf all read through that cache. logout clears the memory copy, overwrites the stored JSON
 * with "" and posts LoginStatusChangeEvent.
 */
package cn.britenor.kernel.provider.user;

import android.text.TextUtils;

import cn.britenor.library.core.utils.SPUtil;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class UserInfo {
    private static String clientId;
    private static boolean load;
    private static LoginBean loginBean;

    public static LoginBean getLoginBean() {
        // load is set before reading. If storage is empty or the JSON does not parse, the read is
        // not repeated, and later calls return null until setLoginBean supplies a bean.
        if (loginBean == null && !load) {
            load = true;
            String userData = (String) SPUtil.get("loginData", "loginData", "");
            if (TextUtils.isEmpty(userData)) {
                return null;
            }
            try {
                loginBean = new Gson().fromJson(userData, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return loginBean;
    }

    public static void setLoginBean(LoginBean current_uerInfo) {
        // Only the in-memory copy changes here. Stored data is cleared only by logout.
        UserInfo.loginBean = current_uerInfo;
    }

    public static boolean hasLogin() {
        // The bean must exist, carry a UserBean, and have a loginType from 1 to 4.
        return getLoginBean() != null && getLoginBean().getUserInfo() != null && getLoginBean().isRegisterUserLogin();
    }

    public static String getToken() {
        return getLoginBean() == null ? "" : getLoginBean().getToken();
    }

    public static String getClientId() {
        return clientId == null ? "" : clientId;
    }

    public static void setClientId(String clientId) {
        UserInfo.clientId = clientId;
    }

    public static void logout() {
        setLoginBean(null);
        // The stored JSON becomes "", so the next process start finds it empty and getLoginBean
        // returns null.
        SPUtil.put("loginData","loginData","");
        EventBus.getDefault().post(new LoginStatusChangeEvent());
    }

    public static boolean isSelf(int uid) {
        // Returns false for every uid when no one is logged in.
        return hasLogin() ? (uid == getLoginBean().getUserInfo().getUID()) : false;
    }
}
