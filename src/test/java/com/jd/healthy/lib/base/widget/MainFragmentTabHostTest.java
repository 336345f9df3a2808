/*
 * Builds a MainFragmentTabHost by hand in a created activity and adds three tabs of the same empty
 * fragment class. Only then does it start and resume the activity, which attaches the first tab's
 * fragment. It reads the host's mTabs entries to check three things: a tab's fragment exists only
 * once that tab is chosen, the same instance comes back on return, and switching hides the other
 * fragment rather than removing it.
 */
package com.jd.healthy.lib.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The main screen's tabs: a tab's fragment is made when the tab is first chosen, and switching
 * hides and shows the fragments, so each keeps its state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainFragmentTabHostTest {

    /**
     * Public, static and with the default constructor, as the fragment manager needs in order to
     * instantiate a fragment from its class.
     */
    public static class TabFragment extends Fragment {
    }

    @Test
    public void tabsMakeTheirFragmentOnceAndSwitchByHidingAndShowing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        MainFragmentTabHost tabHost = new MainFragmentTabHost(activity);
        activity.setContentView(tabHost);
        tabHost.setup(activity, activity.getSupportFragmentManager(), android.R.id.tabcontent);
        for (int i = 0; i < 3; i++) {
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator("tab" + i), TabFragment.class, null);
        }
        List<String> changes = new ArrayList<>();
        // Only switches made after this point are recorded, so the list ends as just "1" and "0",
        // with nothing from the initial tab.
        tabHost.setOnTabChangedListener(changes::add);
        // Starting the activity adds tab 0's fragment; tab 1's entry stays null until that tab is
        // chosen.
        controller.start().resume().visible();

        Fragment home = tabHost.mTabs.get(0).fragment;
        assertTrue(home.isAdded());
        assertNull(tabHost.mTabs.get(1).fragment);

        tabHost.setCurrentTab(1);
        // Runs the transaction queued by the tab switch now, so the fragments' added and hidden
        // states can be read right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment second = tabHost.mTabs.get(1).fragment;
        assertTrue(second.isAdded());
        assertTrue(home.isHidden());

        tabHost.setCurrentTab(0);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Returning to tab 0 reuses the fragment made first instead of creating another.
        assertSame(home, tabHost.mTabs.get(0).fragment);
        assertFalse(home.isHidden());
        assertTrue(second.isHidden());
        assertEquals(Arrays.asList("1", "0"), changes);
    }
}
