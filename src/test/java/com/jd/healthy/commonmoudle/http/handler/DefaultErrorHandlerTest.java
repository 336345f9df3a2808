/*
 * Passes BusinessExceptions to DefaultErrorHandler and checks four things: the toast, the stored
 * token, the started activity and the LoginSuccessEvents posted on the default EventBus. Each test
 * starts with the token "stale-token" and login type 3. The test registers itself as a subscriber
 * in setUp and unregisters in tearDown, so events are collected only while a test runs. The
 * tourist login goes through the Backend rule and finishes later, which is why the test waits for
 * the event before checking the token and login type.
 */
package com.jd.healthy.commonmoudle.http.handler;

import static com.jd.healthy.commonmoudle.TestHost.toast;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.server.backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's default error handling: a lost session (NO_LOGIN, OVER_LOGIN, KICK_ACCOUNT) clears the
 * token, logs in again as the device's tourist and opens login; other codes only tell the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class DefaultErrorHandlerTest {

    @Rule
    public final Backend backend = new Backend(TestHost.DATA);
    /**
     * Filled by onLogin as EventBus delivers events; waitFor polls its size.
     */
    private final List<LoginSuccessEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        DeviceUtil.putToken("stale-token");
        UserInfoSave.putLoginType(3);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    @Test
    public void lostSessionLogsInAsTouristAndOpensLogin() throws Exception {
        // The exception's message is what the user is shown.
        new DefaultErrorHandler().accept(new BusinessException(50015, "您的账号已被踢下线"));

        assertEquals("您的账号已被踢下线", toast());
        // The token is cleared at once, before the tourist login completes.
        assertEquals("", DeviceUtil.getToken());
        waitFor(() -> events.size() == 1);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After the event, the login type is 5 and the stored token is the one the event carries,
        // not the old one.
        assertEquals(5, UserInfoSave.getLoginType());
        assertEquals(events.get(0).getLonginResponse().access_token, DeviceUtil.getToken());
        assertNotEquals("stale-token", DeviceUtil.getToken());
    }

    @Test
    public void otherFailuresOnlyTellTheUser() throws Exception {
        // An empty message makes the handler show its fixed failure text instead. Code 1 leaves
        // the token alone and opens nothing.
        new DefaultErrorHandler().accept(new BusinessException(1, ""));

        assertEquals("失败", toast());
        assertEquals("stale-token", DeviceUtil.getToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unlistedCodeTellsTheUserTheServersMessage() throws Exception {
        // A code outside the known ones still shows the server's message and keeps the token.
        new DefaultErrorHandler().accept(new BusinessException(70001, "问诊服务暂不可用"));

        assertEquals("问诊服务暂不可用", toast());
        assertEquals("stale-token", DeviceUtil.getToken());
    }
}
