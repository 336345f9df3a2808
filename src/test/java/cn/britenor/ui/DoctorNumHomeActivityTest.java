package cn.britenor.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHomeAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;

import com.google.android.material.tabs.TabLayout;

import com.jd.healthy.commonmoudle.TestHost;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * An account's home page ("/doc/DoctorNumHomeActivity" with the account's HAO_ID): its head, a
 * page of contents per type with load more, the follow button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class DoctorNumHomeActivityTest {

    private HaoBackend backend;
    private ActivityController<DoctorNumHomeActivity> controller;

    @Before
    public void start() throws IOException {
        backend = new HaoBackend();
    }

    @After
    public void stop() {
        controller.destroy();
        backend.stop();
    }

    private DoctorNumHomeActivity open(String haoId) {
        controller = Robolectric.buildActivity(DoctorNumHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorNumHomeActivity.class).putExtra("doctor_hao_id", haoId)).setup();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView page(DoctorNumHomeActivity home, int index) {
        Fragment page = home.getSupportFragmentManager().getFragments().get(index);
        return page.getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void theHeadAndTheContentsByTypeWithLoadMore() {
        DoctorNumHomeActivity home = open("h2");
        TestHost.waitFor(() -> home.findViewById(R.id.homeContent).getVisibility() == View.VISIBLE);
        assertEquals("王医生谈健康", text(home.getWindow().getDecorView(), R.id.homeName));
        assertEquals("执业医师", text(home.getWindow().getDecorView(), R.id.homeAttestation));
        assertEquals("主任医师 心血管内科", text(home.getWindow().getDecorView(), R.id.homeDoctorInfo));
        assertEquals("50 粉丝", text(home.getWindow().getDecorView(), R.id.homeFans));
        assertEquals("13 内容", text(home.getWindow().getDecorView(), R.id.homeContents));
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("文章", tabs.getTabAt(0).getText());
        assertEquals("视频", tabs.getTabAt(1).getText());

        // articles: ten, then the last two
        TestHost.waitFor(() -> home.getSupportFragmentManager().getFragments().size() == 2
                && page(home, 0).getAdapter().getItemCount() > 0);
        RecyclerView articles = page(home, 0);
        DoctorHomeAdapter adapter = (DoctorHomeAdapter) articles.getAdapter();
        TestHost.waitFor(() -> {
            HaoBackend.layout(articles);
            return adapter.getData().size() == 12;
        });
        DoctorHomeAdapter videos = (DoctorHomeAdapter) page(home, 1).getAdapter();
        TestHost.waitFor(() -> videos.getData().size() == 1);
        assertEquals(DoctorHaoContentBean.VIDEO, videos.getData().get(0).getItemType());
    }

    @Test
    public void anAccountWithoutContentsAsksForAFollowAndThanksForIt() throws IOException {
        DoctorNumHomeActivity home = open("h3");
        TestHost.waitFor(() -> home.findViewById(R.id.homeContent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.tablayout).getVisibility());
        TestHost.waitFor(() -> home.getSupportFragmentManager().getFragments().size() == 1
                && page(home, 0).getAdapter().getItemCount() > 0);
        RecyclerView contents = page(home, 0);
        HaoBackend.layout(contents);
        assertEquals("订阅号主\n精彩内容稍后呈现", text(contents.getChildAt(0), R.id.tips));

        backend.login();
        home.findViewById(R.id.follow).findViewById(R.id.image).performClick();
        TestHost.waitFor(() -> {
            HaoBackend.layout(contents);
            return text(contents.getChildAt(0), R.id.tips).startsWith("感谢订阅");
        });
    }

    @Test
    public void anUnknownAccountOffersARetry() {
        DoctorNumHomeActivity home = open("nobody");
        TestHost.waitFor(() -> home.findViewById(R.id.homeLoadingFail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.homeContent).getVisibility());
    }
}
