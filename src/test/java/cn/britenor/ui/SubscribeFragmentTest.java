/*
 * Takes SubscribeFragment, hosted in a bare FragmentActivity, from the empty state to the content
 * feed. With nothing followed it shows the noSubRoot panel with 27 proposed accounts, all checked.
 * Tapping subscribe while logged out starts LoginActivity, and after HaoBackend.login() the
 * one-step follow runs and the havaSub panel appears. The feed then grows from its first 10 items
 * to 38 through paging. The ids c1 to c38, in order, show that no item was lost or repeated
 * between pages.
 */
package cn.britenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.HaoContentAdapter;
import cn.britenor.adapter.RecommandDoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.server.backend.Backend;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The 订阅 page: with nothing followed it proposes accounts to follow in one step (behind the
 * login), then it shows the followed accounts' contents, paged after the first answer's lastId.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class SubscribeFragmentTest {

    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    private ActivityController<FragmentActivity> controller;

    @Before
    public void start() {
        // A plain FragmentActivity hosts the page, so the fragment is tested without the app's own
        // screens around it.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void oneKeySubscribeWaitsForTheLoginThenTheFeedPagesOnWithoutGaps() throws IOException {
        SubscribeFragment page = new SubscribeFragment();
        // commitNow attaches the fragment synchronously, so mRootView is set by the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.mRootView;
        // The empty state shows only once the follow-list request has answered, hence the wait.
        TestHost.waitFor(() -> root.findViewById(R.id.noSubRoot).getVisibility() == View.VISIBLE);
        RecommandDoctorHaoAdapter proposed = (RecommandDoctorHaoAdapter) ((RecyclerView) root.findViewById(R.id.recaomamndRV)).getAdapter();
        assertEquals(27, proposed.getData().size());
        // Every proposed account starts out checked.
        for (DoctorHaoBean hao : proposed.getData()) {
            assertTrue(hao.isCheck());
        }

        root.findViewById(R.id.subcribe).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        HaoBackend.login();
        // The subscribe waits for the login and then completes by itself; the switch to this panel
        // shows that the follows were made.
        TestHost.waitFor(() -> root.findViewById(R.id.havaSub).getVisibility() == View.VISIBLE);

        RecyclerView feed = root.findViewById(R.id.recyclerview);
        HaoContentAdapter contents = (HaoContentAdapter) feed.getAdapter();
        // The first feed answer holds 10 items.
        assertEquals(10, contents.getData().size());
        // Laying out on each poll lets the feed request further pages, each one after the previous
        // answer's lastId, until 38 items are loaded.
        TestHost.waitFor(() -> {
            HaoBackend.layout(feed);
            return contents.getData().size() == 38;
        });
        // The ids in exact order show that the pages joined without gaps or repeats.
        for (int i = 0; i < 38; i++) {
            assertEquals("c" + (i + 1), contents.getData().get(i).getContentId());
        }
    }
}
