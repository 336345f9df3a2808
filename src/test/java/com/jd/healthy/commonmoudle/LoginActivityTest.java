/*
 * Checks LoginActivity's sign-in paths against the Backend rule seeded with TestHost.DATA. setUp
 * clears the saved token and user info so each test starts logged out, registers the test on
 * EventBus so onLogin collects LoginSuccessEvent posts, and opens the page; tearDown undoes the
 * registration and closes the page. Both forms use the same view ids, so in() looks a view up
 * inside the chosen form's container. A successful login is checked through its toast, a single
 * event, the saved token and user info, and the page finishing. The third-party test checks that
 * nothing is saved when that login fails.
 */
package com.jd.healthy.commonmoudle;

import static com.jd.healthy.commonmoudle.TestHost.pause;
import static com.jd.healthy.commonmoudle.TestHost.toast;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * LoginActivity against the backend stand-in: by SMS code, by account and password, and the
 * third-party buttons through the Umeng stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class LoginActivityTest {

    @Rule
    public final Backend backend = new Backend(TestHost.DATA);
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    /**
     * Filled by onLogin; each test reads it only after a waitFor has drained the main looper.
     */
    private final List<LoginSuccessEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared before the page opens, so no test inherits a login left by an earlier one.
        DeviceUtil.clearToken();
        UserInfoSave.clearUserInfo();
        // Registered before setup, so no event posted while the page is starting is missed.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // its code countdown runs on Rx's own threads until the page goes
        controller.pause().stop().destroy();
    }

    /**
     * EventBus calls this on the posting thread, its default mode, for every LoginSuccessEvent
     * posted while the test is registered.
     */
    @Subscribe
    public void onLogin(LoginSuccessEvent event) {
        events.add(event);
    }

    /**
     * Both forms contain etPhoneNum and btnLogin, and an activity-wide lookup returns the first
     * match, so the lookup starts from the form's own container.
     */
    private <T extends View> T in(int form, int id) {
        return activity.findViewById(form).findViewById(id);
    }

    @Test
    public void smsCodeIsSentCountedDownAndLogsIn() {
        EditText phone = in(R.id.clLoginCode, R.id.etPhoneNum);
        TextView send = in(R.id.clLoginCode, R.id.sendVerifyCode);
        // Seven digits fails the mobile check on the page, so no request is sent and no code is
        // issued, as the next line asserts.
        phone.setText("1390000");
        send.performClick();
        assertEquals("请输入正确手机号", toast());
        assertNull(backend.smsCode("1390000"));

        phone.setText("13900000003");
        send.performClick();
        // The send button is disabled while the countdown runs, and it starts at 60 seconds.
        waitFor(() -> !send.isEnabled());
        assertEquals("60秒后重发", send.getText().toString());
        String code = backend.smsCode("13900000003");
        // The issued code is also shown in the toast.
        assertTrue(toast().contains(code));

        this.<EditText>in(R.id.clLoginCode, R.id.etVerifyCode).setText(code);
        View login = in(R.id.clLoginCode, R.id.btnLogin);
        // The login button is enabled once the phone and the code are both filled in.
        assertTrue(login.isEnabled());
        login.performClick();
        waitFor(activity::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(1, events.size());
        // The saved token is the one carried by the single LoginSuccessEvent.
        assertEquals(events.get(0).getLonginResponse().access_token, DeviceUtil.getToken());
        // The mobile is saved masked, with its middle four digits hidden.
        assertEquals("139****0003", UserInfoSave.getMobile());
        assertTrue(UserInfoSave.isLogin());
    }

    @Test
    public void accountLoginChecksMobileAndPasswordThenLogsIn() {
        in(R.id.clLoginCode, R.id.accountLogin).performClick();
        // Switching forms hides the code form; the account form's views are then reached through
        // clLoginAccount.
        assertEquals(View.GONE, activity.findViewById(R.id.clLoginCode).getVisibility());
        EditText phone = in(R.id.clLoginAccount, R.id.etPhoneNum);
        EditText pwd = in(R.id.clLoginAccount, R.id.etPwd);
        View login = in(R.id.clLoginAccount, R.id.btnLogin);

        // Ten digits fails the mobile check.
        phone.setText("1380000000");
        pwd.setText("abc123");
        login.performClick();
        assertEquals("请输入正确手机号", toast());
        pause();
        phone.setText("13800000001");
        // 123456 is user 1's stored password in TestHost.DATA, yet the page's format check rejects
        // it before any request.
        pwd.setText("123456");
        login.performClick();
        assertEquals("密码格式有误", toast());
        pause();
        // A well-formed wrong password reaches the backend, which refuses it, and the page stays
        // open.
        pwd.setText("abc124");
        login.performClick();
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertFalse(activity.isFinishing());

        pause();
        phone.setText("13800000002");
        pwd.setText("abc123");
        login.performClick();
        waitFor(activity::isFinishing);
        // User 2's nickname in TestHost.DATA, saved from the login response.
        assertEquals("小明", UserInfoSave.getNickname());
        assertEquals(1, events.size());
    }

    @Test
    public void thirdPartyLoginWithoutAnAccountHereReportsFailure() {
        // No user in TestHost.DATA is linked to a third-party identity, so this login is refused.
        activity.findViewById(R.id.ivLoginWeChat).performClick();
        waitFor(() -> "登录失败".equals(toast()));
        assertFalse(activity.isFinishing());
        // After clearToken the token reads as an empty string, not null.
        assertEquals("", DeviceUtil.getToken());
        assertTrue(events.isEmpty());
    }
}
