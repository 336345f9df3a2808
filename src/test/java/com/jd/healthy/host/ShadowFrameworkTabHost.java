/*
 * Neither shadow declares any @Implementation method, so the framework's own TabHost and TabSpec
 * code runs for every call. The classes do nothing but take the place of Robolectric's shadows for
 * these two types.
 */
package com.jd.healthy.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Robolectric's own TabHost shadow keeps the tabs in a list of its own and puts no
 * indicator view in the TabWidget. These let the framework's TabHost and TabSpec run as on a
 * device, so MainActivity's tab bar has its indicators (MainFragmentTabHost extends TabHost).
 */
@Implements(TabHost.class)
public class ShadowFrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class ShadowFrameworkTabSpec {
    }
}
