/*
 * Base class for the medicine screen tests: each subclass runs with a Backend rule loaded from
 * DATA, the Robolectric application captured before each test, and helpers that drive the main
 * looper. Answers are delivered on the main thread, so tests call waitUntil rather than asserting
 * straight after an action. tap spaces clicks out in real time, and nextStarted takes the intent
 * the application was last asked to start. row and texts look only at the rows a RecyclerView has
 * laid out, so scrollTo comes first for rows further down.
 */
package com.jd.healthy.medicine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.healthy.lib.base.TestBaseApplication;
import com.jd.healthy.server.backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The medicine screens against the backend stand-in holding a few departments, diseases with their
 * answers and articles, and medicine classes with their medicines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBaseApplication.class)
public abstract class MedicineTestCase {

    /**
     * Diseases belong to a department through departId and carry an initial letter. Contents point
     * at a disease through diseaseId and are split by diseaseTab. Medicines point at a leaf class
     * through classId.
     */
    protected static final String DATA = "{"
            + "\"departments\": [{\"departId\": 1, \"departName\": \"心血管内科\"}, {\"departId\": 2, \"departName\": \"呼吸内科\"}],"
            + "\"diseases\": ["
            + " {\"id\": 1, \"name\": \"高血压\", \"initial\": \"G\", \"departId\": 1, \"hot\": true,"
            + "  \"introduction\": \"血压升高为主要特征。\", \"diseaseTxt\": \"<p>需要<b>长期</b>管理。</p>\"},"
            + " {\"id\": 2, \"name\": \"冠心病\", \"initial\": \"G\", \"departId\": 1, \"introduction\": \"冠状动脉病。\"},"
            + " {\"id\": 5, \"name\": \"心律失常\", \"initial\": \"X\", \"departId\": 1, \"introduction\": \"心跳不齐。\"},"
            + " {\"id\": 3, \"name\": \"哮喘\", \"initial\": \"X\", \"departId\": 2, \"introduction\": \"气道炎症。\"}],"
            + "\"contents\": ["
            + " {\"contentId\": \"q1\", \"contentType\": 1, \"appStyle\": 0, \"diseaseId\": 1, \"diseaseTab\": 1,"
            + "  \"title\": \"问：高血压能根治吗？\", \"introduction\": \"答：多需长期管理。\", \"browsingCount\": 12, \"publishDt\": 1700000000000},"
            + " {\"contentId\": \"a1\", \"contentType\": 1, \"appStyle\": 2, \"diseaseId\": 1, \"diseaseTab\": 2,"
            + "  \"title\": \"冬季用药需注意什么\", \"source\": \"健康报\", \"publishDt\": 1700000000000,"
            + "  \"abridgePictures\": [{\"url\": \"/img/a1.jpg\"}]}],"
            + "\"medicineClasses\": ["
            + " {\"classId\": 1, \"name\": \"心脑血管用药\", \"classes\": [{\"classId\": 11, \"name\": \"降压药\"}]},"
            + " {\"classId\": 2, \"name\": \"呼吸系统用药\", \"classes\": [{\"classId\": 21, \"name\": \"平喘药\"}]},"
            + " {\"classId\": 3, \"name\": \"儿科用药\", \"classes\": []}],"
            + "\"medicines\": ["
            + " {\"medicineId\": 7, \"classId\": 21, \"name\": \"沙丁胺醇气雾剂\", \"genericName\": \"沙丁胺醇\","
            + "  \"researchUnit\": \"示例药业\", \"applySymptom\": \"支气管哮喘\", \"isPublish\": 1, \"publishDt\": 1690000000000, \"pictures\": []},"
            + " {\"medicineId\": 8, \"classId\": 11, \"name\": \"苯磺酸氨氯地平片\", \"genericName\": \"氨氯地平\","
            + "  \"researchUnit\": \"示例药业\", \"applySymptom\": \"高血压\", \"isPublish\": 1, \"publishDt\": 1690000000000, \"pictures\": []}]"
            + "}";

    /**
     * JUnit makes a new test instance per test, so every test gets its own Backend built from
     * DATA.
     */
    @Rule
    public final Backend backend = new Backend(DATA);

    protected Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers come back on the main thread). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Each round advances the looper 20 ms and checks; the loop fails at i == 500 after 501
        // checks and 500 real sleeps of 20 ms, about 10 seconds.
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (i == 500) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Gives a route of another module, whose screen is not in this build, a plain activity as its
     * target, so that a navigation to exactly this path shows up as a started activity.
     */
    protected static void routeElsewhere(String path) {
        // The group is the first path segment: for "/master/masterdetail", indexOf('/', 1) is 7,
        // giving "master". A path without a second slash makes indexOf return -1, and substring
        // then throws.
        String group = path.substring(1, path.indexOf('/', 1));
        // Maps the exact path to the plain Activity class as an ACTIVITY route in that group.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path,
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, path.toLowerCase(), group, null, -1, Integer.MIN_VALUE)));
    }

    /** Taps a view more than half a second after the last tap (the app drops closer taps). */
    protected static void tap(View view) {
        assertNotNull(view);
        try {
            // 510 ms of real time puts each tap more than half a second after the last one, and
            // the 1 s idle runs any looper work due before the click.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** The activity started last (ARouter starts them from the application). */
    protected Intent nextStarted() {
        // Idles first so a start posted to the main looper has happened; getNextStartedActivity
        // removes the intent, so each started activity is read once.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Scrolls a list to an item and lays it out. */
    protected static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only requests a new layout; idling 100 ms lets that layout run before
        // rows are looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row of a list whose text view with this id shows this text. */
    protected static View row(RecyclerView list, int textId, String text) {
        // Only children currently attached are searched; it returns null for a row not laid out,
        // which tap then rejects through assertNotNull.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            // contentEquals compares the characters, whatever CharSequence type getText returns.
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Texts of the views with this id in the laid out rows of a list. */
    protected static String texts(ViewGroup list, int textId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            // Missing or hidden views are skipped: four disease rows whose initial is shown only
            // on the first row of each letter give "G,X".
            if (tv != null && tv.getVisibility() == View.VISIBLE) {
                sb.append(sb.length() == 0 ? "" : ",").append(tv.getText());
            }
        }
        return sb.toString();
    }
}
