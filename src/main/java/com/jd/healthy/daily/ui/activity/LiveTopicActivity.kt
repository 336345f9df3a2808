/*
 * Shows a topic list screen. init reads the topic type and content id from the launching intent,
 * styles the header for that type, then hosts a LiveTopicFragment that receives the content id as
 * an argument. The back icon closes the screen through a throttled click subscription.
 */
package com.jd.healthy.daily.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.britenor.library.core.BaseApplication

import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding3.view.clicks
import com.jd.healthy.daily.R
import com.jd.healthy.daily.ui.fragment.LiveTopicFragment
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.StatusBarUtil

import java.util.concurrent.TimeUnit

/**
 * description: 专题列表
 */
@Route(path = "/live/topic")
class LiveTopicActivity : BaseActivity() {
    private var liveTopicType = 0
    private lateinit var fragment: LiveTopicFragment;

    override fun init() {
        // A missing extra defaults to 0, which picks the first header style.
        liveTopicType = intent.getIntExtra("live_topic_type", 0)
        initHeader()
        val bundle = Bundle()
        // The value is passed on as-is and may be null; the fragment turns a missing value into an
        // empty string.
        bundle.putString("content_id", intent.getStringExtra("content_id"))
        fragment = LiveTopicFragment()
        // Arguments are set before the fragment is handed to switchContent, so the fragment's init
        // can read content_id.
        fragment.arguments = bundle
        switchContent(fragment, R.id.liveTopicFl)

        addListener()
    }

    private fun initHeader() {
        val layoutParams = findViewById<ImageView>(R.id.liveTopicHeaderLeftImg).layoutParams as RelativeLayout.LayoutParams
        // Offsets the back icon by the status bar height; useImmersion returns true for this
        // screen.
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(BaseApplication.getContext())
        findViewById<ImageView>(R.id.liveTopicHeaderLeftImg).layoutParams = layoutParams
        // Each known type sets the background, title and icon together; for example, 1 gives the
        // hot background and hot icon. Any other value leaves the layout defaults.
        when (liveTopicType) {
            0 -> {
                findViewById<RelativeLayout>(R.id.liveTopicHeaderLl).setBackgroundResource(R.mipmap.live_topic_common_bg)
                findViewById<TextView>(R.id.liveTopicHeaderTv).text = "最关注"
                findViewById<ImageView>(R.id.liveTopicHeaderImg).setImageResource(R.mipmap.main_video_live_hit_common)
            }
            1 -> {
                findViewById<RelativeLayout>(R.id.liveTopicHeaderLl).setBackgroundResource(R.mipmap.live_topic_hot_bg)
                findViewById<TextView>(R.id.liveTopicHeaderTv).text = "最热门"
                findViewById<ImageView>(R.id.liveTopicHeaderImg).setImageResource(R.mipmap.main_video_live_hit_hot)
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.liveTopicHeaderLl).setBackgroundResource(R.mipmap.live_topic_deep_bg)
                findViewById<TextView>(R.id.liveTopicHeaderTv).text = "最深度"
                findViewById<ImageView>(R.id.liveTopicHeaderImg).setImageResource(R.mipmap.main_video_live_hit_deep)
            }
        }
    }

    private fun addListener() {
        // throttleFirst passes the first tap and drops taps in the next 500 ms, so a double tap
        // calls finish only once; the subscription is kept in mDisPosable.
        mDisPosable.add(findViewById<ImageView>(R.id.liveTopicHeaderLeftImg).clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { finish() })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_live_topic

    }

    override fun useImmersion(): Boolean {
        return true
    }
}
