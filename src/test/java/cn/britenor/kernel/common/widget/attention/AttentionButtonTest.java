/*
 * Drives an AttentionButton in a Robolectric activity against a BackendServer on a free local
 * port, checking its icon, background and the HomeAttentionStatusBean events it posts on EventBus.
 * setUp points BaseRequest.BASE_URL and the daily.hosts property at that port before PDOKHttp is
 * initialized, then subscribes this object to EventBus. tearDown unsubscribes it and stops the
 * server. Logged-in tests post straight to the server's login route and store the returned token,
 * then tap and wait for the spinner to hide.
 */
package cn.britenor.kernel.common.widget.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.kernel.common.R;
import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.network.okhttp.PDOKHttp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.server.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The follow button against the backend stand-in, through AttentionNetUtil and its PDOKHttp requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttentionButtonTest {

    /**
     * Seed data: one account with id h1, and one user whose mobile and password the logged-in
     * tests use.
     */
    private static final String DATA = "{\"haos\": [{\"haoId\": \"h1\", \"name\": \"健康科普君\"}],"
            + " \"users\": [{\"uid\": 1, \"mobile\": \"13800000001\", \"password\": \"123456\", \"nickname\": \"达人\"}]}";

    private BackendServer server;
    private AttentionButton button;
    private final List<AttentionNetUtil.HomeAttentionStatusBean> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which port() reads back for the URLs below.
        server = new BackendServer(0, new StringReader(DATA));
        System.setProperty("daily.hosts", "127.0.0.1:" + server.port());
        BaseRequest.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        PDOKHttp.initialize(app);
        // Each test starts without a token; the logged-out test depends on it.
        DeviceUtil.clearToken();
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        button = new AttentionButton(activity);
        activity.setContentView(button);
        // Every test starts from the button showing h1 as not followed.
        button.initAttention("h1", false);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onStatus(AttentionNetUtil.HomeAttentionStatusBean bean) {
        posted.add(bean);
    }

    @Test
    public void withoutLoginTheFollowIsRefusedAndTheButtonStaysUnfollowed() throws Exception {
        tap();
        assertFollowLook(false);
        // A refused follow posts no status event.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void loggedInUserFollowsThenUnfollows() throws Exception {
        DeviceUtil.putToken(login("13800000001", "123456"));

        tap();
        assertFollowLook(true);
        // One event per successful follow, carrying the account id and the new state.
        assertEquals(1, posted.size());
        assertEquals("h1", posted.get(0).govId);
        assertTrue(posted.get(0).isAttention);

        tap();
        assertFollowLook(false);
        assertEquals(2, posted.size());
        assertEquals(false, posted.get(1).isAttention);
    }

    @Test
    public void followAndUnfollowTheServerRefusesPostNothing() throws Exception {
        DeviceUtil.putToken(login("13800000001", "123456"));
        // gone is not in the seed data, so the server refuses the follow and the button keeps its
        // state.
        button.initAttention("gone", false);
        tap();
        assertFollowLook(false);

        button.initAttention("gone", true);
        tap();
        assertFollowLook(true);
        assertTrue(posted.isEmpty());
    }

    private ImageView icon() {
        // Child 0 is the icon; child 1, checked in tap, is the spinner shown while a request runs.
        return (ImageView) button.getChildAt(0);
    }

    /** Taps the icon and waits until the spinner is gone again. */
    private void tap() throws InterruptedException {
        icon().performClick();
        assertEquals(View.VISIBLE, button.getChildAt(1).getVisibility());
        // Polls for up to ten seconds, idling the main looper each round so the HTTP answer's
        // callback can reach the button.
        long end = System.currentTimeMillis() + 10000;
        while (button.getChildAt(1).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, button.getChildAt(1).getVisibility());
    }

    private void assertFollowLook(boolean followed) {
        assertEquals(View.VISIBLE, icon().getVisibility());
        // Icon and background are identified by the resource id each drawable was created from.
        assertEquals(followed ? R.mipmap.common_icon_330 : R.mipmap.common_icon_313,
                shadowOf(icon().getDrawable()).getCreatedFromResId());
        assertEquals(followed ? R.drawable.common_shape_already_attention : R.drawable.common_shape_not_attention,
                shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /** Logs in by password at the stand-in, as the login screen does, and returns the token. */
    private String login(String mobile, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BaseRequest.BASE_URL + "jdh/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"loginType\":3,\"account\":\"" + mobile + "\",\"password\":\"" + password + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        return answer.getAsJsonObject("data").get("access_token").getAsString();
    }
}
