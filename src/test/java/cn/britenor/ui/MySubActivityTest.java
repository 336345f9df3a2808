/*
 * Drives the subscription list end to end on Robolectric against the Backend rule seeded from
 * HaoBackend.DATA. The single test first follows account h2 through a FollowView while logged out,
 * which starts LoginActivity, and after HaoBackend.login() the follow it asked for completes. It
 * then follows 26 more accounts in one oneSub call and opens MySubActivity. HaoBackend.layout runs
 * until both pages have arrived, then position 1 is unfollowed, and a pause/resume must reload the
 * list without it. The controller field is shared with the @After method, which destroys the page.
 */
package cn.britenor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.viewmodel.DoctorHaoViewModel;
import cn.britenor.widgets.FollowView;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Following an account with its FollowView (behind the login), 我的订阅 listing the follows page by
 * page, and an unfollow there showing when the page is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class MySubActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own Backend seeded from
     * HaoBackend.DATA.
     */
    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    private ActivityController<MySubActivity> controller;

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void followsAfterTheLoginAreListedPageByPageAndAnUnfollowShowsOnReturn() throws Exception {
        DoctorHaoBean hao = new DoctorHaoBean();
        hao.setHaoId("h2");
        FollowView follow = new FollowView(RuntimeEnvironment.getApplication());
        follow.initStatus(hao);
        // Tapping the image while logged out does not follow yet: it starts LoginActivity,
        // asserted next, and the follow is left waiting for the login.
        follow.findViewById(R.id.image).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        HaoBackend.login();
        // After the login, the follow of h2 that was waiting completes and sets the bean's flag,
        // which waitFor polls through IsFollow.
        TestHost.waitFor(hao::IsFollow);
        // These ids and h2 make 27 follows: h2, h1, h3 and k1 to k24.
        StringBuilder others = new StringBuilder("h1,h3");
        for (int i = 1; i <= 24; i++) {
            others.append(",k").append(i);
        }
        // Backend.result holds the test until the batch follow has answered, so the follows exist
        // before MySubActivity loads its first page.
        Backend.result(new DoctorHaoViewModel().oneSub(others.toString()));

        // 20 of the 27 follows, then the other 7
        controller = Robolectric.buildActivity(MySubActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        DoctorHaoAdapter adapter = (DoctorHaoAdapter) list.getAdapter();
        // HaoBackend.layout runs on each poll so newly added rows are laid out before the size is
        // read again; the count must reach 27, the first page of 20 plus 7.
        TestHost.waitFor(() -> {
            HaoBackend.layout(list);
            return adapter.getData().size() == 27;
        });
        // Position 1 holds the account followed as h2, which the check after the reload relies on.
        assertEquals("王医生谈健康", adapter.getData().get(1).getName());

        // findViewHolderForAdapterPosition needs the row laid out, which the last layout in the
        // wait did; the click reaches the row's own FollowView image, and since the user is now
        // logged in it unfollows.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.follow).findViewById(R.id.image).performClick();
        // The unfollow clears the flag on the adapter's bean but leaves the row in the list until
        // the page reloads.
        TestHost.waitFor(() -> !adapter.getData().get(1).IsFollow());

        // back on the page the list is read again from its first page
        controller.pause().resume();
        TestHost.waitFor(() -> {
            HaoBackend.layout(list);
            // 26 is 27 less the unfollowed account, and position 1 must now hold an account other
            // than h2.
            return adapter.getData().size() == 26 && !"h2".equals(adapter.getData().get(1).getHaoId());
        });
        HaoBackend.layout(list);
        assertEquals(26, adapter.getData().size());
    }
}
