/*
 * Runs the app's start-up under Robolectric with native graphics, against a backend seeded with
 * DailyData.sample(). It covers SplashActivity with no ad, with an ad kept from an earlier start,
 * with a missing ad picture and with deep links. It then starts MainActivity from the intent the
 * splash started. Every activity is built through start, which records its controller so close can
 * pause, stop and destroy them all after the test. Started intents are read through
 * DailyData.nextStarted, and timers are driven by idling the main looper for set durations.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.fragment.DoctorFragment;
import com.jd.healthy.daily.ui.fragment.HomeFragment;
import com.jd.healthy.daily.ui.fragment.MineFragment;
import com.jd.healthy.daily.ui.fragment.VideoFragment;
import com.jd.healthy.daily.ui.fragment.VisitFragment;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;
import com.jd.healthy.lib.base.widget.MainFragmentTabHost;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: the splash (with no ad, or the ad an earlier start kept: its countdown, its skip, a
 * picture that can't be had), the tourist login, then MainActivity and its five tabs; a deep link
 * through them to its detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Rule
    public final Backend backend = new Backend(DailyData.sample());

    /**
     * Holds the controllers of every activity a test built, so close can tear each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void install() {
        // normal permissions are granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void withoutAnAdLogsInAsTouristAndShowsTheTabs() {
        SplashActivity splash = start(SplashActivity.class, null);
        // With no kept ad, the ad area stays hidden and the splash moves straight on.
        assertEquals(View.GONE, splash.findViewById(R.id.advRoot).getVisibility());

        Intent main = DailyData.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tourist login must have stored a non-empty token in shared preferences.
        assertFalse(SharePreferenceUtil.getSharePreference(splash).getString(SharePreferenceUtil.KEY_TOKEN, "").isEmpty());
        assertTrue(splash.isFinishing());
        // the ad the backend offers now is kept for the next start
        assertTrue(UserInfoSave.getSplash().contains("splash.jpg"));

        MainActivity activity = start(MainActivity.class, main);
        MainFragmentTabHost tabs = activity.findViewById(android.R.id.tabhost);
        Class<?>[] pages = {HomeFragment.class, VideoFragment.class, DoctorFragment.class, VisitFragment.class, MineFragment.class};
        assertEquals(pages.length, tabs.getTabWidget().getTabCount());
        // Tabs are clicked from last to first, so even the first click moves the selection away
        // from the tab shown at start.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = tabs.mTabs.get(i).fragment;
            assertTrue(pages[i].isInstance(page));
            assertTrue(page.isVisible());
            // Only the clicked tab's label may be selected.
            for (int j = 0; j < pages.length; j++) {
                TextView label = tabs.getTabWidget().getChildTabViewAt(j).findViewById(R.id.mainTabTv);
                assertEquals(i == j, label.isSelected());
            }
        }
    }

    /** The ad an earlier start kept, its picture on the backend stand-in. */
    private SplashActivity startWithKeptAd(String picture) {
        // Saves an ad lasting 3 seconds whose picture URL points at the given path on the backend,
        // as an earlier start would have saved it.
        UserInfoSave.putSplash("{\"imageUrl\": \"" + DailyData.url(picture) + "\", \"duration\": 3, \"contentType\": 1, \"contentId\": \"a1001\"}");
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.advRoot).getVisibility());
        return splash;
    }

    @Test
    public void theKeptAdCountsDownThenTheMainScreenOpens() {
        SplashActivity splash = startWithKeptAd("/img/splash.jpg");
        // the countdown starts once the picture is in
        TextView countDown = splash.findViewById(R.id.countDownTime);
        waitFor(() -> countDown.getVisibility() == View.VISIBLE);
        // The label reads 3 when it first shows and 1 three seconds later; one more second ends
        // the countdown and starts MainActivity.
        assertEquals("跳过 3", countDown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals("跳过 1", countDown.getText().toString());
        // its end leads on
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), DailyData.nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theKeptAdIsShownAndCanBeSkipped() {
        SplashActivity splash = startWithKeptAd("/img/splash.jpg");
        splash.findViewById(R.id.countDownTime).performClick();
        Intent main = DailyData.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheAdOpensTheNextScreenOnceThoughTheCountdownRunsOut() {
        SplashActivity splash = startWithKeptAd("/img/splash.jpg");
        waitFor(() -> splash.findViewById(R.id.countDownTime).getVisibility() == View.VISIBLE);
        // Tapping the ad starts MainActivity with a splashDate extra.
        splash.findViewById(R.id.advRoot).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent main = DailyData.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.hasExtra("splashDate"));
        // the countdown's end would lead on a second later
        TestHost.pause();
        // Running the rest of the countdown must not start a second activity after the tap has
        // already led on.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aKeptAdWhosePictureIsGoneLeadsOnToTheMainScreen() {
        // The picture path does not exist on the backend, so the countdown never shows and the
        // splash moves on at once.
        SplashActivity splash = startWithKeptAd("/img/gone.jpg");
        assertEquals(MainActivity.class.getName(), DailyData.nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.countDownTime).getVisibility());
    }

    @Test
    public void deepLinkOpensTheDetailItNames() {
        // params holds URL-encoded JSON naming content type 1 and id a1002. The splash hands the
        // whole link to MainActivity as webData, and MainActivity opens the detail.
        Uri link = Uri.parse("rmrbhealth://open?params=" + Uri.encode("{\"contentType\": 1, \"contentId\": \"a1002\"}"));
        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        Intent main = DailyData.nextStarted();
        assertEquals(link, main.getParcelableExtra("webData"));

        start(MainActivity.class, main);
        Intent detail = DailyData.nextStarted();
        // The intent is the failure message, so a wrong start shows what was actually started.
        assertEquals(String.valueOf(detail), "cn.britenor.kernel.newsdetail.master.MasterDetailActivity", String.valueOf(detail.getComponent().getClassName()));
        assertEquals("a1002", detail.getStringExtra("newsId"));
    }

    @Test
    public void deepLinkWithBrokenParamsOpensOnlyTheMainScreen() {
        // This is the same JSON without its closing brace, so it can't be parsed. The link still
        // reaches MainActivity, which must stay open and start no detail.
        Uri link = Uri.parse("rmrbhealth://open?params=" + Uri.encode("{\"contentType\": 1, \"contentId\": \"a1002\""));
        start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        Intent main = DailyData.nextStarted();
        assertEquals(link, main.getParcelableExtra("webData"));

        MainActivity activity = start(MainActivity.class, main);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Drains every started intent and checks that none is the detail activity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(next), String.valueOf(next.getComponent()).contains("MasterDetailActivity"));
        }
    }
}
