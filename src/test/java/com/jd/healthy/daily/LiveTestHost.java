/*
 * Shared helpers for the live and video tests. They set up the fixture state, log in and look up
 * content by talking to the Backend over its OkHttp client, and track activity lifecycles. Every
 * screen started with open is kept in the static OPEN list, so a test that calls open must call
 * closeAll afterwards to end its screens and drain the main looper. Work on other threads or on
 * the paused main looper is awaited with runUntil and started, which both poll through
 * TestHost.waitFor.
 */
package com.jd.healthy.daily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.google.gson.Gson;
import com.jd.healthy.commonmoudle.TestHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.server.backend.Backend;

import java.io.IOException;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the live and video tests share: a screen to hold a fragment as the main tabs do, the
 * screens the app starts, and waiting for work the app hands to other threads.
 */
public final class LiveTestHost {

    /** Holds one fragment, as MainActivity holds its tabs. */
    public static class Host extends BaseActivity {
        /**
         * Must be set before Host is built, since onCreate adds whatever it holds; being static,
         * each test sets its own.
         */
        public static Fragment next;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container needs an id so the fragment transaction can target it.
            content.setId(android.R.id.list);
            setContentView(content);
            // commitNow makes the fragment's view exist by the time the activity setup returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.list, next).commitNow();
        }
    }

    /**
     * Controllers kept in the order the screens were opened, so closeAll can walk them backwards.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private LiveTestHost() {
    }

    /**
     * A device as the app finds it installed, on Wi-Fi, with its normal permission to read the
     * network state granted; no one logged in.
     */
    public static void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The active network is a connected Wi-Fi connection, so code that checks connectivity
        // takes its online path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        DeviceUtil.clearToken();
        UserInfoSave.clearUserInfo();
    }

    /** Logs in by password at the stand-in and keeps the user and token as the login screen does. */
    public static void login(Backend backend, String mobile, String password) throws IOException {
        // Password login (type 3) with the credentials put straight into the JSON; the data object
        // of the reply is returned.
        JsonObject data = post(backend, "jdh/user/login",
                "{\"loginType\":3,\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}");
        // The reply is mapped onto LoginResponseBean, and both the user info and the token are
        // stored, so later requests go out as this user.
        LoginResponseBean bean = new Gson().fromJson(data, LoginResponseBean.class);
        UserInfoSave.putUserInfo(bean);
        DeviceUtil.putToken(bean.access_token);
    }

    /** A content as the stand-in shows it to the user of the app's token (praise, collection, counts). */
    public static JsonObject content(Backend backend, String contentId) throws IOException {
        return post(backend, "cms/api/content/detail", "{\"contentId\":\"" + contentId + "\"}");
    }

    private static JsonObject post(Backend backend, String path, String json) throws IOException {
        Request request = new Request.Builder().url(BaseRequest.BASE_URL + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The response is closed after reading. The returned value is the data member of the JSON
        // body, or null when there is none.
        try (Response response = backend.client().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Starts a screen as the app does (created, started, resumed); closeAll ends it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, and the controller is kept so
        // it can be ended later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller.get();
    }

    /** Ends the screens the test opened, last first, so that their requests and timers stop. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPEN.get(i);
            // Screens a test already destroyed itself are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
        // Runs the tasks the destroy callbacks posted to the main looper before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on until the condition holds (players prepare and start on it). */
    public static void runUntil(BooleanSupplier condition) {
        TestHost.waitFor(() -> {
            // Each poll moves the main looper's clock on by 200 ms and then checks; a player that
            // needs one second to prepare is ready after about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The next screen the app starts (ARouter starts its screens after its interceptors, on another thread). */
    public static Intent started() {
        Intent[] intent = new Intent[1];
        // The one-element array carries the found intent out of the lambda. getNextStartedActivity
        // takes it off the queue, so each started screen is returned once.
        TestHost.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Views under root whose text is the given one. */
    public static List<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the
        // given text, ignoring case, not only an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
