/*
 * Exercises NewsVideoPlayer inside a plain Activity at 720x405, with stateListener recording
 * play-state callbacks as strings in states. The tests cover the NewsVideoHelper flow with
 * FreeStyleControlView, the error tip of NewsVideoControlView, NoControlerView's reports,
 * NewsTextureView's aspect fitting, and HomeKeyWatcher. A TextureView gets no surface under
 * Robolectric, so surfaceAvailable supplies one; advance moves the paused main looper's clock so
 * that progress, timers and completion happen. tearDown destroys the NewsVideoHelper singleton and
 * clears the manual-pause flag so that neither carries into the next test.
 */
package cn.britenor.library.video.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.controler.FreeStyleControlView;
import cn.britenor.library.video.controler.NewsVideoControlView;
import cn.britenor.library.video.controler.NoControlerView;
import cn.britenor.library.video.homekey.HomeKeyWatcher;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.library.video.view.NewsTextureView;

import com.britenor.pdvideolibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsVideoPlayerTest {
    /**
     * The timings below expect this media to report 15 seconds in total.
     */
    private static final String URL = "http://video.example.com/news.mp4";

    private Activity activity;
    private NewsVideoPlayer player;
    private final List<String> states = new ArrayList<>();

    private final PlayStateListener stateListener = new PlayStateListener() {
        @Override public void onIdle() { states.add("idle"); }
        @Override public void onPreparing() { states.add("preparing"); }
        @Override public void onPlaying() { states.add("playing"); }
        @Override public void onError() { states.add("error"); }
        @Override public void onCompleted() { states.add("completed"); }
    };

    @Before
    public void setUp() {
        // Set before the player is built, so code that reads BaseApplication's context gets the
        // Robolectric application.
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new NewsVideoPlayer(activity);
        // The player's box is fixed at 720x405 so that layout and full-screen moves have real
        // sizes.
        activity.setContentView(player, new ViewGroup.LayoutParams(720, 405));
    }

    @After
    public void tearDown() {
        NewsVideoHelper.getInstance().destroy();
        VideoConstant.setIsManualPause(false);
    }

    /** The TextureView gets its surface when drawn on a device; here it is handed one. */
    private void surfaceAvailable() {
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
    }

    private static void advance(long ms) {
        // idleFor moves the main looper clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void helperPlaysPausesSeeksGoesFullScreenCompletesAndReplays() {
        // Auto-play without confirmation lets start() go straight to preparing, after which the
        // player is registered as the manager's current player.
        NewsVideoHelper.getInstance().setContext(activity)
                .setIVideoConfig(new IVideoConfig() {
                    @Override public boolean isCanAutoPlay() { return true; }
                    @Override public boolean isNeedConfirm() { return false; }
                })
                .setPlayStateListener(stateListener)
                .setTargetVideoPlayer(player, new FreeStyleControlView(activity))
                .setUrl(URL)
                .start();
        NewsVideoPlayerController controller = NewsVideoHelper.getInstance().controller;
        assertTrue(player.isPreparing());
        assertSame(player, NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer());
        surfaceAvailable();

        advance(400);
        assertTrue(player.isPlaying());

        advance(3000);
        assertEquals("00:02", ((TextView) controller.findViewById(R.id.tv_time_now_news_video_player)).getText().toString());
        assertEquals("00:15", ((TextView) controller.findViewById(R.id.tv_time_total_news_video_player)).getText().toString());

        controller.findViewById(R.id.iv_play_news_video_player).performClick();
        assertTrue(player.isPaused());
        long pausedAt = player.getCurrentPosition();
        advance(1000);
        assertEquals(pausedAt, player.getCurrentPosition());

        // dropping the thumb at 60 % resumes and seeks
        SeekBar seekBar = controller.findViewById(R.id.sb_play_seek_news_video_player);
        seekBar.setProgress(60);
        ((SeekBar.OnSeekBarChangeListener) controller).onStopTrackingTouch(seekBar);
        assertTrue(player.isPlaying());
        advance(500);
        assertTrue(player.getCurrentPosition() >= 9000);

        // Full screen requests landscape and moves the container into the content view; back
        // returns it to the player.
        controller.findViewById(R.id.iv_full_screen_news_video_player).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        assertSame(content, findContainer().getParent());
        controller.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isNormal());
        assertSame(player, findContainer().getParent());

        // From at least 9.5 s, 7000 ms more passes the 15 s end, so completion is reported and the
        // player goes back to idle.
        advance(7000);
        assertTrue(states.contains("completed"));
        assertTrue(player.isIdle());

        // a tap on the idle player plays the video again
        controller.performClick();
        assertTrue(player.isPreparing());
        surfaceAvailable();
        advance(400);
        assertTrue(player.isPlaying());
        assertEquals(0, player.getCurrentPosition() / 1000);
    }

    @Test
    public void newsVideoControlViewShowsTheErrorTipAndRetries() {
        NewsVideoControlView controller = new NewsVideoControlView(activity);
        player.setController(controller);
        // A file that does not exist under filesDir makes preparation fail, which puts the player
        // in the error state and shows the tip.
        player.setUp(activity.getFilesDir() + "/missing.mp4", null);
        player.start();
        surfaceAvailable();
        advance(400);
        assertTrue(player.isError());
        View errorTip = controller.findViewById(R.id.ll_error_tip);
        assertEquals(View.VISIBLE, errorTip.getVisibility());

        errorTip.performClick();
        assertTrue(player.isPreparing());
        assertEquals(View.GONE, errorTip.getVisibility());
    }

    @Test
    public void noControlerViewReportsPlayingAndCompletion() {
        NoControlerView controller = new NoControlerView(activity);
        controller.setPlayStateListener(stateListener);
        player.setController(controller);
        player.setUp(URL, null);
        player.start();
        surfaceAvailable();
        advance(400);
        advance(15000);
        // The second recorded state must be playing, and after 400 + 15000 ms the 15 s video has
        // completed.
        assertEquals("playing", states.get(1));
        assertTrue(states.contains("completed"));
        assertFalse(player.isPlaying());
    }

    @Test
    public void narrowerVideoIsFittedToTheBoxHeightInsteadOfStretched() {
        NewsTextureView textureView = new NewsTextureView(activity);
        // The 640x480 source is 4:3 and the box is 16:9, so the height decides: 405 × 640 / 480 =
        // 540 wide by 405 high, not stretched to 720.
        textureView.adaptVideoSize(640, 480);
        textureView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(405, View.MeasureSpec.EXACTLY));
        assertEquals(540, textureView.getMeasuredWidth());
        assertEquals(405, textureView.getMeasuredHeight());
    }

    @Test
    public void homeKeyWatcherHearsTheHomeKeyOnlyUntilStopped() {
        List<String> presses = new ArrayList<>();
        HomeKeyWatcher watcher = new HomeKeyWatcher(activity);
        watcher.setOnHomePressedListener(() -> presses.add("home"));
        // The watcher reacts to this system broadcast when its reason extra is "homekey". After
        // stopWatch the same broadcast must add nothing, which leaves one press.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        watcher.startWatch();
        activity.sendBroadcast(home);
        advance(100);
        watcher.stopWatch();
        activity.sendBroadcast(home);
        advance(100);
        assertEquals(1, presses.size());
    }

    /**
     * In the normal state the content view holds only the player, so the search falls through to
     * the player's first child. In full screen the container sits in the content view next to the
     * player.
     */
    private ViewGroup findContainer() {
        // the container holding the video and the controller moves between the player and the
        // content view
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) != player) return (ViewGroup) content.getChildAt(i);
        }
        return (ViewGroup) player.getChildAt(0);
    }
}
