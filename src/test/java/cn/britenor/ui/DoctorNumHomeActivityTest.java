/*
 * Opens DoctorNumHomeActivity for one account at a time, passing its id as the doctor_hao_id
 * extra, against the Backend rule's data. The tests check the head, the per-type tabs and pages,
 * the tips for an account without contents together with following, and the failure view. open
 * keeps the ActivityController so that stop can destroy the activity after each test. page finds
 * the type pages by scanning the fragment manager. Tests poll with TestHost.waitFor while
 * HaoBackend.layout binds rows, so load more can run.
 */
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
import com.jd.healthy.server.backend.Backend;


import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
 * An account's home page ("/doc/DoctorNumHomeActivity" with the account's HAO_ID): its head, a
 * page of contents per type with load more, the follow button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class DoctorNumHomeActivityTest {

    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    /**
     * Set by open. Every test has to call open, because stop destroys the controller without
     * checking it.
     */
    private ActivityController<DoctorNumHomeActivity> controller;

    @After
    public void stop() {
        controller.destroy();
    }

    private DoctorNumHomeActivity open(String haoId) {
        controller = Robolectric.buildActivity(DoctorNumHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorNumHomeActivity.class).putExtra("doctor_hao_id", haoId)).setup();
        return controller.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list of the index-th type's page, once the pager has made it and it has its first answer. */
    private static RecyclerView page(DoctorNumHomeActivity home, int index) {
        List<RecyclerView> pages = new ArrayList<>();
        // Pages are collected in the order the fragment manager lists them, and pages whose view
        // is not made yet are skipped, so an index counts only the pages that are ready.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof DoctorNumHomeFragment && page.getView() != null) {
                pages.add(page.getView().findViewById(R.id.recyclerview));
            }
        }
        // Returns null while the page is missing or its adapter has no rows yet, which keeps
        // waitFor polling.
        return pages.size() > index && pages.get(index).getAdapter().getItemCount() > 0 ? pages.get(index) : null;
    }

    @Test
    public void theHeadAndTheContentsByTypeWithLoadMore() {
        DoctorNumHomeActivity home = open("h2");
        TestHost.waitFor(() -> home.findViewById(R.id.homeContent).getVisibility() == View.VISIBLE);
        assertEquals("王医生谈健康", text(home.getWindow().getDecorView(), R.id.homeName));
        assertEquals("执业医师", text(home.getWindow().getDecorView(), R.id.homeAttestation));
        assertEquals("主任医师 心血管内科", text(home.getWindow().getDecorView(), R.id.homeDoctorInfo));
        // In the data h2 has a fanCount of 50, and its 13 contents are c1 to c12 plus c38.
        assertEquals("50 粉丝", text(home.getWindow().getDecorView(), R.id.homeFans));
        assertEquals("13 内容", text(home.getWindow().getDecorView(), R.id.homeContents));
        TabLayout tabs = home.findViewById(R.id.tablayout);
        // There are two tabs because h2 has articles of content type 1 and one content of type 6,
        // which shows up on the video tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("文章", tabs.getTabAt(0).getText());
        assertEquals("视频", tabs.getTabAt(1).getText());

        // articles: ten, then the last two
        TestHost.waitFor(() -> page(home, 0) != null && page(home, 1) != null);
        RecyclerView articles = page(home, 0);
        DoctorHomeAdapter adapter = (DoctorHomeAdapter) articles.getAdapter();
        // Ten articles arrive first. Laying out on each poll binds the load-more row, so the
        // remaining two are asked for, making 12.
        TestHost.waitFor(() -> {
            HaoBackend.layout(articles);
            return adapter.getData().size() == 12;
        });
        DoctorHomeAdapter videos = (DoctorHomeAdapter) page(home, 1).getAdapter();
        // The video page holds c38 only.
        assertEquals(1, videos.getData().size());
        assertEquals(DoctorHaoContentBean.VIDEO, videos.getData().get(0).getItemType());
    }

    @Test
    public void anAccountWithoutContentsAsksForAFollowAndThanksForIt() throws IOException {
        DoctorNumHomeActivity home = open("h3");
        TestHost.waitFor(() -> home.findViewById(R.id.homeContent).getVisibility() == View.VISIBLE);
        // h3 has no contents, so no tabs are shown, yet one page is still made to carry the tips
        // row.
        assertEquals(View.GONE, home.findViewById(R.id.tablayout).getVisibility());
        TestHost.waitFor(() -> page(home, 0) != null);
        RecyclerView contents = page(home, 0);
        HaoBackend.layout(contents);
        assertEquals("订阅号主\n精彩内容稍后呈现", text(contents.getChildAt(0), R.id.tips));

        // Logs the member in before the follow click; after the click the test waits for the tips
        // row to change to the thanks text.
        HaoBackend.login();
        home.findViewById(R.id.follow).findViewById(R.id.image).performClick();
        TestHost.waitFor(() -> {
            HaoBackend.layout(contents);
            return text(contents.getChildAt(0), R.id.tips).startsWith("感谢订阅");
        });
    }

    @Test
    public void anUnknownAccountOffersARetry() {
        DoctorNumHomeActivity home = open("nobody");
        // No account in the data has the id nobody, so the head never loads, and the failure view
        // shows while the content stays hidden.
        TestHost.waitFor(() -> home.findViewById(R.id.homeLoadingFail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.homeContent).getVisibility());
    }
}
