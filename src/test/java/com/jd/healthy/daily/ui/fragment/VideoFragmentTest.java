/*
 * Drives VideoFragment inside LiveTestHost's host activity against a Backend rule seeded with one
 * top class, two child classes and seven contents. It then follows a tap on 更多 through
 * LiveClassListActivity to LiveClassPageActivity. Each screen is opened by hand from the Intent
 * that the previous tap recorded, so the steps must run in this order. The lists are checked only
 * by visible text through withText, so a row must be laid out before it can be found; that is why
 * the test scrolls and waits instead of reading adapter data.
 */
package com.jd.healthy.daily.ui.fragment;

import static com.jd.healthy.daily.LiveTestHost.started;
import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static com.jd.healthy.daily.LiveTestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.daily.LiveTestHost;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.activity.LiveClassListActivity;
import com.jd.healthy.daily.ui.activity.LiveClassPageActivity;
import com.jd.healthy.server.backend.Backend;

import cn.britenor.kernel.provider.data.ScrollRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live tab: VideoFragment's page 0 is the live home (upcoming lives, classes, lives and
 * playbacks), whose classes open the second-level classes and a class's lives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class VideoFragmentTest {

    /**
     * Classes 21 and 22 carry parentId 1, which makes them children of class 1. The later checks
     * rest on this: the class list shows exactly 2 tags, and 骨科 opens with newsId 22.
     */
    @Rule
    public Backend backend = new Backend("{\"liveClasses\": ["
            + "{\"classId\": 1, \"name\": \"名医直播\", \"belongUrl\": \"/img/lc1.png\"},"
            + "{\"classId\": 21, \"name\": \"儿科\", \"parentId\": 1}, {\"classId\": 22, \"name\": \"骨科\", \"parentId\": 1}],"
            + " \"contents\": ["
            + live("l1", 501, 1, "21", "直播：过敏性鼻炎") + "," + live("l2", 502, 0, "21", "预告：科学控糖") + ","
            + live("l3", 503, 2, "22", "回放：骨质疏松") + "," + live("l4", 504, 2, "22", "回放：补钙误区") + ","
            + live("l5", 505, 2, "22", "回放：关节保养") + "," + live("l6", 506, 2, "21", "回放：儿童发烧") + ","
            + live("l7", 507, 2, "21", "回放：春季过敏") + "]}");

    /**
     * Builds one content's JSON. liveId fills both the content id and the nested live id, and the
     * chatroom is "room" plus liveId. For example, live("l3", 503, 2, "22", ...) gives chatroom
     * room503 and classIds ["22"]. Titles and ids are pasted in as they are, so they must not
     * contain quotes.
     */
    private static String live(String id, int liveId, int state, String classId, String title) {
        return "{\"contentId\": \"" + id + "\", \"id\": " + liveId + ", \"contentType\": 10, \"classIds\": [\"" + classId
                + "\"], \"title\": \"" + title + "\", \"cover\": \"/img/" + id + ".jpg\", \"live\": {\"id\": " + liveId
                + ", \"state\": " + state + ", \"chatroomId\": \"room" + liveId + "\", \"startDt\": 1700000000000}}";
    }

    @Before
    public void setUp() {
        LiveTestHost.setUp();
    }

    @After
    public void tearDown() {
        // Closes every activity opened here so that none carries over into the next test.
        LiveTestHost.closeAll();
    }

    @Test
    public void liveHomeListsClassesAndLivesAndOpensClassPages() {
        LiveTestHost.Host.next = new VideoFragment();
        LiveTestHost.Host host = LiveTestHost.open(LiveTestHost.Host.class, null);
        RecyclerView list = host.findViewById(R.id.recyclerview);
        // the live home loads when its page first shows: upcoming lives, classes, then lives on air
        // and the newest playbacks, then older playbacks page by page
        waitFor(() -> !withText(list, "直播：过敏性鼻炎").isEmpty());
        // the classes come with the next refresh if the lives came first (the tab's second tap)
        EventBus.getDefault().post(new ScrollRefreshEvent());
        waitFor(() -> !withText(list, "全部").isEmpty());
        assertTrue(!withText(list, "儿科").isEmpty());
        assertTrue(!withText(list, "名医直播").isEmpty());
        assertTrue(!withText(list, "回放：补钙误区").isEmpty());
        // l2 is the only content with state 0, and its title is expected to be absent from the
        // home list.
        assertTrue(withText(list, "预告：科学控糖").isEmpty());
        // The older playbacks come in only after scrolling to the last adapter position; l7, the
        // last content, is awaited only after this scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !withText(list, "回放：春季过敏").isEmpty());
        // withText only finds laid-out rows, so the list goes back to position 0 before waiting
        // for 更多.
        list.scrollToPosition(0);
        waitFor(() -> !withText(list, "更多").isEmpty());

        // "更多" opens the second-level classes, a class there opens its lives
        withText(list, "更多").get(0).performClick();
        // started() gives the Intent the tap asked for; the next activity is then opened from it,
        // because nothing here launches activities by itself.
        Intent intent = started();
        assertEquals(LiveClassListActivity.class.getName(), intent.getComponent().getClassName());
        LiveClassListActivity classes = LiveTestHost.open(LiveClassListActivity.class, intent);
        ViewGroup tags = classes.findViewById(R.id.fbl_class_list);
        // Exactly the two children of class 1, 儿科 and 骨科, become tags.
        waitFor(() -> tags.getChildCount() == 2);
        withText(tags, "骨科").get(0).performClick();
        intent = started();
        assertEquals(LiveClassPageActivity.class.getName(), intent.getComponent().getClassName());
        // The class id travels as the int extra newsId; the default 0 would show that the extra
        // was not set.
        assertEquals(22, intent.getIntExtra("newsId", 0));

        LiveClassPageActivity page = LiveTestHost.open(LiveClassPageActivity.class, intent);
        View pageList = page.findViewById(R.id.recyclerview);
        waitFor(() -> !withText(pageList, "回放：关节保养").isEmpty());
        // The on-air live l1 belongs to class 21, so the 骨科 page must not show it.
        assertTrue(withText(pageList, "直播：过敏性鼻炎").isEmpty());
        assertEquals("骨科", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
