/*
 * Checks Help.addShareView, which lays a ReactRootView share card over an existing page's content,
 * and RNCommonManager.closeShareView, which removes it. The card launches with the SHARE_VIEW
 * route and the given JSON as params. Its React context points at the page while the card is up
 * and at no activity once the card is closed.
 */
package com.jd.healthy.reactnative.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.healthy.reactnative.RNTestApplication;
import com.jd.healthy.reactnative.module.RNCommonManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestApplication.class)
public class HelpTest {

    @Test
    public void shareCardLiesOverThePageUntilJSClosesIt() throws Exception {
        // A plain Activity is enough here, since the card needs only a content frame to sit in.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Help.addShareView("{\"type\":2,\"data\":{\"content\":{\"title\":\"高血压\"}}}", page);

        ViewGroup content = page.findViewById(android.R.id.content);
        ReactRootView card = (ReactRootView) content.getChildAt(0);
        assertEquals(Help.SHARE_VIEW, card.getAppProperties().getString("routeName"));
        // The whole JSON passed in becomes params, and only its top-level type is checked here.
        assertEquals(2, new JSONObject(card.getAppProperties().getString("params")).getInt("type"));
        ReactApplicationContext context = card.getReactInstanceManager().getCurrentReactContext();
        // the card's share and save calls act on the page under it
        assertSame(page, context.getCurrentActivity());

        ((RNCommonManager) context.getNativeModule("PDHRNCommonManager")).closeShareView();
        // Closing removes the card and leaves the content frame empty, and the context then holds
        // no current activity.
        assertEquals(0, content.getChildCount());
        assertNull(context.getCurrentActivity());
    }
}
