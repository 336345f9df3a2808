/*
 * Shows a titled screen whose only action is the back button. All of its content comes from the
 * layout, because contentInit does nothing.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle
import android.view.View

import com.jd.healthy.daily.R
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

class LivePrevueListActivity : BaseTitleActivity() {

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
                .setTitleText("直播预告")
    }

    override fun contentInit() {
    }

    override fun getLayoutContentId(): Int = R.layout.activity_liveprevue_list

    /**
     * The body is empty and super is not called, so nothing is written into outState here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun useDark(): Boolean {
        return true
    }
}
