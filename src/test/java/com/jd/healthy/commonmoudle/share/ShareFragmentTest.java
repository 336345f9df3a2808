/*
 * Hosts ShareFragment in a bare AppCompatActivity, with share arguments for content a1, and taps
 * its platform buttons by their labels. Share counts are read back from the Backend over a plain
 * HttpURLConnection to the content detail endpoint, so the test sees what the fragment reported.
 * The shadow package manager decides whether the target app counts as installed. The test installs
 * the package between taps, so the first tap is refused and the later one sends an ACTION_SEND
 * intent. The copy-link button is checked through the clipboard.
 */
package com.jd.healthy.commonmoudle.share;

import static com.jd.healthy.commonmoudle.TestHost.pause;
import static com.jd.healthy.commonmoudle.TestHost.toast;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.kernel.provider.network.BaseRequest;

import com.jd.healthy.commonmoudle.R;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.server.backend.Backend;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The share sheet of a content item: each share through the Umeng stand-in is recorded with
 * shareInsert; a platform whose app is missing is refused, an installed one receives the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class ShareFragmentTest {

    /**
     * Every outgoing share text and the clipboard must contain this link.
     */
    private static final String LINK = "http://127.0.0.1/share/a1";

    @Rule
    public final Backend backend = new Backend(TestHost.DATA);

    private AppCompatActivity activity;
    private ViewGroup platforms;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = new Bundle();
        // "a1" is the content id that shareCount later asks the backend about.
        bundle.putParcelable(ShareFragment.SHARE_URL_INFO,
                new ShareFragment.ShareUrlInfo("", "春天多喝水", "春季养生", LINK, "a1"));
        ShareFragment sheet = new ShareFragment();
        sheet.setArguments(bundle);
        // commitNow builds the fragment's view at once, so the platform container can be found on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        platforms = sheet.getView().findViewById(R.id.llPlatformContainer);
    }

    /**
     * Compares the label with the text of each child of the container and clicks the first match.
     * Every child is cast to TextView. When no label matches, it throws an AssertionError naming
     * the label.
     */
    private void tap(String name) {
        pause();
        for (int i = 0; i < platforms.getChildCount(); i++) {
            View v = platforms.getChildAt(i);
            if (name.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * POSTs {"contentId": "a1"} to the detail endpoint and pulls shareCount out of the body with a
     * regex; a body with no such field counts as 0. For example, ..."shareCount":3,... gives 3.
     */
    private int shareCount() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BaseRequest.BASE_URL + "cms/api/content/detail").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"contentId\": \"a1\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String body = s.next();
            return body.contains("\"shareCount\":") ? Integer.parseInt(body.replaceAll(".*\"shareCount\":(\\d+).*", "$1")) : 0;
        }
    }

    @Test
    public void sharesAreRecordedAndReachOnlyAnInstalledApp() throws Exception {
        tap("微信");
        assertEquals("请先安装微信", toast());
        // The count is polled because it is recorded in the background. Even the refused tap
        // counts as one share. Checked exceptions become AssertionError because the lambda cannot
        // throw them.
        waitFor(() -> {
            try {
                return shareCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The refused share starts no activity.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing this package makes the next tap find the target app.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        tap("朋友圈");
        // The send intent may start after the tap returns, so the test waits for it before taking
        // it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
        // Copy link puts exactly LINK on the clipboard as the first item.
        tap("复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
