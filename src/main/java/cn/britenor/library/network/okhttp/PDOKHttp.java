/*
 * Holds process-wide static settings for the HTTP layer: base URL, debug flag, application
 * context, a handler on the main looper, and the user id and token. initialize must run before
 * getHandler, getContext or getPackageName are relied on; until then the first two return null and
 * getPackageName throws NullPointerException.
 */
package cn.britenor.library.network.okhttp;

import android.content.Context;
import android.os.Looper;

import cn.britenor.library.core.WeakHandler;

public class PDOKHttp {

    public static String BASE_URL;

    public static boolean isDebug = false;

    private static Context context;

    private static WeakHandler handler;

    private static boolean isLogin = false;

    private static long userId;

    private static String token;

    public static void setUserId(long userId) {
        PDOKHttp.userId = userId;

    }

    public static void setToken(String token) {
        PDOKHttp.token = token;
    }

    /**
     * Never returns null: an unset base URL reads as an empty string.
     */
    public static String getBaseUrl() {
        if (BASE_URL == null) {
            return "";
        }
        return BASE_URL;
    }

    public static void setBaseUrl(String BASE_URL) {
        PDOKHttp.BASE_URL = BASE_URL;
    }


    public static void initialize(Context ctx) {
        context = ctx;

        // OkHttpRequest posts results for callbacks other than OriginThreadCallback through this
        // handler.
        handler = new WeakHandler(Looper.getMainLooper());

    }

    public static Context getContext() {
        return context;
    }

    public static WeakHandler getHandler() {
        return handler;
    }

    public static boolean isLogin() {
        return isLogin;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static long getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
