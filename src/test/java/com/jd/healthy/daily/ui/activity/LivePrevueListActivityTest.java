/*
 * Drives the upcoming-lives page under Robolectric. The backend rule is seeded with one live in
 * state 0 and one in state 1, and setUp logs the seeded user in before each test. The test then
 * routes to the page, checks that only the state-0 live is listed, books it from its row and reads
 * the booking back from the backend data. tearDown closes whatever LiveTestHost opened, so every
 * test starts clean.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.content;
import static com.jd.healthy.daily.LiveTestHost.started;
import static com.jd.healthy.daily.LiveTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The upcoming lives, opened by their route: only lives not yet on air, each booked from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class LivePrevueListActivityTest {

    @Rule
    public Backend backend = new Backend("{\"users\": [{\"uid\": 1, \"mobile\": \"13800000001\", \"password\": \"123456\", \"nickname\": \"达人\"}],"
            + " \"contents\": [" + live("l1", 501, 0, "预告：科学控糖") + "," + live("l2", 502, 1, "直播：过敏性鼻炎") + "]}");

    /**
     * Builds one content entry of type 10 whose nested live repeats the numeric id and carries the
     * given state. For example, live("l1", 501, 0, ...) yields contentId l1, id 501, chatroom
     * room501 and cover /img/l1.jpg.
     */
    private static String live(String id, int liveId, int state, String title) {
        return "{\"contentId\": \"" + id + "\", \"id\": " + liveId + ", \"contentType\": 10, \"title\": \"" + title
                + "\", \"cover\": \"/img/" + id + ".jpg\", \"live\": {\"id\": " + liveId + ", \"state\": " + state
                + ", \"chatroomId\": \"room" + liveId + "\", \"startDt\": 1900000000000}}";
    }

    @Before
    public void setUp() throws Exception {
        LiveTestHost.setUp();
        LiveTestHost.login(backend, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        LiveTestHost.closeAll();
    }

    @Test
    public void upcomingLivesAreListedAndBooked() throws Exception {
        Navigater.gotoLivePrevueListActivity();
        Intent intent = started();
        assertEquals(LivePrevueListActivity.class.getName(), intent.getComponent().getClassName());
        LivePrevueListActivity page = LiveTestHost.open(LivePrevueListActivity.class, intent);
        View root = page.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits for the state-0 title before asserting
        // that the state-1 title is absent.
        waitFor(() -> !withText(root, "预告：科学控糖").isEmpty());
        assertTrue(withText(root, "直播：过敏性鼻炎").isEmpty());

        // The booking label can match views that are not buttons, so only a Button is clicked;
        // get() fails the test if there is none.
        Button book = (Button) withText(root, "预约").stream().filter(v -> v instanceof Button).findFirst().get();
        book.performClick();
        waitFor(() -> "已预约".equals(book.getText().toString()));
        // The booking must reach the backend, so content l1's live now holds isAppointment 1.
        assertEquals(1, content(backend, "l1").getAsJsonObject("live").get("isAppointment").getAsInt());
    }
}
