/*
 * Covers the two outcomes of Navigater.gotoRNMainActivity: opening MainRNActivity with a route and
 * JSON params, and sending a user who isn't logged in to LoginActivity when the page needs a
 * login. The started intent is read from the application's shadow. In the first case that intent
 * builds the real activity, and its root view is checked for the module name, the launch
 * properties and the native module registration.
 */
package com.jd.healthy.reactnative.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.reactnative.RNTestApplication;
import com.jd.healthy.reactnative.util.Help;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.britenor.kernel.provider.user.UserInfoSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = RNTestApplication.class)
public class MainRNActivityTest {

    @Test
    public void rnRouteOpensTheHostRunningThatPageWithTheAppModule() throws Exception {
        // The last argument is false here, so login state plays no part in opening this page.
        Navigater.gotoRNMainActivity("NotifyList", new JSONObject().put("tab", 2), false);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainRNActivity.class.getName(), intent.getComponent().getClassName());
        MainRNActivity activity = Robolectric.buildActivity(MainRNActivity.class, intent).setup().get();

        // The host puts its ReactRootView as the first child of the content frame, and the cast
        // fails if any other view comes first.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MainRNActivity.MAIN_COMPONENT_NAME, root.getJSModuleName());
        assertEquals("NotifyList", root.getAppProperties().getString("routeName"));
        // params travels as a JSON string inside the app properties, so it is parsed again to read
        // tab.
        assertEquals(2, new JSONObject(root.getAppProperties().getString("params")).getInt("tab"));
        // A current React context exists only once the host has started React, so this check also
        // shows that the page started it and registered PDHRNCommonManager.
        assertNotNull(Help.getReactNativeHost(activity.getApplication()).getReactInstanceManager()
                .getCurrentReactContext().getNativeModule("PDHRNCommonManager"));
    }

    @Test
    public void loginGatedPageOpensLoginForAUserNotLoggedIn() throws Exception {
        // A tourist login type counts as not logged in, so with the gate on, the login page opens
        // instead of the RN page.
        UserInfoSave.putLoginType(UserInfoSave.TOURIST_LOGIN_TYPE);
        Navigater.gotoRNMainActivity("MyCollection", null, true);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }
}
