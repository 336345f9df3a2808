/*
 * TitlePage adds PageFragment to its content frame in contentInit and builds its title bar in
 * initTitle; the page and the fragment both opt into the event bus through useEventBus and answer
 * token and permission callbacks. The fragment writes its events into the page's list, so one
 * ordered list shows which of the two each callback reached. The test starts the page through the
 * whole of setup and changes the token. It then makes a permission request from the page and one
 * from the fragment, answering each with answer, and finally closes the page through the title bar
 * and destroys it.
 */
package com.jd.healthy.lib.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.lib.base.permission.PermissionUtil;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;
import com.jd.healthy.lib.base.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A titled page on BaseTitleActivity with a BaseFragment in it, both asking for the event bus:
 * the title bar, token change events, and permission requests of the page and of the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public class BaseTitleActivityTest {

    public static class TitlePage extends BaseTitleActivity {
        /**
         * Shared by the page and its fragment and filled in the order the callbacks arrive.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public int getLayoutContentId() {
            return R.layout.view_empty_list;
        }

        @Override
        public void contentInit() {
            // commitNow adds the fragment at once, so findFragmentByTag finds it as soon as setup
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.baseActivityContent, new PageFragment(), "page").commitNow();
        }

        @Override
        public void initTitle() {
            // The left image's click calls finish; the test uses it as the back button.
            getBuilder().setLeftImage(R.mipmap.search_view_clear).setLeftOnClickListener(v -> finish())
                    .setTitleText("健康号");
        }

        @Override
        protected boolean useEventBus() {
            return true;
        }

        @Override
        public void onTokenChanged(DeviceUtil.AccessTokenChangedEvent event) {
            events.add("page token " + event.accessToken);
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            events.add("page granted " + requestCode);
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            events.add("page denied " + requestCode);
        }
    }

    public static class PageFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

        @Override
        public int getLayoutId() {
            return R.layout.view_empty_list;
        }

        @Override
        protected void init() {
        }

        @Override
        protected boolean useEventBus() {
            return true;
        }

        private List<String> events() {
            // Holds only while the fragment is attached to a TitlePage; getActivity returns null
            // once it is detached.
            return ((TitlePage) getActivity()).events;
        }

        @Override
        public void onTokenChanged(DeviceUtil.AccessTokenChangedEvent event) {
            events().add("fragment token " + event.accessToken);
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            events().add("fragment granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            events().add("fragment denied " + requestCode);
        }
    }

    /**
     * Answers the last permission request the way the system does: through the activity's
     * dispatchRequestPermissionsResult, which also ends the request so the next one can start.
     */
    private static void answer(TitlePage page, boolean grant) {
        // A fragment's request reaches the system through its host activity, so this shadow
        // records the fragment's requests as well as the page's.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // One result for each requested name, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // The grant is also made in the shadow application, so later permission checks against
            // the context see it and not only the callback.
            shadowOf(page.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The extras carry the names and results under the keys the framework reads from a
        // permission result intent.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is hidden in Activity, so it is reached by reflection.
        ReflectionHelpers.callInstanceMethod(Activity.class, page, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }

    @Test
    public void titledPageHearsTokenChangesAndPermissionAnswersWithItsFragment() {
        ActivityController<TitlePage> controller = Robolectric.buildActivity(TitlePage.class).setup();
        TitlePage page = controller.get();
        PageFragment fragment = (PageFragment) page.getSupportFragmentManager().findFragmentByTag("page");

        // the title bar above the page's own layout
        assertEquals("健康号", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        FrameLayout content = page.findViewById(R.id.baseActivityContent);
        assertNotNull(content.findViewById(R.id.tv_empty));

        // both asked for the event bus
        DeviceUtil.putToken("token-" + System.nanoTime());
        // Idling runs whatever putToken left on the main looper, so both handlers have run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two events, the page's first and then the fragment's, so each heard the change
        // once.
        assertEquals(2, page.events.size());
        assertTrue(page.events.get(0).startsWith("page token token-"));
        assertTrue(page.events.get(1).startsWith("fragment token token-"));

        // the page's request is answered to the page, the fragment's to the fragment
        page.events.clear();
        PermissionUtil.requestPermissions(page, new String[]{Manifest.permission.CAMERA}, "camera", 7);
        // The page's request is answered before the fragment asks, so the next answer finds the
        // fragment's request as the last one.
        answer(page, false);
        PermissionUtil.requestPermissions(fragment, PermissionUtil.LOCATION_PERMISSIONS, "location",
                PermissionUtil.LOCATION_PERMISSION_REQUEST_CODE);
        answer(page, true);
        assertEquals("page denied 7", page.events.get(0));
        // The expected text ties the test to the values of LOCATION_PERMISSION_REQUEST_CODE and
        // LOCATION_PERMISSIONS, names in order.
        assertEquals("fragment granted 1111 [android.permission.ACCESS_FINE_LOCATION, "
                + "android.permission.ACCESS_NETWORK_STATE]", page.events.get(1));
        // This holds because answer also granted these names in the shadow application.
        assertTrue(PermissionUtil.hasPermissions(page, PermissionUtil.LOCATION_PERMISSIONS));

        // back in the title bar closes the page, which leaves the event bus
        page.findViewById(R.id.iv_title_left).performClick();
        assertTrue(page.isFinishing());
        // Finishing alone runs no further lifecycle under Robolectric, so the controller pauses,
        // stops and destroys the page before the checks that both have left the bus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page));
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
