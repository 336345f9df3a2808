/*
 * Checks the subscription center against HaoBackend.DATA: its left list of classes starts with the
 * first class selected, and the right list shows that class's accounts over two pages. Tapping the
 * second class replaces the right list's data with that class's accounts and moves the check mark.
 * Every check waits on the main looper because both lists fill from requests answered off the main
 * thread.
 */
package cn.britenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.adapter.SecondMoreAdapter;
import cn.britenor.doctor.R;



import com.jd.healthy.commonmoudle.TestHost;
import com.jd.healthy.server.backend.Backend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * 订阅中心 ("/doc/SubCenterActivity"): the classes on the left, the chosen class's accounts paged on
 * the right.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class SubCenterActivityTest {

    @Rule
    public final Backend backend = new Backend(HaoBackend.DATA);
    private ActivityController<SubCenterActivity> controller;

    @After
    public void stop() {
        controller.destroy();
    }

    @Test
    public void theFirstClassAccountsPageByPageAndATapShowsAnotherClass() {
        controller = Robolectric.buildActivity(SubCenterActivity.class).setup();
        SubCenterActivity center = controller.get();
        // Right after setup the view and its adapter may both still be missing, so the wait covers
        // both before the cast below.
        TestHost.waitFor(() -> center.findViewById(R.id.left) != null
                && ((RecyclerView) center.findViewById(R.id.left)).getAdapter() != null);
        RecyclerView classes = center.findViewById(R.id.left);
        SecondMoreAdapter classAdapter = (SecondMoreAdapter) classes.getAdapter();
        assertEquals("科普", classAdapter.getData().get(0).getName());
        assertEquals("名医", classAdapter.getData().get(1).getName());
        // The first class is selected without any tap.
        assertTrue(classAdapter.getData().get(0).isCheck());

        // 科普: 20 accounts, then the last 6
        RecyclerView accounts = center.findViewById(R.id.recyclerview);
        DoctorHaoAdapter accountAdapter = (DoctorHaoAdapter) accounts.getAdapter();
        // Laying out on each poll lets the list reach its end and fetch the next page; 26 is the
        // first 20 plus 6.
        TestHost.waitFor(() -> {
            HaoBackend.layout(accounts);
            return accountAdapter.getData().size() == 26;
        });

        // The class list is laid out so that row 1 has a view holder to click.
        HaoBackend.layout(classes);
        classes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The new class's single account replaces the 26 earlier rows rather than being appended
        // to them.
        TestHost.waitFor(() -> accountAdapter.getData().size() == 1);
        assertEquals("王医生谈健康", accountAdapter.getData().get(0).getName());
        // The check mark follows the tap to row 1.
        assertTrue(classAdapter.getData().get(1).isCheck());
    }
}
