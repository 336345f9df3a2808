/*
 * Plays short videos end to end. tapped opens the list in LiveTestHost's host, waits for a title,
 * taps its row and returns the Intent that the tap started; each test opens SmallDetailActivity
 * from that Intent by hand. The first test keeps the default network, plays the second video,
 * likes it and checks the backend's record. It then pages back to the first video and opens its
 * comment and share fragments. The second test first sets an LTE mobile network, so the page waits
 * behind a start button until that button is tapped, and then waits for the pager to move on.
 * setUp logs a user in.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.content;
import static com.jd.healthy.daily.LiveTestHost.started;
import static com.jd.healthy.daily.LiveTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.newsdetail.comment.CommentFragment;
import cn.britenor.ui.ShareCarFragment;

import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.daily.ui.activity.DailyData;
import com.jd.healthy.server.backend.Backend;
import com.prim_player_cc.view.PrimPlayerCCView;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowView;

/**
 * Short videos: the list, a video opened in the full-screen pager where it plays and is liked,
 * paging to the next one, which plays and shows its comments and its share card; on mobile data a
 * video that plays once the user allows it and moves on to the next at its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class SmallListVideoFragmentTest {

    @Rule
    public Backend backend = new Backend(DailyData.sample());

    @Before
    public void setUp() throws Exception {
        LiveTestHost.setUp();
        LiveTestHost.login(backend, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Real view animations are turned off again so that one test's setting does not reach the
        // next.
        ShadowView.setUseRealViewAnimations(false);
        LiveTestHost.closeAll();
    }

    /** Taps the video of that title, at that row of the short-video list: what it starts. */
    private static Intent tapped(String title, int row) {
        SmallListVideoFragment list = new SmallListVideoFragment();
        LiveTestHost.Host.next = list;
        LiveTestHost.Host host = LiveTestHost.open(LiveTestHost.Host.class, null);
        list.sendMessage();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        waitFor(() -> !withText(rows, title).isEmpty());
        // The row number is an adapter position; the title wait above ensures that its holder is
        // laid out.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return started();
    }

    @Test
    public void aVideoOfTheListPlaysIsLikedAndShowsCommentsAndShareCard() throws Exception {
        // the second video opens in the pager, which plays it
        Intent intent = tapped("久坐族的办公室拉伸操", 1);
        assertEquals(SmallDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1007", intent.getStringExtra("newsId"));
        // Turned on before the detail opens and left on until tearDown turns it off.
        ShadowView.setUseRealViewAnimations(true);
        SmallDetailActivity detail = LiveTestHost.open(SmallDetailActivity.class, intent);
        RecyclerView pager = detail.findViewById(R.id.rv_small_video);
        // The tapped video sits at pager position 1, the same position it had in the list.
        waitFor(() -> pager.getLayoutManager().findViewByPosition(1) != null);
        View page = pager.getLayoutManager().findViewByPosition(1);
        assertTrue(!withText(page, "久坐族的办公室拉伸操").isEmpty());
        // The method reference calls findViewById once, when it is built, and runUntil then polls
        // that player's isPlaying.
        LiveTestHost.runUntil(page.<PrimPlayerCCView>findViewById(R.id.playView)::isPlaying);

        // like, counted at the backend
        page.findViewById(R.id.tv_small_like).performClick();
        waitFor(() -> {
            try {
                // Reads the backend's record for a1007 on each poll; the checked exception is
                // rethrown as AssertionError because the lambda may not throw it.
                return content(backend, "a1007").get("isPraise").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // paging back to the first video plays it; its comments panel, then its share card
        pager.smoothScrollToPosition(0);
        // The view and its player are looked up again on every pass, because position 0 may not be
        // laid out until the smooth scroll ends.
        LiveTestHost.runUntil(() -> pager.getLayoutManager().findViewByPosition(0) != null
                && pager.getLayoutManager().findViewByPosition(0).<PrimPlayerCCView>findViewById(R.id.playView).isPlaying());
        View first = pager.getLayoutManager().findViewByPosition(0);
        assertTrue(!withText(first, "早餐这样吃更健康").isEmpty());
        TestHost.pause();
        first.findViewById(R.id.tv_small_comment).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.player_full_container) instanceof CommentFragment);
        TestHost.pause();
        first.findViewById(R.id.tv_small_share).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("artical_share_popu") != null);
        JDDialogFragment sheet = (JDDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("artical_share_popu");
        // The share sheet is found by its tag, then awaited until its attached fragment is a
        // ShareCarFragment.
        waitFor(() -> sheet.getAttachFragment() instanceof ShareCarFragment);
    }

    @Test
    public void onMobileDataAVideoPlaysOnceAllowedAndPagesToTheNextAtItsEnd() {
        // The active network becomes a connected LTE mobile one before any screen opens, so the
        // detail page sees mobile data from the start.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        SmallDetailActivity detail = LiveTestHost.open(SmallDetailActivity.class, tapped("早餐这样吃更健康", 0));
        RecyclerView pager = detail.findViewById(R.id.rv_small_video);
        LinearLayoutManager pages = (LinearLayoutManager) pager.getLayoutManager();

        // the prompt stops it until the user allows mobile data
        LiveTestHost.runUntil(() -> pages.findViewByPosition(0) != null
                && pages.findViewByPosition(0).findViewById(R.id.iv_video_feed_start).isShown());
        View first = pages.findViewByPosition(0);
        PrimPlayerCCView player = first.findViewById(R.id.playView);
        assertFalse(player.isPlaying());
        first.findViewById(R.id.iv_video_feed_start).performClick();
        LiveTestHost.runUntil(player::isPlaying);
        // The start button hides once playback begins.
        assertFalse(first.findViewById(R.id.iv_video_feed_start).isShown());

        // at its end the next video is in view
        LiveTestHost.runUntil(() -> pages.findFirstCompletelyVisibleItemPosition() == 1);
    }
}
