/*
 * Robolectric tests that drive PeoMediaPlayer through prepare, playback and completion, and
 * through a failed prepare, by advancing the main looper in simulated time. Players come from
 * newPlayer, whose listeners append one line per callback to the shared events list, so each test
 * checks both the state numbers and the exact order of the callbacks.
 */
package tv.danmaku.ijk.media.player.primplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.prim_player_cc.config.AVOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeoMediaPlayerTest {
    /**
     * JUnit makes a new test instance for each test method, so the list starts empty in each test;
     * the second test clears it before making its second player.
     */
    private final List<String> events = new ArrayList<>();

    private static void advance(long ms) {
        // Runs every main-looper task that falls due within ms of simulated time, which is when
        // the player's posted and delayed callbacks fire in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private PeoMediaPlayer newPlayer(AVOptions options) {
        PeoMediaPlayer player = new PeoMediaPlayer(RuntimeEnvironment.getApplication(), options);
        player.setOnPreparedListener((mp, prepareTime) -> events.add("prepared state " + mp.getCurrentState()));
        player.setOnInfoListener((mp, what, extra) -> events.add("info " + what));
        player.setOnCompletionListener(mp -> events.add("completion state " + mp.getCurrentState()));
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what + " state " + mp.getCurrentState()));
        return player;
    }

    @Test
    public void startsOnPreparedWhenTheOptionsSaySoAndReportsCompletion() throws Exception {
        AVOptions options = new AVOptions();
        options.setInteger("start-on-prepared", 1);
        PeoMediaPlayer player = newPlayer(options);
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse("http://v.example.com/small.mp4"), null);
        player.prepareAsync();
        assertEquals(3, player.getCurrentState());

        // With start-on-prepared set to 1, playback begins by itself within 400 simulated ms, and
        // the state moves from 3 to 2.
        advance(400);
        assertTrue(player.isPlaying());
        assertEquals(2, player.getCurrentState());
        assertEquals("1280 x 720", player.getResolutionInline());
        assertEquals("mp4", player.getMetadata().get("format"));

        advance(15000);
        assertFalse(player.isPlaying());
        assertEquals(5, player.getCurrentState());
        // Prepared sees state 3, so it fires before playback starts; completion sees state 2
        // although the state is 5 afterwards, so completion is reported before the state changes.
        assertEquals("[prepared state 3, info 3, completion state 2]", events.toString());
    }

    @Test
    public void waitsForStartWithoutTheOptionAndReportsAMissingFile() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "small.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        PeoMediaPlayer player = newPlayer(new AVOptions());
        player.setDataSource(new FileMediaDataSource(video));
        player.prepareAsync();
        advance(400);
        // Without the option the player stays paused after preparing, until start is called.
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
        player.pause();
        assertEquals(4, player.getCurrentState());
        advance(100);

        events.clear();
        PeoMediaPlayer missing = newPlayer(new AVOptions());
        // A path that was never created: prepare reports only error 1 with state -1, and there is
        // no prepared line.
        missing.setDataSource(video.getPath() + ".gone");
        missing.prepareAsync();
        advance(400);
        assertEquals("[error 1 state -1]", events.toString());
        assertEquals(-1, missing.getCurrentState());
    }
}
