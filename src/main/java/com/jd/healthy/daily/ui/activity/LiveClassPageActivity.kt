/*
 * Hosts one LiveClassPageFragment for a single class. contentInit reads the class id, name and
 * type from the launching intent and passes the id and type to the fragment through a Bundle. The
 * name becomes the title. Missing extras default to 0, and the name defaults to null.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle
import android.view.View

import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.fragment.LiveClassPageFragment
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity

class LiveClassPageActivity : BaseTitleActivity() {

    private var classId : Int = 0
    private var className : String? = null
    private var type : Int = 0

    private lateinit var fragment : LiveClassPageFragment

    override fun contentInit() {
        val b = Bundle()
        // The id arrives under the key "newsId" but is passed to the fragment as "content_id".
        classId = intent.getIntExtra("newsId", 0)
        className = intent.getStringExtra("className")
        type = intent.getIntExtra("classType", 0)

        b.putInt("content_id", classId)
        b.putInt("classType", type)
        fragment = LiveClassPageFragment()
        fragment.arguments = b
        // The fragment is shown inside fl_class_page, which is part of the layout from
        // getLayoutContentId.
        switchContent(fragment, R.id.fl_class_page)
    }

    override fun getLayoutContentId(): Int = R.layout.activity_live_class_page

    override fun initTitle() {
        builder.setLeftImage(R.mipmap.title_back)
                .setRightImage(R.drawable.video_search)
                .setLeftOnClickListener(View.OnClickListener {
                    finish()
                })
                .setRightOnClickListener(View.OnClickListener { Navigater.gotoHomeSearchActivity() })
                .setTitleText(className)
    }
}
