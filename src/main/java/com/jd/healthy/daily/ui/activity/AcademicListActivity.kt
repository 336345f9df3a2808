/*
 * Supplies only its layout and a true dark-style flag to BaseActivity. init adds no setup, and
 * onSaveInstanceState does not call the superclass method.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle

import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.ui.activity.BaseActivity

/**
 * Description:医学列表
 */
class AcademicListActivity: BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_academic
    }

    override fun init() {

    }

    // Instance state is intentionally not saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun useDark(): Boolean {
        return true;
    }
}
