/*
 * Plays a network item through three layers of the media player wrapper under Robolectric:
 * SimpleMediaPlayer with its PlayStatus states and listener, QuanoRioVideoView with its
 * MediaPlayer-style listeners, and the buffer monitor of QuanoRioPlayer. The tests move time
 * forward by idling the main looper for set spans with advance, so playback and buffering progress
 * in fixed steps. Each test records its callbacks in events and then checks the whole order at
 * once.
 */
package com.quanorio.media.player.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.quanorio.media.player.jdcplayer.IMediaPlayer;
import com.quanorio.media.player.wrapper.listener.MediaPlayerListener;
import com.quanorio.media.player.wrapper.model.PlayItem;
import com.quanorio.media.player.wrapper.model.PlayStatus;
import com.quanorio.media.player.wrapper.model.PlayerMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuanoRioPlayerTest {
    private static final String URL = "http://live.example.com/replay.mp4";

    /**
     * Each test appends to this list in callback order and compares it as a whole with its
     * expected list.
     */
    private final List<String> events = new ArrayList<>();

    private static void advance(long ms) {
        // Runs the main-looper tasks due within ms of simulated time, so posted timers fire as if
        // that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void simpleMediaPlayerPlaysAPlayItemToCompletion() throws Exception {
        SimpleMediaPlayer player = new SimpleMediaPlayer(RuntimeEnvironment.getApplication());
        player.setMediaPlayerListener(new MediaPlayerListener() {
            @Override public void onPrepared() { events.add("prepared"); }
            @Override public void onPlay() { events.add("play"); }
            @Override public void onPause() { events.add("pause"); }
            @Override public void onCompletion() { events.add("completion"); }
            @Override public boolean onError(int what, int extra) { events.add("error"); return true; }
            @Override public boolean onInfo(int what, int extra) { return false; }
            @Override public void onBufferingStart(int extra) { events.add("bufferingStart"); }
            @Override public void onBufferingEnd(int extra) { events.add("bufferingEnd"); }
            @Override public void onVideoRenderingStart(int extra) { events.add("renderingStart"); }
            @Override public void onVideoSizeChanged(int width, int height) { events.add("size " + width + "x" + height); }
        });
        player.startPlay(new PlayItem(URL, PlayItem.PlayType.NET));
        // startPlay only begins preparing, so the state is PREPARRING straight after the call.
        assertEquals(PlayStatus.PREPARRING, player.getPlayStatus());
        // the data source is opened on a thread of its own
        for (int i = 0; i < 200 && !player.isPrepared(); i++) {
            Thread.sleep(10);
            advance(100);
        }
        assertEquals(PlayStatus.PREPARED, player.getPlayStatus());

        player.doPlay();
        // A second of looper time lets the play request take effect and the first frame render.
        advance(1000);
        assertEquals(PlayStatus.PLAYING, player.getPlayStatus());
        assertTrue(player.doPause());
        // This seek adds no bufferingStart or bufferingEnd to the list.
        player.doSeek(player.getDuration());  // past the end: dropped
        player.doPlay();
        // A seek while playing makes the player buffer: it is BUFFERRING 100 ms later, then
        // playing again at 5000 ms or beyond after another 200 ms.
        player.doSeek(5000);
        advance(100);
        assertEquals(PlayStatus.BUFFERRING, player.getPlayStatus());
        advance(200);
        assertEquals(PlayStatus.PLAYING, player.getPlayStatus());
        assertTrue(player.getCurrentPosition() >= 5000);

        // Ten more seconds of looper time run playback to the end.
        advance(10000);
        assertEquals(PlayStatus.COMPLETED, player.getPlayStatus());
        // size comes before prepared, and renderingStart follows the first play; the only
        // buffering pair comes from the seek to 5000.
        assertEquals("[size 1280x720, prepared, play, renderingStart, pause, play, bufferingStart,"
                + " bufferingEnd, completion]", events.toString());
    }

    @Test
    public void videoViewStartsWhenPreparedSeeksAndCompletes() {
        QuanoRioVideoView view = new QuanoRioVideoView(RuntimeEnvironment.getApplication());
        view.setOnPreparedListener(mp -> events.add("prepared " + view.getDuration()));
        view.setOnSeekCompleteListener(mp -> events.add("seek " + view.getCurrentPosition()));
        view.setOnCompletionListener(mp -> events.add("completion"));
        view.setOnVideoSizeChangedListener((mp, w, h, sarNum, sarDen) -> events.add("size " + w + "x" + h));
        view.setOnErrorListener((mp, what, extra) -> {
            events.add("error");
            return true;
        });
        view.setVideoPath(URL);
        // asked to play and to seek before the player is prepared
        view.start();
        view.seekTo(3000);
        assertFalse(view.isPlaying());
        // getDuration reports -1 until the player is prepared.
        assertEquals(-1, view.getDuration());

        // A second of looper time prepares the player, and the start and the seek to 3000 asked
        // for earlier then take effect by themselves.
        advance(1000);
        assertTrue(view.isPlaying());
        // Buffering has begun by now, so the percentage is positive.
        assertTrue(view.getBufferPercentage() > 0);
        view.pause();
        advance(1000);
        assertFalse(view.isPlaying());
        view.start();
        advance(15000);
        // The duration is 15000 ms, one seek event reports 3000 from the early request, and the
        // remaining playback ends well within 15 s.
        assertEquals("[size 1280x720, prepared 15000, seek 3000, completion]", events.toString());

        // The new path points to a file that doesn't exist, and the failure arrives through
        // onError after the looper runs, not as an exception from setVideoPath.
        view.setVideoPath(RuntimeEnvironment.getApplication().getFilesDir() + "/missing.mp4");
        advance(1000);
        assertEquals("error", events.get(events.size() - 1));
    }

    @Test
    public void playerMonitorFollowsTheBufferedShare() throws Exception {
        // QuanoRioPlayer is used directly, in the order setDataSource, prepareAsync, start.
        QuanoRioPlayer player = new QuanoRioPlayer();
        player.setDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL));
        player.prepareAsync();
        // 400 ms of looper time to prepare before start is called.
        advance(400);
        player.start();
        advance(1000);
        PlayerMonitor monitor = player.getPlayerMonitor();
        // After a second of play, both the video and the audio buffers hold data.
        assertTrue(monitor.getVideoBufferByteSize() > 0);
        assertTrue(monitor.getAudioBufferByteSize() > 0);

        player.release();
        // After release the monitor reports 0 for video buffer bytes.
        assertEquals(0, player.getPlayerMonitor().getVideoBufferByteSize());
    }
}
