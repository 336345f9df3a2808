/*
 * Checks that text decoded from HTML is spoken through PDSpeech, with start, pause, resume and
 * complete events reaching a SpeechCallback. The test first puts an app-key meta-data entry on the
 * application so that one is present when init runs. It then decodes the HTML to plain text and
 * advances the main looper with idleFor, so speaking progresses in virtual time. The Recorder
 * callback writes each event into a list, and the assertions read that list in order.
 */
package cn.britenor.library.speech;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PDSpeech reads an article's text, stripped of its HTML, through the speech stand-in (5
 * characters a second), with a pause and a resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDSpeechTest {

    @Test
    public void readsTheArticleTextWithPauseAndResume() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package manager hands back the app's own application info, so setting
        // metaData on it makes the key visible to the app; this has to happen before init is
        // called below.
        Bundle metaData = new Bundle();
        metaData.putString("iflytek_APPKEY", "test");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        // The script element and its body are dropped, the tags removed and &amp; decoded, and the
        // break between paragraphs becomes one newline. That leaves 13 characters, and the timings
        // below count on that number.
        String text = new HtmlUtil().htmlDecode("标题,<p>第一段&amp;<b>重点</b></p><script>var a=1;</script><p>第二段</p>");
        assertEquals("标题,第一段&重点\n第二段", text);

        List<String> events = new ArrayList<>();
        PDSpeech speech = PDSpeech.getInstance().init(app);
        assertTrue(speech.startSpeaking("news1", text, new Recorder(events)));
        // Running the tasks that are due now lets the start callback through before it is checked.
        idle(Duration.ZERO);
        assertEquals("start", events.get(0));
        assertTrue(speech.isSpeaking());

        idle(Duration.ofMillis(1000)); // 5 of the 13 characters
        speech.onPause();
        assertTrue(speech.isPaused());
        // Ten virtual seconds is far more than the 8 characters left would need, so the absence of
        // a completion shows the pause holds.
        idle(Duration.ofSeconds(10));
        assertFalse(events.contains("complete"));

        speech.onResume();
        idle(Duration.ofMillis(1400)); // 7 more: one left
        assertFalse(events.contains("complete"));
        // So far 1000 + 1400 ms have covered 12 characters. At five a second the 13th ends 200 ms
        // later, so completion is now due.
        idle(Duration.ofMillis(200));
        assertEquals("complete", events.get(events.size() - 1));
        assertTrue(events.contains("pause"));
        assertTrue(events.contains("resume"));
        // getId still returns the id passed to startSpeaking after completion, while isSpeaking
        // has turned false.
        assertEquals("news1", speech.getId());
        assertFalse(speech.isSpeaking());
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Turns each callback into a word in the shared list, so the test can check order with get(0)
     * and the last element; errors keep their code in the word.
     */
    private static class Recorder implements SpeechCallback {
        final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onSpeakStart() {
            events.add("start");
        }

        @Override
        public void onSpeakResume() {
            events.add("resume");
        }

        @Override
        public void onSpeakPause() {
            events.add("pause");
        }

        @Override
        public void onSpeakComplete() {
            events.add("complete");
        }

        @Override
        public void onSpeakError(int code) {
            events.add("error " + code);
        }
    }
}
