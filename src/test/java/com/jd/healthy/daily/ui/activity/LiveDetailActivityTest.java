/*
 * Covers the live room in three tests against a Backend rule holding one user, four lives and a
 * stored chat. setUp starts an ImServer, connects the app's IM client to its port and logs the
 * user in, in that order, and tearDown stops them. open() starts LiveDetailActivity for a
 * contentId and waits for its pager. hear() publishes an audience message into room501 until the
 * chat tab shows it. commentBox() opens the comment dialog, and count()/said() read the chat tab's
 * adapter. detail() reads the stored content back from the Backend, so the tests can check what a
 * click saved.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.content;
import static com.jd.healthy.daily.LiveTestHost.started;
import static com.jd.healthy.daily.LiveTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.britenor.kernel.message.im.IMChatManager;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.google.gson.JsonObject;
import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.commonmoudle.player.LiveBackVideoController;
import com.jd.healthy.commonmoudle.player.LiveEditVideoController;
import com.jd.healthy.commonmoudle.player.LiveVideoController;
import com.jd.healthy.commonmoudle.player.VideoView;
import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.http.bean.response.LiveRoomItem;
import com.jd.healthy.daily.ui.fragment.TabLiveDetailChat;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.server.backend.Backend;
import com.jd.healthy.server.im.ImServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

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
 * The live room: a live on air (its player, the host's posts, the audience chat with a message
 * sent, praise and the login-gated collect), its chat tab (the stored chat, messages sent shown
 * once each when they come back over IM, an empty one not sent), an upcoming live booked from its
 * introduction, and the players of a playback and of an edited live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class LiveDetailActivityTest {

    @Rule
    public Backend backend = new Backend("{\"users\": [{\"uid\": 1, \"mobile\": \"13800000001\", \"password\": \"123456\", \"nickname\": \"达人\"}],"
            + " \"contents\": [" + live("l1", 501, 1, 0) + "," + live("l2", 502, 0, 0) + "," + live("l3", 503, 2, 0) + ","
            + live("l4", 504, 2, 1) + "],"
            + " \"chats\": [{\"chatId\": \"c1\", \"liveId\": \"501\", \"line\": 1, \"appStyle\": 0, \"messageContent\": \"直播马上开始\","
            + " \"fromNickName\": \"主持人\", \"insertDt\": 1700000000000}, {\"chatId\": \"c2\", \"liveId\": \"501\", \"line\": 2,"
            + " \"appStyle\": 0, \"messageContent\": \"孩子总打喷嚏\", \"fromUserId\": \"u9\", \"fromNickName\": \"小明\", \"insertDt\": 1700000060000},"
            + " {\"chatId\": \"c3\", \"liveId\": \"501\", \"line\": 2, \"appStyle\": 0, \"messageContent\": \"鼻塞怎么办\", \"fromUserId\": \"u9\","
            + " \"fromNickName\": \"小明\", \"insertDt\": 1700000120000}]}");

    /**
     * A new server is created per test in setUp and stopped in tearDown.
     */
    private ImServer im;

    /**
     * The live id feeds both "id" fields and the chat room name. For example, live("l1", 501, 1,
     * 0) gives chatroomId "room501", the room that hear() publishes to. Each live has one line
     * with an rtmp url and a replyUrl under /media/.
     */
    private static String live(String id, int liveId, int state, int edit) {
        return "{\"contentId\": \"" + id + "\", \"id\": " + liveId + ", \"contentType\": 10, \"title\": \"过敏性鼻炎答疑\","
                + " \"introduction\": \"专家在线答疑\", \"cover\": \"/img/" + id + ".jpg\", \"duration\": 60, \"live\": {\"id\": " + liveId
                + ", \"state\": " + state + ", \"edit\": " + edit + ", \"chatroomId\": \"room" + liveId + "\", \"startDt\": 1900000000000,"
                + " \"liveLines\": [{\"url\": \"rtmp://127.0.0.1/live/" + liveId + "\", \"replyUrl\": \"/media/" + id + ".mp4\"}]}}";
    }

    @Before
    public void setUp() throws IOException {
        LiveTestHost.setUp();
        // the IM stand-in, where the app's IM client connects as it does at start
        im = ImServer.start(0);
        // The client must be connected to this test's port before the room opens, because the chat
        // tab joins IM through it.
        new IMChatManager().imInit(RuntimeEnvironment.getApplication(), "127.0.0.1", im.getPort());
        LiveTestHost.login(backend, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // Two tests switch real animations on, so they are switched off here whatever the test
        // did.
        ShadowView.setUseRealViewAnimations(false);
        LiveTestHost.closeAll();
        im.stop();
    }

    private static LiveDetailActivity open(String contentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("live_detail_id", contentId);
        LiveDetailActivity room = LiveTestHost.open(LiveDetailActivity.class, intent);
        // The pager's adapter is set once the room has built its tabs, so callers can read pages
        // right away.
        waitFor(() -> room.<ViewPager>findViewById(R.id.viewpager).getAdapter() != null);
        return room;
    }

    private JsonObject detail(String contentId) {
        try {
            // IOException becomes an AssertionError, so the waitFor lambdas can call detail()
            // without a checked exception.
            return content(backend, contentId);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T waitForValue(Supplier<T> value) {
        // The supplier runs again after the wait, so it must keep returning a value once it has
        // one.
        waitFor(() -> value.get() != null);
        return value.get();
    }

    @Test
    public void liveOnAirPlaysShowsPostsAndChatTakesMessagesPraiseAndCollect() {
        ShadowView.setUseRealViewAnimations(true);
        LiveDetailActivity room = open("l1");
        VideoView player = room.findViewById(R.id.liveVideo);
        LiveTestHost.runUntil(player::isPlaying);
        // A live on air, state 1, gets a LiveVideoController.
        assertTrue(findController(player) instanceof LiveVideoController);

        // the host's posts, then the audience chat
        ViewPager pager = room.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        waitFor(() -> !withText(pager, "直播马上开始").isEmpty());
        pager.setCurrentItem(1, false);
        // the chat tab connects to IM five seconds after the room opens and takes what others say
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The tab is found only after switching to page 1, when its fragment exists.
        TabLiveDetailChat chats = chatTab(room);
        hear(chats, "医生好");

        // a message sent from the comment box goes to the backend and into the chat
        Dialog box = commentBox(room);
        ((EditText) box.findViewById(R.id.etComment)).setText("请问鼻炎能根治吗");
        box.findViewById(R.id.tvPublish).performClick();
        waitFor(() -> said(chats, "请问鼻炎能根治吗"));

        // praise counts at the backend; collect needs a login
        TestHost.pause();
        room.findViewById(R.id.ivPriase).performClick();
        // Praise is counted once redHeartCount shows up on the stored live.
        waitFor(() -> detail("l1").getAsJsonObject("live").has("redHeartCount"));
        TextView praised = room.findViewById(R.id.tvPraise);
        // The label is first the live_praise string and changes once the count comes back.
        waitFor(() -> !room.getString(R.string.live_praise).equals(praised.getText().toString()));
        TestHost.pause();
        room.findViewById(R.id.ivCollection).performClick();
        waitFor(() -> detail("l1").get("isCollect").getAsInt() == 1);
        // Clearing the stored user logs the app out locally, so the second collect click goes to
        // LoginActivity.
        UserInfoSave.clearUserInfo();
        TestHost.pause();
        room.findViewById(R.id.ivCollection).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void chatTabListsTheStoredChatAndEachMessageSentOnceAfterItCameBackOverIm() {
        ShadowView.setUseRealViewAnimations(true);
        // The backend is linked to the IM server, so saved messages come back over IM, which is
        // the case this test counts.
        backend.relayTo(im);
        LiveDetailActivity room = open("l1");
        // runUntil waits for the chat tab to exist and for stored chat c2 to be loaded.
        LiveTestHost.runUntil(() -> chatTab(room) != null && said(chatTab(room), "孩子总打喷嚏"));
        TabLiveDetailChat chats = chatTab(room);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        hear(chats, "医生好");
        // The empty string comes last, because the loop breaks at it.
        for (String message : new String[] {"请问鼻炎能根治吗", "需要忌口吗", ""}) {
            Dialog box = commentBox(room);
            ((EditText) box.findViewById(R.id.etComment)).setText(message);
            if (message.isEmpty()) {
                // nothing to publish in an empty box
                assertFalse(box.findViewById(R.id.tvPublish).isEnabled());
                break;
            }
            box.findViewById(R.id.tvPublish).performClick();
            // saved: the room drops the draft
            waitFor(() -> room.getCommentInfo().isEmpty());
        }

        // what is said after them reaches the tab after their copies over IM
        hear(chats, "谢谢医生");
        // A count of exactly 1 shows that a sent message is not listed twice, once when it was
        // sent and again when its copy comes over IM.
        assertEquals(1, count(chats, "请问鼻炎能根治吗"));
        assertEquals(1, count(chats, "需要忌口吗"));
        // oldest at the top, each new message below the last (what another user says may come twice)
        Set<String> said = new LinkedHashSet<>();
        for (Object item : chats.adapter.getData()) {
            said.add(((LiveRoomItem) item).getMessageContent());
        }
        assertEquals(Arrays.asList("孩子总打喷嚏", "鼻塞怎么办", "医生好", "请问鼻炎能根治吗", "需要忌口吗", "谢谢医生"), new ArrayList<>(said));
    }

    @Test
    public void upcomingLiveIsBookedAndPlaybacksPlayInTheirOwnPlayers() {
        LiveDetailActivity room = open("l2");
        // An upcoming live, state 0, shows its cover image and hides the player.
        assertEquals(View.VISIBLE, room.findViewById(R.id.liveVideoImg).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.liveVideo).getVisibility());
        ViewPager pager = room.findViewById(R.id.viewpager);
        assertEquals("简介", pager.getAdapter().getPageTitle(0));
        // The button belongs to the introduction page, which fills in after the pager appears.
        Button book = waitForValue(() -> (Button) pager.findViewById(R.id.btnAppointment));
        waitFor(() -> book.getText().toString().endsWith("预约"));
        book.performClick();
        waitFor(() -> "已预约".equals(book.getText().toString()));
        // The stored live records the booking as isAppointment 1.
        assertEquals(1, detail("l2").getAsJsonObject("live").get("isAppointment").getAsInt());

        // a playback plays its recording; an edited live waits at its end for a replay
        VideoView playback = open("l3").findViewById(R.id.liveVideo);
        // State 2 without the edit flag gets a LiveBackVideoController.
        assertTrue(findController(playback) instanceof LiveBackVideoController);
        LiveTestHost.runUntil(playback::isPlaying);
        VideoView edited = open("l4").findViewById(R.id.liveVideo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(findController(edited) instanceof LiveEditVideoController);
        // With edit 1, a LiveEditVideoController is chosen and nothing plays after two seconds of
        // looper time.
        assertFalse(edited.isPlaying());
    }

    private static TabLiveDetailChat chatTab(LiveDetailActivity room) {
        // The last TabLiveDetailChat found wins. The result is null while the tab does not exist
        // yet, which is the case runUntil in the chat test checks for.
        TabLiveDetailChat chatTab = null;
        for (Fragment page : room.getSupportFragmentManager().getFragments()) {
            chatTab = page instanceof TabLiveDetailChat ? (TabLiveDetailChat) page : chatTab;
        }
        return chatTab;
    }

    /** Another user says text in the live's IM room, again until the tab shows it (it has entered the room). */
    private void hear(TabLiveDetailChat chats, String text) {
        JsonObject chat = new JsonObject();
        chat.addProperty("line", 2);
        chat.addProperty("type", 2);
        chat.addProperty("contentType", 1);
        chat.addProperty("appStyle", 0);
        chat.addProperty("liveId", 501);
        chat.addProperty("fromUserId", "u9");
        chat.addProperty("fromNickName", "小明");
        chat.addProperty("messageContent", text);
        // The message is published again on every poll, because the tab may not have joined
        // room501 yet. A fresh copy is sent each round, and the pause and idle let the delivery
        // reach the main thread before the tab is checked.
        waitFor(() -> {
            im.publish("room501", chat.deepCopy());
            TestHost.pause();
            shadowOf(Looper.getMainLooper()).idle();
            return said(chats, text);
        });
    }

    /** The comment box, opened from the room's bottom bar. */
    private static Dialog commentBox(LiveDetailActivity room) {
        TestHost.pause();
        room.findViewById(R.id.etComment).performClick();
        // The fragment tag is "artical_commnet_popu", spelled exactly as written.
        JDDialogFragment box = waitForValue(() -> (JDDialogFragment) room.getSupportFragmentManager().findFragmentByTag("artical_commnet_popu"));
        // The wait ends only when the dialog exists and its layout has tvPublish, so callers can
        // fill in and send without null checks.
        waitFor(() -> box.getDialog() != null && box.getDialog().findViewById(R.id.tvPublish) != null);
        return box.getDialog();
    }

    private static boolean said(TabLiveDetailChat chats, String text) {
        return count(chats, text) > 0;
    }

    private static int count(TabLiveDetailChat chats, String text) {
        int count = 0;
        for (Object item : chats.adapter.getData()) {
            // Only exact matches on messageContent are counted, so a message that contains the
            // text inside a longer one does not count.
            count += text.equals(((LiveRoomItem) item).getMessageContent()) ? 1 : 0;
        }
        return count;
    }

    private static Object findController(VideoView player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = player.getChildAt(i);
            // Returns the first child that is one of the three controller types. If none is found
            // it returns null, so an instanceof assertion on it fails.
            if (child instanceof LiveVideoController || child instanceof LiveBackVideoController || child instanceof LiveEditVideoController) {
                return child;
            }
        }
        return null;
    }
}
