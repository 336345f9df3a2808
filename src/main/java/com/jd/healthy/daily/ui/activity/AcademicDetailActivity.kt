/*
 * Shows an academic detail screen by reading a content id from the launching intent and passing it
 * to a list fragment placed in the layout's container. contentInit calls parseIntent before
 * initFragment, so the fragment's arguments carry the id that was just read. The title bar gets a
 * back arrow that finishes the activity.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle

import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.fragment.AcademicDetailListFragment
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

/**
 * 学术详情的主页
 */
class AcademicDetailActivity: BaseTitleActivity(){

    private var contentId: String = ""
    private lateinit var fragment: AcademicDetailListFragment

    override fun contentInit() {
        parseIntent()
        initFragment()
    }

    override fun initTitle(){
        val str = resources.getString(R.string.academic_detail_title)
        builder.setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
            .setTitleText(str)
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_academic_detail_list
    }

    override fun useDark(): Boolean {
        return true
    }

    private fun parseIntent(){
        contentId = intent.getStringExtra("content_id")
    }

    private fun initFragment() {
        val bundle = Bundle()
        // Passes the value on under the same "content_id" key that was read from the intent.
        bundle.putString("content_id", contentId)
        fragment = AcademicDetailListFragment()
        fragment.arguments = bundle
        switchContent(fragment, R.id.academicDetailListFl)
    }

}
