/*
 * Drives the real MainActivity under Robolectric against a Backend rule seeded with the shared
 * sample data, then checks the home tab through its view tree. Every test starts from the same
 * state: the activity is built and resumed, the home fragment is found by its tag, and setup waits
 * until the inner pager holds all six channel pages. Helpers reach pages by pager index, answer
 * the activity's last runtime permission request, read the recommend adapter's data, and search
 * rows or dialog windows for text. Most tests answer the location prompt first, because the
 * recommend page waits for that answer before it loads its feed.
 */
package com.jd.healthy.daily.ui.fragment;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleFourStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleOneStyleEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.push.DailyPushService;
import com.jd.healthy.daily.ui.activity.MainActivity;
import com.jd.healthy.daily.ui.activity.DailyData;
import com.jd.healthy.daily.ui.adapter.MainHomeTabPagerAdapter;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecmommedMainHaoUserVosEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDiseaseEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendDoctorListEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendHelpEntity;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.utils.SharePreferenceUtil;
import com.jd.healthy.server.backend.Backend;
import com.jd.healthy.server.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home tab of MainActivity: its channels from the backend, the recommend feed (asked for after
 * the location prompt, allowed or refused), the first-run privacy consent, the update check and its
 * download, and the academic channel's lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * As a JUnit rule it is already serving when start() builds the activity, so the channel
     * request made during setup is answered from DailyData's sample.
     */
    @Rule
    public final Backend backend = new Backend(DailyData.sample());

    /**
     * Set fresh by start() for each test and released by close(); the helpers read activity and
     * home instead of looking them up again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void start() {
        // normal permissions are granted at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        // setup() runs create, start, post-create, resume and visible, so the home fragment and
        // its view exist once it returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The home tab's fragment is registered under tag "0"; the cast throws if that tag holds
        // another fragment type.
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
        // Channels arrive asynchronously from the backend, so waitFor polls until the adapter
        // holds all six, and every test can then index pages 0 to 5 without a race.
        waitFor(() -> pager().getAdapter() != null && pager().getAdapter().getCount() == 6);
    }

    @After
    public void close() {
        // Runs the activity through the rest of its lifecycle so its fragments, handlers and
        // dialogs do not carry over into the next test.
        controller.pause().stop().destroy();
    }

    private ViewPager pager() {
        // Reads the home fragment's view on every call, so it throws if that view is gone, for
        // example after close().
        return home.getView().findViewById(R.id.viewpager);
    }

    private Fragment page(int index) {
        // Pages come from the adapter's own fragment list, so a page is returned even before the
        // pager has attached it; its getView() can still be null.
        return ((MainHomeTabPagerAdapter) pager().getAdapter()).getFragments().get(index);
    }

    /** The user refuses the location prompt of the page in front. */
    private void refuseLocation() {
        answerLocation(PackageManager.PERMISSION_DENIED);
    }

    /**
     * Waits until the activity has asked for some permission, then answers every permission in
     * that request with one result and hands it back through onRequestPermissionsResult with the
     * request's own code, as the system would; Robolectric records the request but never answers
     * it, so without this the page keeps waiting.
     */
    private void answerLocation(int answer) {
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all equal: for two location permissions answered
        // with PERMISSION_DENIED, results is {-1, -1}.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /**
     * Returns the backing data of the recommend page's adapter; it needs page 0's view to exist,
     * and the cast throws if the list uses another adapter class.
     */
    private List<MultiItemEntity> recommendFeed() {
        RecyclerView list = page(0).getView().findViewById(R.id.recyclerview);
        @SuppressWarnings("unchecked")
        List<MultiItemEntity> data = ((com.jd.healthy.daily.ui.adapter.MainHomeRecommendRecyclerAdapter) list.getAdapter()).getData();
        return data;
    }

    /**
     * True as soon as one item is an instance of type, subclasses included; false for an empty
     * list.
     */
    private static boolean has(List<MultiItemEntity> data, Class<?> type) {
        for (MultiItemEntity item : data) {
            if (type.isInstance(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the latest dialog only while it is showing and has the dialog_know_tv button, which
     * tells the privacy consent apart from the update dialog; otherwise null, so waitFor can poll
     * it.
     */
    private static Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_know_tv) != null ? dialog : null;
    }

    @Test
    public void recommendFeedThenConsentStartsTheSdks() {
        // Titles come from the pager adapter, so these positions follow the order in which the
        // channels were loaded.
        assertEquals("推荐", pager().getAdapter().getPageTitle(0).toString());
        assertEquals("学术", pager().getAdapter().getPageTitle(5).toString());
        // recommendFeed() casts page 0's adapter, so page 0 must be the recommend page.
        assertTrue(page(0) instanceof RecommendFragment);

        // The recommend page loads its feed only after the location prompt is answered, so the
        // feed stays empty until this call.
        refuseLocation();
        waitFor(() -> !recommendFeed().isEmpty());
        List<MultiItemEntity> feed = recommendFeed();
        // Each block of the recommend response appears as its own entity type within the single
        // adapter list.
        assertTrue(has(feed, RecommendTopBannerEntity.class));
        assertTrue(has(feed, RecommendHelpEntity.class));
        assertTrue(has(feed, RecommendDoctorListEntity.class));
        assertTrue(has(feed, RecommendDiseaseEntity.class));
        assertTrue(has(feed, RecmommedMainHaoUserVosEntity.class));
        assertTrue(has(feed, RecommendArticleOneStyleEntity.class));

        // the header's title stands whole; on the card of a live on air its count stands after its badge
        TextView title = (TextView) ((ViewGroup) home.getView().findViewById(R.id.news_header_layout)).getChildAt(0);
        // A clipped title would have a text layout taller than the view itself.
        assertTrue(title.getHeight() >= title.getLayout().getHeight());
        RecyclerView list = list(0);
        // Walks the feed from the top to the first four-style article flagged isLive.
        int live = 0;
        while (!(feed.get(live) instanceof RecommendArticleFourStyleEntity && ((RecommendArticleFourStyleEntity) feed.get(live)).isLive)) {
            live++;
        }
        // Only bound rows have view holders, so the list is scrolled to the card and the main
        // looper idled to lay it out before the holder is looked up.
        list.scrollToPosition(live);
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.findViewHolderForAdapterPosition(live).itemView;
        View badge = card.findViewById(R.id.ll_layout_view_living_item);
        assertTrue(badge.isShown());
        // The count text begins to the right of where the badge ends, so the two do not overlap.
        assertTrue(card.findViewById(R.id.articleVideoTypeTv).getLeft() > badge.getRight());

        // first run: the privacy consent follows the first load; agreeing starts push and the rest
        Dialog consent = privacyDialog();
        assertNotNull(consent);
        Application app = RuntimeEnvironment.getApplication();
        // Empties Robolectric's queue of started services, so the list built after the click holds
        // only what the consent started.
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the consent
        }
        consent.findViewById(R.id.dialog_know_tv).performClick();
        // Runs the work posted by the click, such as dismissing the dialog and starting services,
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.isShowing());
        assertNull(ShadowToast.getLatestToast());
        // The first-install flag defaults to true when missing; reading false shows that agreeing
        // stored it.
        assertFalse(SharePreferenceUtil.getSharePreference(app).getBoolean(SharePreferenceUtil.KEY_IS_FIRST_INSTALL, true));
        List<String> services = new ArrayList<>();
        // Drains every service started since the consent; the names go into the assertion message,
        // so a failure shows which services did start.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(DailyPushService.class.getName()));
    }

    @Test
    public void recommendFeedAsksWithTheDevicesLocation() {
        // the device is in Shanghai, and the user allows the location prompt
        TestHost.located(31.23, 121.47);
        answerLocation(PackageManager.PERMISSION_GRANTED);
        waitFor(() -> !recommendFeed().isEmpty());
        boolean located = false;
        // The request is visible only through lines logged under the "HttpLog" tag; one logged
        // recommend/home request carrying both coordinates as strings is enough.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("HttpLog")) {
            // The |= keeps the flag once set, so later unrelated log lines cannot clear it.
            located |= log.msg.contains("recommend/home") && log.msg.contains("\"lat\":\"31.23\",\"lon\":\"121.47\"");
        }
        assertTrue(located);
    }

    @Test
    public void refusingTheConsentClosesTheApp() {
        refuseLocation();
        // The consent appears only after the first load, and that load waits for the location
        // answer.
        waitFor(() -> privacyDialog() != null);
        privacyDialog().findViewById(R.id.dialog_reject).performClick();
        // Rejecting the consent finishes the activity, which closes the app.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckOffersTheNewVersionAndGoingToItInstallsIt() throws Exception {
        // the user allows storage
        Application app = RuntimeEnvironment.getApplication();
        // Granted in advance, since Robolectric answers no permission prompt by itself.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // five seconds after the home tab starts it asks for an update
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Waits for a showing dialog without dialog_know_tv, which rules out the privacy consent
        // that can also be showing after the first load.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_know_tv) == null);
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        // Walks the dialog's whole window, so the checks rely only on the texts and not on the ids
        // of the views holding them.
        collect(update.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("版本更新"));
        // The release notes must arrive as one TextView's text with their line break intact.
        assertTrue(texts.toString(), texts.contains("1. 新增健康号订阅\n2. 优化直播体验"));
        assertTrue(texts.toString(), texts.contains("去更新"));

        // "去更新" downloads the backend's APK and hands it to the installer
        update.findViewById(R.id.right).performClick();
        Intent install = DailyData.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's content URI is read back through the resolver and compared byte for
        // byte with the APK the backend serves from its resources, so a truncated download fails;
        // both streams close with the try block.
        try (InputStream apk = BackendServer.class.getResourceAsStream("/backend-files/app/daily.apk");
             InputStream got = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk.readAllBytes(), got.readAllBytes());
        }
    }

    @Test
    public void newsChannelListsItsArticlesAndMarksTheOneRead() {
        refuseLocation();
        // Passing false skips the smooth scroll, so the page switches at once.
        pager().setCurrentItem(1, false);
        // Waits until the news page has a view, its list has rows, and an attached row shows this
        // title; title() sees only attached children, so the row must be laid out.
        waitFor(() -> page(1).getView() != null && list(1).getAdapter() != null && list(1).getAdapter().getItemCount() > 0
                && title(list(1), "秋冬季节如何预防流感？专家给出五点建议") != null);
        assertTrue(page(1) instanceof NewsFragment);
        TextView title = title(list(1), "秋冬季节如何预防流感？专家给出五点建议");
        // The title's selected state marks it as read, and it starts unread.
        assertFalse(title.isSelected());

        android.view.View row = title;
        // Climbs from the title to its articleLl row so the click lands on the row rather than on
        // the title.
        while (row.getId() != R.id.articleLl) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        Intent opened = DailyData.nextStarted();
        // The opened article receives the content id as its "newsId" extra.
        assertEquals("a1001", opened.getStringExtra("newsId"));
        assertTrue(title.isSelected());
        // read titles stay grey when the channel is loaded again
        ((NewsFragment) page(1)).sendScrollMessage();
        waitFor(() -> {
            // Returns false while a1001 is missing, so the wait keeps polling through the reload
            // instead of failing.
            for (Object item : ((com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter<?, ?>) list(1).getAdapter()).getData()) {
                if (item instanceof RecommendArticleOneStyleEntity && "a1001".equals(((RecommendArticleOneStyleEntity) item).contentId)) {
                    return ((RecommendArticleOneStyleEntity) item).isRead;
                }
            }
            return false;
        });
    }

    @Test
    public void academicChannelShowsItsLearningChannels() {
        refuseLocation();
        pager().setCurrentItem(5, false);
        assertTrue(page(5) instanceof AcademicFragment);
        // The academic page builds its own inner pager; this waits until that pager's adapter
        // holds both learning channels.
        waitFor(() -> page(5).getView() != null && ((ViewPager) page(5).getView().findViewById(R.id.viewpager)).getAdapter() != null
                && ((ViewPager) page(5).getView().findViewById(R.id.viewpager)).getAdapter().getCount() == 2);
        ViewPager channels = page(5).getView().findViewById(R.id.viewpager);
        assertEquals("病例讨论", channels.getAdapter().getPageTitle(0).toString());
        assertEquals("学术会议", channels.getAdapter().getPageTitle(1).toString());
        assertTrue(((com.jd.healthy.daily.ui.adapter.MainAcademicTabPagerAdapter) channels.getAdapter()).getItem(0) instanceof AcademicNewsFragment);
        // each lists its contents
        String[] contents = {"a1014", "a1015"};
        for (int i = 0; i < contents.length; i++) {
            channels.setCurrentItem(i, false);
            // Asks the adapter for the fragment at position i, as the pager itself does, so the
            // test reads that channel's list.
            Fragment channel = (Fragment) channels.getAdapter().instantiateItem(channels, i);
            // Copied into a local so the lambda captures an effectively final value; contents[i]
            // cannot be captured because i changes.
            String contentId = contents[i];
            waitFor(() -> lists(channel, contentId));
        }
    }

    /**
     * True once the page has a view, that view has a list with an adapter, and the adapter's data
     * holds a RecommendArticleCommonEntity with this contentId; each missing step gives false, so
     * waitFor can poll it while the page loads.
     */
    private static boolean lists(Fragment page, String contentId) {
        RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.recyclerview);
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        for (Object item : ((com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (item instanceof RecommendArticleCommonEntity && contentId.equals(((RecommendArticleCommonEntity) item).contentId)) {
                return true;
            }
        }
        return false;
    }

    private RecyclerView list(int index) {
        // Reads the page's current view each time, so it throws if the page has no view yet.
        return page(index).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Searches only the rows attached to the RecyclerView, not the adapter's full data, and needs
     * an exact match of the whole title; returns null when no attached row has it.
     */
    private static TextView title(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.articleTitleTv);
            if (title != null && text.equals(title.getText().toString())) {
                return title;
            }
        }
        return null;
    }

    /**
     * Depth-first walk that adds the text of every TextView in child order, buttons included,
     * since a Button is a TextView.
     */
    private static void collect(android.view.View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
