/*
 * Exercises CommonRepository built through the same CommonModule factory methods the app's
 * dependency graph uses, but with the service on the Backend rule's HTTP client. Every call
 * therefore reaches the in-test backend, seeded with one user. Backend.result returns the data of
 * a successful call and Backend.errorCode the code of a failed one; the tests compare that code
 * with StatusCode values. smsCode reads back the code the backend issued for a number, so the
 * code-login flow runs end to end.
 */
package com.jd.healthy.commonmoudle.http;

import android.app.Application;

import cn.britenor.kernel.provider.user.LoginResponseBean;

import com.jd.healthy.commonmoudle.di.module.CommonModule;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonRepositoryFactory;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonServiceFactory;
import com.jd.healthy.commonmoudle.http.bean.request.LogOutRequest;
import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.jd.healthy.server.backend.Backend.errorCode;
import static com.jd.healthy.server.backend.Backend.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/**
 * CommonRepository over the app's common module against the backend stand-in: SMS codes, the
 * three ways to log in, password reset and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRepositoryTest {
    /**
     * The seeded user's number; its password in the seed is 123456.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public final Backend backend = new Backend("{'users':[{'uid':1,'mobile':'13800000001','password':'123456','nickname':'健康达人'}]}");

    /**
     * Builds a new repository for every call, with the Backend client as transport, so what one
     * step leaves for the next is held by the backend.
     */
    private CommonRepository repository() {
        CommonModule module = new CommonModule();
        return CommonModule_ProvideCommonRepositoryFactory.proxyProvideCommonRepository(module,
                CommonModule_ProvideCommonServiceFactory.proxyProvideCommonService(module, backend.client()));
    }

    /**
     * Fills both the code-login fields and the password-login fields with the same values, so one
     * helper serves type 1 (SMS code), type 3 (password) and type 5 (tourist, with nulls).
     */
    private static LoginRequestBean login(int type, String mobile, String secret) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.loginType = type;
        bean.mobile = bean.account = mobile;
        bean.mobileCode = bean.password = secret;
        return bean;
    }

    private String sendCode(String mobile) throws Exception {
        // result fails the test if sending fails, before the issued code is read back.
        result(repository().getMobileCode(mobile));
        return backend.smsCode(mobile);
    }

    @Test
    public void smsCodeIsCheckedThenLogsInOnceAsANewUser() throws Exception {
        String code = sendCode("13900000002");
        // Picks a code that is sure to differ from the issued one: "111111" if the code happens to
        // be "000000", otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(StatusCode.VERIFICATION_ERROR.getCode(), errorCode(repository().checkMobileCode("13900000002", wrong)));
        result(repository().checkMobileCode("13900000002", code));
        LoginResponseBean user = result(repository().login(login(1, "13900000002", code)));
        assertFalse(user.access_token.isEmpty());
        assertEquals("13900000002", user.userInfo.originMobile);
        // A second login with the same code is refused with VERIFICATION_ERROR, so a code logs in
        // only once.
        assertEquals(StatusCode.VERIFICATION_ERROR.getCode(), errorCode(repository().login(login(1, "13900000002", code))));
        // A seven-digit number is refused as MOBILE_ILLEGAL before any code is sent.
        assertEquals(StatusCode.MOBILE_ILLEGAL.getCode(), errorCode(repository().getMobileCode("1390000")));
    }

    @Test
    public void passwordResetByCodeReplacesTheOldPassword() throws Exception {
        assertEquals("健康达人", result(repository().login(login(3, MOBILE, "123456"))).userInfo.nickname);
        // The reset takes a freshly issued code; afterwards the old password fails with FAIL and
        // the new one logs in as uid 1.
        result(repository().configNewPassword(MOBILE, sendCode(MOBILE), "654321"));
        assertEquals(StatusCode.FAIL.getCode(), errorCode(repository().login(login(3, MOBILE, "123456"))));
        assertEquals(1, result(repository().login(login(3, MOBILE, "654321"))).userInfo.uid);
    }

    @Test
    public void touristLoginAndLogoutGiveTouristTokens() throws Exception {
        LoginResponseBean tourist = result(repository().login(login(5, null, null)));
        assertEquals(5, tourist.loginType);
        assertEquals(0, tourist.userInfo.mobileBind);
        // Logging out hands back a tourist login (type 5) with a token different from the earlier
        // tourist token.
        LoginResponseBean out = result(repository().logOut(new LogOutRequest("client", "cid")));
        assertEquals(5, out.loginType);
        assertNotEquals(tourist.access_token, out.access_token);
    }
}
