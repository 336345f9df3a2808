/*
 * Shared helpers for the module's Robolectric tests. App is the Application every test class names
 * in @Config, with initResource and lazyInit left empty. DATA seeds the Backend rule. waitFor
 * drains the main looper in a loop until a condition holds or ten seconds pass, so results posted
 * back from background threads are delivered. toast reads the latest toast's message, pause
 * outlasts the one-tap-a-second throttle, and located grants the location permission and feeds a
 * GPS fix to the shadow LocationManager.
 */
package com.jd.healthy.commonmoudle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.jd.healthy.lib.base.BaseDailyApplication;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the common module's tests share: an Application on BaseDailyApplication (Dagger, ARouter,
 * Room, X5, Fresco, as the app starts them), the backend stand-in's data, and waiting for work that
 * the app hands to other threads.
 */
public final class TestHost {

    /** The backend stand-in's data: users 13800000001 (password 123456) and 13800000002 (abc123), article a1. */
    public static final String DATA = "{\"users\": ["
            + "{\"uid\": 1, \"mobile\": \"13800000001\", \"password\": \"123456\", \"nickname\": \"达人\"},"
            + "{\"uid\": 2, \"mobile\": \"13800000002\", \"password\": \"abc123\", \"nickname\": \"小明\"}],"
            + " \"contents\": [{\"contentId\": \"a1\", \"contentType\": 1, \"title\": \"春季养生\"}]}";

    /**
     * Both init hooks are overridden with empty bodies, so what the base class does in them does
     * not run under the tests.
     */
    public static class App extends BaseDailyApplication {
        @Override
        public void initResource() {
        }

        @Override
        public void lazyInit() {
        }
    }

    private TestHost() {
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms from the call; the condition is read after each idle, before
        // the deadline is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs everything queued on the main looper, including callbacks posted from
            // other threads, before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here once the deadline has passed.
                fail("timed out");
            }
            try {
                // A short sleep gives background threads time to post their results before the
                // next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }

    /** The device's location fix, which the app may read (its location permission granted). */
    public static void located(double latitude, double longitude) {
        // Granted first, so the app's permission check passes when it asks for the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** The text of the last ToastUtil toast, or null. */
    public static String toast() {
        // Expects the toast's own view to hold a TextView with com.jd.healthy.lib.R.id.message,
        // the layout used by the app's toast helper.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.jd.healthy.lib.R.id.message)).getText().toString();
    }

    /** Throttled buttons take one tap a second. */
    public static void pause() {
        try {
            // 1100 ms leaves 100 ms of margin over the one-second throttle.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
