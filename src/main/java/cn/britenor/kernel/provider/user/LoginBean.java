/*
 * Login result read by Gson, with JSON keys access_token, im_token and im_userId mapped onto
 * fields. The string getters return "" instead of null, and loginType decides whether this counts
 * as a registered-user login.
 */
package cn.britenor.kernel.provider.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean implements Serializable {
    @SerializedName("access_token")
    private String token;
    private UserBean userInfo;

    @SerializedName("im_token")
    private String imToken;

    @SerializedName("im_userId")
    private String imUserId;

    private int loginType;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public String getImToken() {
        return imToken == null ? "" : imToken;
    }

    public String getImUserId() {
        return imUserId == null ? "" : imUserId;
    }

    public boolean isRegisterUserLogin() {
        // Only loginType values 1 to 4 count. A loginType missing from the JSON stays 0 and
        // returns false.
        return (loginType == 1 || loginType == 2 || loginType == 3 || loginType == 4);
    }
}
