/*
 * Tests open ArticalDetailActivity for article "a1" through Navigater and LiveTestHost, with a
 * Backend serving one content entry, on a tall screen. setUp turns real view animations on and
 * keeps the system WebView beneath the page's wrapper in web. tearDown turns animations off and
 * closes every activity LiveTestHost opened. One test follows a link off the app's pages. The
 * other follows the share button's round trip through evaluateJavascript.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.daily.LiveTestHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import cn.britenor.kernel.provider.user.LoginResponseBean;
import cn.britenor.kernel.provider.user.LoginSuccessEvent;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.server.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

/**
 * An article page in the H5 detail screen: its "android" bridge and the token stay with the app's
 * own pages, and its share info is read as the page writes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class ArticalDetailActivityTest {

    @Rule
    public Backend backend = new Backend("{\"contents\": [{\"contentId\": \"a1\", \"contentType\": 1, \"title\": \"春季养生\"}]}");

    private ArticalDetailActivity page;
    private WebView web;

    @Before
    public void setUp() {
        LiveTestHost.setUp();
        ShadowView.setUseRealViewAnimations(true);
        Navigater.gotoArticalDetailActivity("a1");
        // started() gives back the intent Navigater asked to start, so the activity is opened
        // exactly as the app would open it.
        Intent intent = started();
        page = LiveTestHost.open(ArticalDetailActivity.class, intent);
        // The id resolves to the wrapper view; its getView() is the WebView that Robolectric
        // shadows.
        web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
    }

    @After
    public void tearDown() {
        // Reset here so later test classes run without real animations.
        ShadowView.setUseRealViewAnimations(false);
        LiveTestHost.closeAll();
    }

    @Test
    public void aLinkToAnotherSiteGetsNeitherTheBridgeNorTheToken() {
        ShadowWebView shadow = shadowOf(web);
        assertNotNull(shadow.getJavascriptInterface("android"));

        String outside = "https://outside.example/page";
        // Unlike in WebActivity, the client loads the outside address itself, which the next
        // assertion shows without any loadUrl call from the test.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, outside);
        assertEquals(outside, shadow.getLastLoadedUrl());
        assertNull(shadow.getJavascriptInterface("android"));

        LoginResponseBean response = new LoginResponseBean();
        response.loginType = 2;
        response.access_token = "token-2";
        EventBus.getDefault().post(new LoginSuccessEvent(response));
        // After the login event the outside page is still the last load, so no token was pushed to
        // it.
        assertEquals(outside, shadow.getLastLoadedUrl());
    }

    @Test
    public void shareTitleWithQuotesOpensTheShareSheet() {
        page.findViewById(R.id.iv_title_right).performClick();
        // The share button does not build the share info itself; it asks the page through
        // shareArticle().
        assertEquals("shareArticle()", shadowOf(web).getLastEvaluatedJavascript());
        // the page's JSON.stringify result, as evaluateJavascript hands it over
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"title\\\":\\\"说\\\\\\\"春\\\\\\\"季\\\"}\"");
        // Idling the main looper runs the work that the callback posted, so the sheet can be
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet appears only if the page's answer was parsed. That answer is a JSON string
        // that wraps the JSON object, and the title inside it holds escaped quotes.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("artical_share_popu"));
    }
}
