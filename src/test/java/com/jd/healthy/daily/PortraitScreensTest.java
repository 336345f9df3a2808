/*
 * Runs three screens in one test against a Backend rule that holds an article, a video class with
 * one video, and a short video. On each screen a share click opens a JDDialogFragment tagged
 * "artical_share_popu". sheet() waits for that fragment and for its attached fragment's view, and
 * names() reads the labels of the platform row, so every sheet can be checked against one expected
 * list. setUp must run LiveTestHost.setUp and let the main looper run before any screen opens.
 * tearDown switches the static real-animation flag off again.
 */
package com.jd.healthy.daily;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.newsdetail.master.MasterDetailActivity;

import com.facebook.react.ReactRootView;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.ui.activity.VideoClassifiDetailActivity;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallDetailActivity;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.server.backend.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

/**
 * The app's screens are portrait, as its manifest declares them: the share sheets of an article,
 * a video row and a short video show their portrait form to a tourist, and a video row's full
 * screen turns the screen to landscape and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class PortraitScreensTest {

    /**
     * The contentType values 1, 6 and 9 give the three kinds of content the test opens. The video
     * is listed under class "v1", which is the classId that VideoClassifiDetailActivity receives
     * below.
     */
    @Rule
    public Backend backend = new Backend("{\"videoClasses\": [{\"classId\": \"v1\", \"name\": \"医生说\"}], \"contents\": ["
            + "{\"contentId\": \"a1\", \"contentType\": 1, \"contentHome\": 1, \"title\": \"秋冬如何预防流感\", \"shareUrl\": \"/share/a1\"},"
            + "{\"contentId\": \"v1\", \"contentType\": 6, \"classIds\": [\"v1\"], \"title\": \"颈椎病的日常防护\", \"duration\": 185,"
            + " \"videoUrl\": \"/media/v1.mp4\", \"cover\": \"/img/v1.jpg\", \"shareCover\": \"/img/v1s.jpg\"},"
            + "{\"contentId\": \"s1\", \"contentType\": 9, \"title\": \"三十秒学会洗手\", \"shareUrl\": \"/share/s1\", \"shareCover\": \"/img/s1s.jpg\", \"videos\": [{\"url\": \"/media/s1.mp4\"}],"
            + " \"abridgePictures\": [{\"url\": \"/img/s1.jpg\", \"width\": 360, \"height\": 640}]}]}");

    @Before
    public void setUp() {
        LiveTestHost.setUp();
        // Storage is granted before any screen opens, so no runtime prompt for it can come up
        // during the share flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Real view animations stay on for this whole test. The flag is static, which is why
        // tearDown sets it back.
        ShadowView.setUseRealViewAnimations(true);
        // the Application's delayed start work (the speech engine among it), done before a user reaches a screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
        LiveTestHost.closeAll();
    }

    /** The share sheet the screen opened, once its platforms are in. */
    private static View sheet(FragmentManager fragments) {
        // The fragment is added only after the click has been handled, so the first wait polls for
        // the tag. The second wait covers the attached fragment that holds the platform row. Its
        // view is returned, not the dialog's.
        waitFor(() -> fragments.findFragmentByTag("artical_share_popu") != null);
        JDDialogFragment sheet = (JDDialogFragment) fragments.findFragmentByTag("artical_share_popu");
        waitFor(() -> sheet.getAttachFragment() != null && sheet.getAttachFragment().getView() != null);
        return sheet.getAttachFragment().getView();
    }

    /** The names under the sheet's platform icons (the landscape sheet has none). */
    private static String names(View sheet) {
        ViewGroup platforms = sheet.findViewById(R.id.llPlatformContainer);
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < platforms.getChildCount(); i++) {
            // A child that is not a TextView adds an empty entry, so it keeps its place in the
            // joined string. For example, a TextView "微信" followed by an ImageView joins to "微信,
            // ".
            names.add(platforms.getChildAt(i) instanceof TextView ? ((TextView) platforms.getChildAt(i)).getText() : "");
        }
        return String.join(", ", names);
    }

    @Test
    public void shareSheetsArePortraitAndFullScreenVideoTurnsToLandscapeAndBack() {
        // This is the platform order that all three sheets share. The short video's sheet puts one
        // extra entry in front of it.
        String platforms = "微信, 朋友圈, 微博, QQ好友, QQ空间, 复制链接";
        // The wait below keeps clicking news_detail_more while the sheet fragment is absent. It
        // stops early if performClick reports that no listener took the click, and in that case
        // sheet() still waits for the fragment.
        MasterDetailActivity article = LiveTestHost.open(MasterDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MasterDetailActivity.class).putExtra("newsId", "a1"));
        // its share button answers once the article is in
        waitFor(() -> article.getSupportFragmentManager().findFragmentByTag("artical_share_popu") != null
                || !article.findViewById(R.id.news_detail_more).performClick());
        assertEquals(platforms, names(sheet(article.getSupportFragmentManager())));

        // a video row: its sheet offers collecting, which sends a tourist to log in
        VideoClassifiDetailActivity videos = LiveTestHost.open(VideoClassifiDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassifiDetailActivity.class).putExtra("classId", "v1"));
        RecyclerView list = videos.findViewById(R.id.recyclerview);
        // Rows arrive after the class's contents load, so the test waits until position 0 is laid
        // out before reading it.
        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        TestHost.pause();
        row.findViewById(R.id.videoMoreImg).performClick();
        // The video row's sheet is added to the child fragment manager of the fragment in
        // fl_video_classifi, not to the activity's manager, so sheet() and the later lookup use
        // that manager.
        FragmentManager rowFragments = videos.getSupportFragmentManager().findFragmentById(R.id.fl_video_classifi).getChildFragmentManager();
        View sheet = sheet(rowFragments);
        assertEquals(platforms, names(sheet));
        TextView collect = sheet.findViewById(R.id.tvCollect);
        assertTrue(collect.isShown());
        assertEquals("收藏", collect.getText().toString());
        TestHost.pause();
        collect.performClick();
        // Collecting without a login opens LoginActivity; started() reports the activity that was
        // launched.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // its window is the screen's height: the sheet stands at its bottom, a tap on the blank above closes it
        View cancel = sheet.findViewById(R.id.tvCancel);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        // getLocationInWindow gives the top edge in window coordinates, so top plus height equals
        // the root height only when tvCancel touches the window's bottom. For a root H pixels tall
        // and a cancel row h tall, its top must be at H − h.
        assertEquals(sheet.getRootView().getHeight(), at[1] + cancel.getHeight());
        // The dialog is read from the fragment manager before the tap, so the wait below can still
        // poll it while it closes.
        JDDialogFragment dialog = (JDDialogFragment) rowFragments.findFragmentByTag("artical_share_popu");
        // A click on the sheet's own root view is the tap on the blank area above the platforms.
        sheet.performClick();
        LiveTestHost.runUntil(() -> !dialog.isShowing());

        // its full screen turns the screen, and turns it back
        View fullScreen = row.findViewById(R.id.iv_video_controller_full_screen);
        // Each click on the same control toggles the requested orientation: the first asks for
        // landscape, the second for portrait.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, videos.getRequestedOrientation());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, videos.getRequestedOrientation());

        // a short video: the poster card comes first and opens its card over the page
        SmallDetailActivity small = LiveTestHost.open(SmallDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmallDetailActivity.class).putExtra("newsId", "s1"));
        RecyclerView pages = small.findViewById(R.id.rv_small_video);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(0) != null);
        TestHost.pause();
        // The share button is taken from the first page, the poster card described in the file's
        // doc comment.
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_small_share).performClick();
        sheet = sheet(small.getSupportFragmentManager());
        // Only this sheet begins with the extra poster entry, so child 0 of llPlatformContainer
        // below is that entry.
        assertEquals("分享海报, " + platforms, names(sheet));
        TestHost.pause();
        ((ViewGroup) sheet.findViewById(R.id.llPlatformContainer)).getChildAt(0).performClick();
        ViewGroup content = small.findViewById(android.R.id.content);
        // The card is added last to android.R.id.content as a ReactRootView, so the wait checks
        // the last child.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof ReactRootView);
    }
}
