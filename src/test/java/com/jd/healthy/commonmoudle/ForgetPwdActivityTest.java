/*
 * Runs ForgetPwdActivity in its forget and bind modes against the Backend rule seeded with
 * TestHost.DATA. open builds the page from an intent carrying the mode and an optional
 * LoginRequestBean, and records its controller in OPENED, which tearDown empties. requestCode
 * types a mobile, taps send, waits for the countdown text and reads the code the backend issued.
 * The reset test goes through a wrong code, the right code, a password mismatch and the success
 * page, then proves the new password by logging in through LoginViewModel. The bind test checks
 * the result the page returns.
 */
package com.jd.healthy.commonmoudle;

import static com.jd.healthy.commonmoudle.TestHost.pause;
import static com.jd.healthy.commonmoudle.TestHost.toast;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel;
import com.jd.healthy.server.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * ForgetPwdActivity in its two modes against the backend stand-in: a password reset through
 * SetNewPwdActivity and SetPwdSuccessActivity back to login, and binding a mobile to a third-party
 * login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class ForgetPwdActivityTest {

    /**
     * Seeded with the two users of TestHost.DATA; user 2 owns mobile 13800000002.
     */
    @Rule
    public final Backend backend = new Backend(TestHost.DATA);

    /** The pages opened, closed after the test: their code countdown runs on Rx's own threads. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void tearDown() {
        // Each page goes through pause, stop and then destroy, the order a resumed activity is
        // taken down in.
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        // OPENED is static, so it must be emptied here, or the next test would tear down these
        // controllers a second time.
        OPENED.clear();
    }

    /**
     * type is one of the Companion mode constants; request may be null, as it is in forget mode.
     */
    private static ForgetPwdActivity open(int type, LoginRequestBean request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPwdActivity.class)
                .putExtra(ForgetPwdActivity.Companion.getACTIVITY_TYPE(), type)
                .putExtra(ForgetPwdActivity.Companion.getLOGIN_REQUEST(), request);
        // setup runs create, start and resume, so the page takes input as soon as this returns.
        ActivityController<ForgetPwdActivity> controller = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Asks for a code for the mobile and returns the one the stand-in sent. */
    private String requestCode(Activity page, String mobile) {
        this.<EditText>view(page, R.id.etPhoneNum).setText(mobile);
        view(page, R.id.sendVerifyCode).performClick();
        // The countdown text shows only after the send request has answered, so the code exists by
        // the time backend.smsCode reads it.
        waitFor(() -> this.<TextView>view(page, R.id.sendVerifyCode).getText().toString().endsWith("秒后重发"));
        return backend.smsCode(mobile);
    }

    /**
     * Generic, so callers pick the view type with this.<EditText>view(...) instead of casting.
     */
    private static <T extends android.view.View> T view(Activity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void passwordIsResetWithTheCheckedCodeAndLeadsBackToLogin() {
        ForgetPwdActivity forget = open(ForgetPwdActivity.Companion.getACTIVITY_TYPE_FORGET(), null);
        assertEquals("找回密码", this.<TextView>view(forget, R.id.tvFindBack).getText().toString());
        String code = requestCode(forget, "13800000002");
        // Picks a code that surely differs from the issued one: if the issued code is 000000 it
        // types 111111, otherwise 000000.
        this.<EditText>view(forget, R.id.etVerifyCode).setText(code.equals("000000") ? "111111" : "000000");
        view(forget, R.id.btnSubmit).performClick();
        // The rejection comes as a toast after the request answers, hence waitFor rather than a
        // direct assert.
        waitFor(() -> "验证码错误".equals(toast()));

        // Submit takes one tap a second, so the second tap needs the pause.
        pause();
        this.<EditText>view(forget, R.id.etVerifyCode).setText(code);
        view(forget, R.id.btnSubmit).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps the first intent found, because getNextStartedActivity removes what
        // it returns, and a later poll would get null and lose it.
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(SetNewPwdActivity.class.getName(), next.get().getComponent().getClassName());
        // The verified mobile is passed to SetNewPwdActivity as the mobile extra.
        assertEquals("13800000002", next.get().getStringExtra("mobile"));

        SetNewPwdActivity setPwd = Robolectric.buildActivity(SetNewPwdActivity.class, next.get()).setup().get();
        this.<EditText>view(setPwd, R.id.etPwd).setText("new789");
        this.<EditText>view(setPwd, R.id.etPwdAgain).setText("new788");
        view(setPwd, R.id.btnSubmit).performClick();
        // The mismatch is caught on the page itself, so its toast is there right after the click,
        // with no wait.
        assertEquals("两次密码不一致", toast());
        pause();
        this.<EditText>view(setPwd, R.id.etPwdAgain).setText("new789");
        view(setPwd, R.id.btnSubmit).performClick();
        // Cleared so the next wait looks for the screen SetNewPwdActivity starts, not the intent
        // already taken.
        next.set(null);
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(setPwd).getNextStartedActivity()) != null);
        assertEquals(SetPwdSuccessActivity.class.getName(), next.get().getComponent().getClassName());

        SetPwdSuccessActivity success = Robolectric.buildActivity(SetPwdSuccessActivity.class, next.get()).setup().get();
        view(success, R.id.btnLogin).performClick();
        Intent login = shadowOf(success).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask keeps only CLEAR_TOP, so any other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        LoginRequestBean byPassword = new LoginRequestBean();
        byPassword.loginType = 3;
        byPassword.account = "13800000002";
        // The new password with user 2's mobile; getting uid 2 back proves the reset reached the
        // backend.
        byPassword.password = "new789";
        AtomicReference<LoginResponseBean> loggedIn = new AtomicReference<>();
        // Errors are dropped: a failed login leaves loggedIn null, and the wait below then times
        // out.
        new LoginViewModel().login(byPassword).subscribe(loggedIn::set, e -> { });
        waitFor(() -> loggedIn.get() != null);
        assertEquals(2, loggedIn.get().userInfo.uid);
    }

    @Test
    public void bindModeLogsTheThirdPartyAccountInWithTheMobile() {
        LoginRequestBean wechat = new LoginRequestBean();
        // The third-party identity handed to the page in bind mode, which logs it in together with
        // the verified mobile.
        wechat.loginType = 2;
        wechat.uid = "wx-open-1";
        wechat.name = "微信用户";
        wechat.platformType = CommonContants.PLATFORM_TYPE_WEIXIN;
        ForgetPwdActivity bind = open(ForgetPwdActivity.Companion.getACTIVITY_TYPE_BIND(), wechat);
        assertEquals("绑定手机号", this.<TextView>view(bind, R.id.tvFindBack).getText().toString());

        this.<EditText>view(bind, R.id.etVerifyCode).setText(requestCode(bind, "13900000005"));
        view(bind, R.id.btnSubmit).performClick();
        // In bind mode the page finishes with a result instead of starting another screen.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The response comes back as a serializable extra under LoginActivity's
        // RESULT_LOGIN_RESPONSE key.
        LoginResponseBean response = (LoginResponseBean) shadowOf(bind).getResultIntent()
                .getSerializableExtra(LoginActivity.Companion.getRESULT_LOGIN_RESPONSE());
        assertNotNull(response.access_token);
        // mobileBind set to 1 and the third-party name as nickname show that the account was bound
        // to the mobile.
        assertEquals(1, response.userInfo.mobileBind);
        assertEquals("微信用户", response.userInfo.nickname);
    }
}
