package cn.britenor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.widgets.FollowView;

import com.jd.healthy.commonmoudle.LoginActivity;
import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.jd.healthy.server.backend.Backend;

import java.io.IOException;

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
 * Following an account with its FollowView (behind the login), 我的订阅 listing it, and
 * unfollowing it from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class MySubActivityTest {

    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    private ActivityController<MySubActivity> controller;

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void aFollowAfterTheLoginIsListedInMySubscriptionsAndUnfollowedThere() throws IOException {
        DoctorHaoBean hao = new DoctorHaoBean();
        hao.setHaoId("h2");
        FollowView follow = new FollowView(RuntimeEnvironment.getApplication());
        follow.initStatus(hao);
        follow.findViewById(R.id.image).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        HaoBackend.login();
        TestHost.waitFor(hao::IsFollow);

        controller = Robolectric.buildActivity(MySubActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        DoctorHaoAdapter adapter = (DoctorHaoAdapter) list.getAdapter();
        TestHost.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("王医生谈健康", adapter.getData().get(0).getName());

        HaoBackend.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.follow).findViewById(R.id.image).performClick();
        TestHost.waitFor(() -> !adapter.getData().get(0).IsFollow());

        // back on the page the list is read again: nothing followed
        controller.pause().resume();
        TestHost.waitFor(() -> adapter.getData().isEmpty());
        HaoBackend.layout(list);
        View empty = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("暂无相关内容", ((EmptyListView) empty).getEmptyText());
    }
}
