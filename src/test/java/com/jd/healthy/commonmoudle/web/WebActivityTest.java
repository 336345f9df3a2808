/*
 * Tests open WebActivity the way the app does, by calling Navigater and taking the intent
 * Robolectric recorded as started. Each test then builds the activity from that intent and reaches
 * the system WebView beneath WebFragment's wrapper so its shadow can be read. setUp stores token
 * "token-1" and login type 1, which the page address, cookies and bridge are checked against. The
 * first test follows a page of the app's own site from load through a LoginSuccessEvent posted on
 * the default EventBus. The second moves the page to another site and checks that the bridge and
 * the token update no longer reach it.
 */
package com.jd.healthy.commonmoudle.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.britenor.kernel.provider.network.BaseRequest;
import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.R;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.utils.CookieUtils;
import com.jd.healthy.commonmoudle.web.bridge.JSBridge;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.tencent.smtt.sdk.CookieManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * An activity page opened from Navigater in WebActivity: its address with the login type, the
 * token cookie, the "daily" JS bridge, and the new token handed to the page after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        // Stored before each test, because the page reads them when it loads.
        DeviceUtil.putToken("token-1");
        UserInfoSave.putLoginType(1);
    }

    @Test
    public void activityPageLoadsWithLoginTypeTokenCookieAndBridge() {
        // The address already has a query, so the login type must be joined with "&".
        String page = BaseRequest.BASE_URL_WAP + "/activity?id=7";
        Navigater.gotoDetailActivity(7, page, "c7");
        // Navigater only records a start request. getNextStartedActivity hands back that intent,
        // which nothing has turned into an activity yet.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The web page lives in the fragment placed in the webFl container.
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webFl);
        // getView() on the wrapper returns a plain android.webkit.WebView, which is what
        // Robolectric can shadow.
        android.webkit.WebView system = (android.webkit.WebView) fragment.getWebView().getView();
        ShadowWebView web = shadowOf(system);
        // With login type 1 from setUp, "/activity?id=7" is loaded as
        // "/activity?id=7&loginType=1".
        assertEquals(page + "&loginType=1", web.getLastLoadedUrl());
        // Every domain in CookieUtils.DOMAINS must carry the token cookie, not just the page's own
        // domain.
        for (String domain : CookieUtils.DOMAINS) {
            assertTrue(CookieManager.getInstance().getCookie(domain).contains("dailyAccessToken=token-1"));
        }
        // The "daily" bridge holds the token that was current when the page loaded.
        assertEquals("token-1", ((JSBridge) web.getJavascriptInterface("daily")).getToken());

        LoginResponseBean response = new LoginResponseBean();
        response.loginType = 2;
        response.access_token = "token-2";
        // The assertion right after post relies on the subscriber having run by the time post
        // returns.
        EventBus.getDefault().post(new LoginSuccessEvent(response));
        // Both the new login type and the new token reach the page as quoted string arguments of a
        // javascript: URL.
        assertEquals("javascript:updateToken('2','token-2')", web.getLastLoadedUrl());
    }

    @Test
    public void outsidePageGetsNeitherTheBridgeNorTheToken() {
        Navigater.gotoWeb(BaseRequest.BASE_URL_WAP + "/activity?id=7");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebFragment fragment = (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.webFl);
        android.webkit.WebView system = (android.webkit.WebView) fragment.getWebView().getView();
        // A page on the app's own wap address gets the bridge even when opened through gotoWeb.
        assertNotNull(shadowOf(system).getJavascriptInterface("daily"));

        // a link on the page leads to another site
        String outside = "https://outside.example/page";
        // The client is asked about the link first, and then the load goes ahead as the view would
        // do it; the bridge is gone once the other site's address is loaded.
        shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, outside);
        system.loadUrl(outside);
        assertNull(shadowOf(system).getJavascriptInterface("daily"));

        LoginResponseBean response = new LoginResponseBean();
        response.loginType = 2;
        response.access_token = "token-2";
        EventBus.getDefault().post(new LoginSuccessEvent(response));
        // The last load is still the outside page, so no updateToken call was sent to it after the
        // login.
        assertEquals(outside, shadowOf(system).getLastLoadedUrl());
    }
}
