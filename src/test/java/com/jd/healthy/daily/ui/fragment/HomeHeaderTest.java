/*
 * Runs MainActivity against a small inline backend holding one channel, two users, one article
 * with a comment and a reply to that comment, and one skin entry, then checks the home header's
 * red dot and the grey skin. Each test builds a fresh activity in start() and destroys it in
 * close().
 */
package com.jd.healthy.daily.ui.fragment;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.library.skin.SkinHelper;

import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.activity.MainActivity;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.widget.MainFragmentTabHost;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * The home tab's header and look: the red dot from the home push counts, and a black-and-white skin
 * in force on the backend turning the app grey from its next start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderTest {

    /**
     * Comment c2 by uid 1 has parentId c1, a comment by uid 2, so uid 2 has one reply waiting; the
     * single skin entry has type 1, the entry the grey test waits on.
     */
    @Rule
    public final Backend backend = new Backend("{\"channels\": [{\"channelId\": \"c-rec\", \"name\": \"推荐\", \"isDefault\": true}],"
            + " \"users\": [{\"uid\": 1, \"mobile\": \"13800000001\", \"password\": \"123456\", \"nickname\": \"健康达人\"},"
            + " {\"uid\": 2, \"mobile\": \"13800000002\", \"password\": \"abc123\", \"nickname\": \"小明\"}],"
            + " \"contents\": [{\"contentId\": \"a1\", \"contentType\": 1, \"title\": \"春季养生\"}],"
            + " \"comments\": [{\"commentId\": \"c1\", \"contentId\": \"a1\", \"uid\": 2, \"content\": \"有用\"},"
            + " {\"commentId\": \"c2\", \"contentId\": \"a1\", \"uid\": 1, \"parentId\": \"c1\", \"content\": \"同意\"}],"
            + " \"skins\": [{\"startDt\": 1700000000000, \"endDt\": 4102444800000, \"type\": 1, \"url\": \"\"}]}");

    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        // normal permissions are granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void redDotShowsWhenTheUserHasReplies() throws InterruptedException {
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("0");
        ImageView dot = home.getView().findViewById(R.id.mainHeaderRedTipsImg);
        // With nobody logged in the dot settles hidden; waiting for GONE first shows that the
        // later VISIBLE is a change and not the starting state.
        waitFor(() -> dot.getVisibility() == View.GONE);

        // 小明 logs in: 健康达人 has replied to his comment; the counts are asked again when the tab shows
        LoginRequestBean login = new LoginRequestBean();
        login.loginType = 3;
        login.account = "13800000002";
        login.password = "abc123";
        // Logs uid 2 in through the view model and stores the returned access token, so later
        // requests are made as that user without going through the login screen.
        DeviceUtil.putToken(Backend.result(new LoginViewModel().login(login)).access_token);
        MainFragmentTabHost tabs = main.get().findViewById(android.R.id.tabhost);
        // Switching to another tab and back shows the home tab again, which is when it asks for
        // the counts.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void blackAndWhiteSkinTurnsTheAppGrey() {
        // Checked before any skin is fetched, so a grey state afterwards comes from the skin
        // request.
        assertFalse(SkinHelper.getInstance().isGray());
        // five seconds after the home tab starts it asks for the skins
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        waitFor(() -> {
            // what the app reads at its next start
            SkinHelper.getInstance().reset();
            return SkinHelper.getInstance().isGray();
        });
        // Turning grey does not count as a changed skin.
        assertFalse(SkinHelper.getInstance().isSkinChanged());
    }
}
