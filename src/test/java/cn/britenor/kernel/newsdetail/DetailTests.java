/*
 * Static helpers shared by the detail page tests. tap and callJs both end by idling the main
 * looper, so work the click or bridge call posted has run when they return. login sends a JSON
 * password login through the Backend rule's client and stores the returned user and token as the
 * app keeps them; logout clears both. find searches a view tree depth first for an id and an
 * optional text.
 */
package cn.britenor.kernel.newsdetail;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.server.backend.Backend;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the detail page tests share: logging in, tapping, finding a view.
 */
public final class DetailTests {

    /**
     * Holds only static helpers, so it cannot be instantiated.
     */
    private DetailTests() {
    }

    /** A user's tap: the app drops a second tap within half a second of the last one. */
    public static void tap(View view) throws InterruptedException {
        // 510 ms clears the half-second window by 10 ms, so back-to-back calls each count as a
        // fresh tap; every tap therefore costs over half a second of test time.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script calling the app's bridge ("namespace") method of that name, as the WebView does. */
    public static void callJs(WebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("namespace");
        for (Method m : bridge.getClass().getMethods()) {
            // Every public method of that name carrying @JavascriptInterface is invoked with the
            // same arguments; an overload whose parameters don't fit them makes invoke throw
            // IllegalArgumentException.
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // getMethods only returns public methods, but the bridge's class itself may not be
                // public, and setAccessible lets the reflective call through.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in by password at the stand-in and keeps the user and token as the login screen does. */
    public static void login(Backend backend, String mobile, String password) throws IOException {
        // loginType 3 with account and password is the body the login screen's password login
        // sends; the request goes through the rule's client rather than the app's network setup.
        Request request = new Request.Builder().url(BaseRequest.BASE_URL + "jdh/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"loginType\":3,\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}"))
                .build();
        try (Response response = backend.client().newCall(request).execute()) {
            // Only the "data" member of the response envelope is mapped to LoginResponseBean;
            // try-with-resources closes the response after its body is read.
            LoginResponseBean bean = new Gson().fromJson(JsonParser.parseString(response.body().string())
                    .getAsJsonObject().get("data"), LoginResponseBean.class);
            UserInfoSave.putUserInfo(bean);
            DeviceUtil.putToken(bean.access_token);
        }
    }

    /** Signs out as the app does when a session ends. */
    public static void logout() {
        UserInfoSave.clearUserInfo();
        DeviceUtil.clearToken();
    }

    /** The first view with that id in the tree whose text is the given one (any text when null). */
    public static View find(View root, int id, CharSequence text) {
        // && binds tighter than ||, so this reads as text == null || (a TextView whose text equals
        // it); with null text, the first view with the id matches whatever its type.
        if (root.getId() == id && (text == null || root instanceof TextView
                && text.toString().equals(((TextView) root).getText().toString()))) {
            return root;
        }
        // Pre-order search: a parent is matched before its children, and children are searched in
        // index order, so the earliest match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view in the tree matches; callers that click the result then fail with a
        // NullPointerException.
        return null;
    }
}
