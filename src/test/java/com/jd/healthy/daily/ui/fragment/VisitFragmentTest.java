/*
 * Adds VisitFragment to a TabPage activity and checks which URL its com.tencent.smtt WebView
 * loads, in two cases: with a location, and after the location permission is refused. The
 * WebView's getView() is cast to the platform WebView so that Robolectric's shadow can report the
 * last loaded URL. Both cases expect the same doctor-list URL, so the location affects when the
 * page loads, not which page loads.
 */
package com.jd.healthy.daily.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.utils.LocationManager;
import com.jd.healthy.daily.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The consultation tab locates the device and loads its partner's doctor list; it asks for the
 * location first, and when the user refuses loads the list without one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class VisitFragmentTest {

    @Test
    public void locatesThenLoadsThePartnerPage() {
        // network state is granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // TestHost.located seeds the position that LocationManager reports; the latitude check at
        // the end reads 31.23 back.
        TestHost.located(31.23, 121.47);
        TabPage activity = Robolectric.buildActivity(TabPage.class).setup().get();
        VisitFragment visit = new VisitFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, visit).commitNow();

        WebView web = visit.getView().findViewById(R.id.webview);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // Idling lets queued main-thread work run before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseRequest.BASE_URL_JD_H5 + "/people_daily/doctorList/1?from=daily_inquiry",
                shadowOf(page).getLastLoadedUrl());
        assertEquals(31.23, LocationManager.getInstance().getLatitude(), 0);
    }

    @Test
    public void loadsThePartnerPage() {
        TabPage activity = Robolectric.buildActivity(TabPage.class).setup().get();
        VisitFragment visit = new VisitFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, visit).commitNow();

        WebView web = visit.getView().findViewById(R.id.webview);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // No permission answer has arrived yet, so no page has been loaded.
        assertNull(shadowOf(page).getLastLoadedUrl());

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // A result array of the request's length, every entry PERMISSION_DENIED, mimics the user
        // refusing every permission asked for.
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The request code 1111 is passed as it stands; the page is expected to load right after
        // this refusal.
        visit.onRequestPermissionsResult(1111, asked, refused);
        assertEquals(BaseRequest.BASE_URL_JD_H5 + "/people_daily/doctorList/1?from=daily_inquiry",
                shadowOf(page).getLastLoadedUrl());
    }
}
