/*
 * Minimal BaseActivity whose layout has the container a test adds a tab fragment to; init does
 * nothing, so the test adds the fragment itself.
 */
package com.jd.healthy.daily.ui.fragment;

import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.ui.activity.BaseActivity;

/**
 * A page on the app's BaseActivity, as MainActivity is, to hold one of its tab fragments.
 */
public class TabPage extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_docroot;
    }

    @Override
    protected void init() {
    }
}
