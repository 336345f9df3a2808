/*
 * Tests host a TabVideoFragment in LiveTestHost.Host, which takes the fragment from the static
 * Host.next when it opens. The Backend is seeded with DailyData.sample(), and the screen is tall.
 * The fragment loads nothing until sendMessage() is called; its classes arrive after
 * sendScrollMessage(). Every test waits for the adapter to hold two items. playing() brings the
 * row at position 1 to playing for the seek-bar tests. The long test logs in and then runs through
 * play counting, praise, the share sheet with and without a user, the "more" screen and two class
 * screens, reading results back from the backend through LiveTestHost.content.
 */
package com.jd.healthy.daily.ui.fragment;

import static com.jd.healthy.daily.LiveTestHost.content;
import static com.jd.healthy.daily.LiveTestHost.started;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.user.UserInfoSave;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.player.VideoView;
import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.activity.VideoClassifiDetailActivity;
import com.jd.healthy.daily.ui.activity.VideoMoreActivity;
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.daily.ui.activity.DailyData;
import com.jd.healthy.server.backend.Backend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

/**
 * The video channel: videos with their classes on top, a video played in the list, praise, the
 * share sheet with its login-gated collect, and the classify and "more" screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class TabVideoFragmentTest {

    /**
     * Each test gets a fresh backend with the sample data.
     */
    @Rule
    public Backend backend = new Backend(DailyData.sample());

    @Before
    public void setUp() {
        // Runs before each test; the fragment itself is created inside each test.
        LiveTestHost.setUp();
    }

    @After
    public void tearDown() {
        // Real animations are switched on only by the long test, and turned off here whatever the
        // outcome.
        ShadowView.setUseRealViewAnimations(false);
        LiveTestHost.closeAll();
    }

    /** The first video of the channel, playing in its row. */
    private VideoView playing() {
        // Host.next must be set before open, because the host takes its fragment from it.
        TabVideoFragment fragment = new TabVideoFragment();
        LiveTestHost.Host.next = fragment;
        RecyclerView list = LiveTestHost.open(LiveTestHost.Host.class, null).findViewById(R.id.recyclerview);
        // Without this call the channel stays empty, and the wait below would time out.
        fragment.sendMessage();
        waitFor(() -> ((BaseListFragment<?>) fragment).adapter.getData().size() == 2);
        // A second of main-looper time lets the list be laid out again. A row that is bound anew
        // resets its player, so play must not start before this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first video sits at list position 1.
        VideoView video = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.videoView);
        video.findViewById(R.id.iv_video_controller).performClick();
        // The controller button only asks for playback; another second lets it actually start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.isPlaying());
        return video;
    }

    @Test
    public void aTapOnTheSeekBarThatLeavesItWhereItWasKeepsPlaying() {
        VideoView video = playing();
        SeekBar bar = video.findViewById(R.id.sb_video_controller);
        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        // Touching the bar pauses playback at once.
        touch.onStartTrackingTouch(bar);
        assertFalse(video.isPlaying());
        // Letting go with no progress change resumes play once the looper runs.
        touch.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.isPlaying());
    }

    @Test
    public void playStartedWhileDraggingPlaysFromTheDraggedPoint() {
        VideoView video = playing();
        SeekBar bar = video.findViewById(R.id.sb_video_controller);
        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        touch.onStartTrackingTouch(bar);
        // dragged to 40 % of the 15 s clip, then play is tapped before the thumb is let go
        touch.onProgressChanged(bar, 40, true);
        video.findViewById(R.id.iv_video_controller).performClick();
        // Half a second of play after the seek leaves the position between 6000 and 6500 ms;
        // integer division by 1000 gives 6 either way, which shows play started from the dragged
        // point and not from the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(video.isPlaying());
        assertEquals(6, video.getCurrentPosition() / 1000);
    }

    @Test
    public void videosPlayArePraisedSharedCollectedAndOpenTheirClasses() throws Exception {
        // Logged in from the start, so the first collect below reaches the backend instead of the
        // login screen.
        LiveTestHost.login(backend, "13800000001", "123456");
        TabVideoFragment fragment = new TabVideoFragment();
        LiveTestHost.Host.next = fragment;
        LiveTestHost.Host host = LiveTestHost.open(LiveTestHost.Host.class, null);
        RecyclerView list = host.findViewById(R.id.recyclerview);
        // the channel loads when first shown, its classes come with the list once they are in
        fragment.sendMessage();
        // The two items must be in before sendScrollMessage, because the classes are added once
        // the list is there.
        waitFor(() -> ((BaseListFragment<?>) fragment).adapter.getData().size() == 2);
        fragment.sendScrollMessage();
        // 颈椎 is one class; 全部 and 更多 are the two extra entries shown beside the classes.
        waitFor(() -> !withText(list, "颈椎").isEmpty());
        assertTrue(!withText(list, "全部").isEmpty());
        assertTrue(!withText(list, "更多").isEmpty());

        // a video starts in its row (once the list has been laid out again: a row bound anew resets
        // its player); its first start counts a play
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(1);
        VideoView video = row.findViewById(R.id.videoView);
        // at rest the row's title stands between the top bar's back and more buttons
        View rowTitle = video.findViewById(R.id.normalTitle);
        assertEquals(View.VISIBLE, rowTitle.getVisibility());
        // Left edge no less than the back button's right, and right edge no more than the more
        // button's left: the title fits between them.
        assertTrue(rowTitle.getLeft() >= video.findViewById(R.id.iv_video_controller_back_port).getRight());
        assertTrue(rowTitle.getRight() <= video.findViewById(R.id.iv_video_controller_more_port).getLeft());
        video.findViewById(R.id.iv_video_controller).performClick();
        // Starting the video counts one play, and the sample's browsing count for a1004 then reads
        // 1025.
        waitFor(() -> {
            try {
                return content(backend, "a1004").get("browsingCount").getAsInt() == 1025;
            } catch (Exception e) {
                // content() can throw a checked exception; wrapping it lets the lambda compile and
                // makes a backend error fail the test instead of the wait.
                throw new AssertionError(e);
            }
        });

        TestHost.pause();
        // praise counts at once and at the backend
        TextView praise = row.findViewById(R.id.videoGoodTv);
        praise.performClick();
        // The count shows "1" before the backend answers; the wait below then checks the backend
        // too.
        assertEquals("1", praise.getText().toString());
        waitFor(() -> {
            try {
                return content(backend, "a1004").get("isPraise").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        TestHost.pause();
        // the share sheet (its dimmed background animates as a window of its own) collects for a logged-in user and sends others to log in
        ShadowView.setUseRealViewAnimations(true);
        row.findViewById(R.id.videoMoreImg).performClick();
        // The sheet is a child fragment of the video fragment, under the same tag the article page
        // uses.
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("artical_share_popu") != null);
        JDDialogFragment sheet = (JDDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("artical_share_popu");
        TestHost.pause();
        // The user is logged in, so collect goes straight to the backend.
        sheet.getDialog().findViewById(R.id.tvCollect).performClick();
        waitFor(() -> {
            try {
                return content(backend, "a1004").get("isCollect").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // the sheet closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sheet closes by itself after collecting, within a second of looper time.
        assertEquals(null, fragment.getChildFragmentManager().findFragmentByTag("artical_share_popu"));
        // Dropping the stored user is enough to make the next collect tap send the user to the
        // login screen.
        UserInfoSave.clearUserInfo();
        TestHost.pause();
        row.findViewById(R.id.videoMoreImg).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("artical_share_popu") != null);
        sheet = (JDDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("artical_share_popu");
        TestHost.pause();
        sheet.getDialog().findViewById(R.id.tvCollect).performClick();
        // The login screen is started instead of any collect request.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // "更多" lists every class; a class opens its videos
        RecyclerView classes = host.findViewById(R.id.gridView);
        // The last slot of the class grid is 更多, which opens VideoMoreActivity.
        classes.findViewHolderForAdapterPosition(classes.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent intent = started();
        assertEquals(VideoMoreActivity.class.getName(), intent.getComponent().getClassName());
        VideoMoreActivity more = LiveTestHost.open(VideoMoreActivity.class, intent);
        waitFor(() -> !withText(more.findViewById(R.id.rv_video_more), "急救").isEmpty());
        ((View) withText(more.findViewById(R.id.rv_video_more), "急救").get(0).getParent()).performClick();
        intent = started();
        // 急救 carries class id v21 in the sample data.
        assertEquals("v21", intent.getStringExtra("classId"));
        VideoClassifiDetailActivity classify = LiveTestHost.open(VideoClassifiDetailActivity.class, intent);
        assertEquals("急救", ((TextView) classify.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView classList = classify.findViewById(R.id.recyclerview);
        waitFor(() -> classList.getAdapter().getItemCount() > 0);
        // The class screen hosts a list fragment in fl_video_classifi; the sample has one video in
        // v21.
        assertEquals(1, ((BaseListFragment<?>) classify.getSupportFragmentManager().findFragmentById(R.id.fl_video_classifi))
                .adapter.getData().size());

        // the first class slot opens its class, named by the backend
        list.scrollToPosition(0);
        // docSay exists only once the top row is bound again after the scroll.
        waitFor(() -> host.findViewById(R.id.docSay) != null);
        host.findViewById(R.id.docSay).performClick();
        intent = started();
        // This slot opens the class screen by type "2" rather than by class id.
        assertEquals("2", intent.getStringExtra("type"));
        classify = LiveTestHost.open(VideoClassifiDetailActivity.class, intent);
        TextView title = classify.findViewById(R.id.tv_title);
        // The title comes from the backend after the screen opens, so it is awaited and not read
        // at once.
        waitFor(() -> "医生说".equals(title.getText().toString()));
    }
}
