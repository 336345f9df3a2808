/*
 * Shared helpers for the daily tests: the bundled sample JSON as a string, the next activity the
 * app really starts (skipping system permission prompts), and backend addresses built from
 * BaseRequest.BASE_URL.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.server.backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** The backend stand-in's bundled sample data, which the daily screens' tests run against. */
public final class DailyData {

    /**
     * The action of the system's permission request intent, which the app's own starts are told
     * apart from.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private DailyData() {
    }

    public static String sample() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-sample.json")) {
            // Reads the whole resource and decodes it as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The next activity the app starts (requests and ARouter's interceptors run on other threads). */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // the system's permission prompt is no page of the app
            if (next != null && PERMISSIONS.equals(next.getAction())) {
                // A permission prompt is taken off the queue and the wait goes on, so it never
                // hides the page behind it.
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // After the peek above, this returns the same intent and removes it from the queue.
        return shadowOf(app).getNextStartedActivity();
    }

    /** An address on the backend stand-in. */
    public static String url(String path) {
        // At most one trailing slash is removed, so a path that starts with "/" joins with a
        // single slash. For example, a BASE_URL ending in "/" plus "/img/v1.jpg" has only one
        // slash between them.
        return BaseRequest.BASE_URL.replaceAll("/$", "") + path;
    }
}
