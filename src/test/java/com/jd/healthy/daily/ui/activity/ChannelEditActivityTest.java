/*
 * Tests the channel order flow. A tourist token is obtained from the Backend rule first, so
 * MainActivity's requests carry it. The home tab's ViewPager is read once its four channel pages
 * arrive. The ChannelEditActivity intent that MainActivity started for a result is captured and
 * built by hand. After a move and a save, its result code is passed back to MainActivity through
 * receiveResult, and the pager titles are read again.
 */
package com.jd.healthy.daily.ui.activity;

import static com.jd.healthy.commonmoudle.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.commonmoudle.http.bean.request.LoginRequestBean;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.adapter.ChannelEditRecyclerAdapter;
import com.jd.healthy.daily.ui.fragment.HomeFragment;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.server.backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel edit: a channel dragged to another place, saved to the backend when editing ends, and
 * the home tab rebuilt in the new order when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditActivityTest {

    /**
     * The two channels marked isDefault come first, so the first pager order is the order of this
     * list.
     */
    @Rule
    public final Backend backend = new Backend("{\"channels\": ["
            + "{\"channelId\": \"c-rec\", \"name\": \"推荐\", \"isDefault\": true}, {\"channelId\": \"c-local\", \"name\": \"本地\", \"isDefault\": true},"
            + "{\"channelId\": \"c-news\", \"name\": \"要闻\"}, {\"channelId\": \"c-health\", \"name\": \"科普\"}]}");

    @Test
    public void reorderedChannelsAreSavedAndShownOnTheHomeTab() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        // the tourist login the splash makes
        LoginRequestBean tourist = new LoginRequestBean();
        tourist.loginType = 5;
        // Backend.result unwraps the login response, and the token is stored before MainActivity
        // is built, so its first channel request already has it.
        DeviceUtil.putToken(Backend.result(new LoginViewModel().login(tourist)).access_token);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The home tab is looked up by the fragment tag "0".
        HomeFragment home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentByTag("0");
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // Channels load asynchronously, so the wait polls until the adapter reports all four
        // pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("[推荐, 本地, 要闻, 科普]", titles(pager));

        // the home tab's channel button opens the page
        home.getView().findViewById(R.id.mainTabLayerLl).performClick();
        // peek leaves the intent in place while polling; the next line takes it off the queue.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivityForResult() != null);
        Intent edit = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Built from the captured intent, so any extras MainActivity put on it reach the page.
        ActivityController<ChannelEditActivity> controller = Robolectric.buildActivity(ChannelEditActivity.class, edit).setup();
        ChannelEditActivity page = controller.get();
        TextView editTv = page.findViewById(R.id.editTv);
        // The first click switches the page into editing, which its label shows.
        editTv.performClick();
        assertEquals("完成", editTv.getText().toString());
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // the last of the user's channels dragged before the first, behind the two default ones
        ((ChannelEditRecyclerAdapter) list.getAdapter()).itemMoved(3, 2);
        editTv.performClick();
        // The button waits to become clickable again, which comes after the save started by the
        // second click.
        waitFor(editTv::isClickable);
        assertEquals("编辑", editTv.getText().toString());

        page.findViewById(R.id.closeImg).performClick();
        // Closing through closeImg sets result code 2000, which MainActivity receives below.
        assertEquals(2000, shadowOf(page).getResultCode());
        controller.pause().stop().destroy();
        // The two controllers are built separately, so the result is passed to MainActivity by
        // hand, and then the looper runs the tab rebuild.
        shadowOf(main.get()).receiveResult(edit, shadowOf(page).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[推荐, 本地, 科普, 要闻]", titles(pager));
        main.pause().stop().destroy();
    }

    /**
     * List.toString gives the "[a, b]" form that the assertions compare.
     */
    private static String titles(ViewPager pager) {
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i));
        }
        return titles.toString();
    }
}
