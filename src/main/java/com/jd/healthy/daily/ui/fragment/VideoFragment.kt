/*
 * Shows a video screen made of a search button and a ViewPager of channel pages, linked to a
 * TabLayout whose tabs use inflated custom views. init wires a throttled search click, then
 * initTabLayout sets the adapter, links the tabs, builds their views in initTabs and starts
 * tracking page changes. The selected page index in channelIndex is shared with the ScrollRefresh
 * EventBus handler, which forwards scroll events to that page when it is a TabLiveFragment. A
 * PauseVideoEvent is posted when the fragment is hidden or page 1 is selected.
 */
package com.jd.healthy.daily.ui.fragment

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.britenor.kernel.core.fragment.ImmersionBaseFragment
import cn.britenor.kernel.provider.data.ScrollRefreshEvent
import cn.britenor.library.skin.SkinHelper

import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding3.view.clicks
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.PauseVideoEvent
import com.jd.healthy.daily.ui.adapter.MainVideoTabPagerAdapter
import com.jd.healthy.daily.viewmodel.VideoViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.utils.LogUtils

import kotlinx.android.synthetic.main.fragment_video.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.concurrent.TimeUnit

/**
 * 视频Fragment
 */
class VideoFragment : ImmersionBaseFragment() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(VideoViewModel::class.java) }

    /**
     * Created on first use, which is in initTabLayout; pages are given childFragmentManager, so
     * they are nested inside this fragment.
     */
    private val adapter by lazy { MainVideoTabPagerAdapter(activity.get(), childFragmentManager) }

    /**
     * Index of the selected page, written by onPageSelected and read by ScrollRefresh; starting at
     * 0 makes the first page show first.
     */
    private var channelIndex = 0

    /**
     * Assigned only in initTabs, so reading them before initTabs has handled at least one tab
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var  boldType: Typeface
    private lateinit var normalType: Typeface

    override fun init() {
        // Only the first click in each 500 ms window opens search, so a quick double tap opens it
        // once.
        mDisPosable.add(mRootView.searchImg.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {Navigater.gotoHomeSearchActivity()})
        initTabLayout()
    }

    private fun initTabLayout() {
        // Keeps two pages on each side of the current one alive instead of recreating them on
        // swipe.
        mRootView.viewpager.offscreenPageLimit = 2
        mRootView.viewpager.adapter = adapter
        mRootView.tablayout.tabMode = TabLayout.MODE_FIXED
        mRootView.tablayout.setupWithViewPager(mRootView.viewpager)
        mRootView.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStatus(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStatus(tab, true)
            }
        })
        // Runs after setupWithViewPager, which creates the tabs from the adapter, so tabCount is
        // already filled here.
        initTabs()
        mRootView.viewpager.currentItem = channelIndex
        /*小视频切换tab*/
        mRootView.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Fires repeatedly during a swipe, so sendMessage can reach the same TabLiveFragment
            // many times per gesture; the catch below absorbs any IndexOutOfBoundsException from
            // getItem.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (adapter.fragments.isEmpty()) {
                    return
                }
                if (position < 0 || position > adapter.fragments.size) {
                    return
                }
                try {
                    val item = adapter.getItem(position)
                    if (item is TabLiveFragment) {
                        item.sendMessage()
                    }
                } catch (e: IndexOutOfBoundsException) {
                }
            }

            override fun onPageSelected(position: Int) {
                channelIndex = position
                // Swiping from page 0 to page 1, for example, posts one PauseVideoEvent; selecting
                // any other page posts nothing.
                if (position == 1) {
                    EventBus.getDefault().post(PauseVideoEvent())
                }
            }

        })
    }

    /**
     * Colour and indicator image follow the isSelected argument, while the typeface follows
     * tab.isSelected as read at call time.
     */
    private fun setTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
        tab.customView?.run {
            val textView = this.findViewById<TextView>(R.id.homeTabTv)
            val homeTabImg = this.findViewById<ImageView>(R.id.homeTabImg)
            val color = if (isSelected) {
                R.color.FF333333
            } else {
                R.color.FF858585
            }
            textView.setTextColor(ContextCompat.getColor(BaseDailyApplication.getContext(), color))
            val typeface = if (tab.isSelected) boldType else normalType
            textView.typeface = typeface
            homeTabImg.visibility = if (isSelected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    private fun initTabs() {
        for (i in 0 until mRootView.tablayout.tabCount) {
            val tab = mRootView.tablayout.getTabAt(i)
            if (tab != null) {
                // Reuses a custom view already on the tab; otherwise inflates one without
                // attaching it, because setting tab.customView is what places it.
                var customView = tab.customView
                if (customView == null) {
                    val inflater = LayoutInflater.from(context)
                    customView = inflater.inflate(R.layout.fragment_video_tab, mRootView.tablayout, false)
                    tab.customView = customView
                }
                if (customView != null) {
                    val textView = customView.findViewById<TextView>(R.id.homeTabTv)
                    val homeTabImg = customView.findViewById<ImageView>(R.id.homeTabImg)
                    // 选中状态
                    if (tab.isSelected) {
                        textView.setTextColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FF333333))
                        homeTabImg.visibility = View.VISIBLE
                    } else {
                        textView.setTextColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FF858585))
                        homeTabImg.visibility = View.INVISIBLE
                    }
                    textView.text = tab.text
                    //字重
                    boldType = Typeface.createFromAsset(context?.assets,"fonts/FZTYSK.ttf")//方正特雅宋简体
                    normalType = Typeface.createFromAsset(context?.assets,"fonts/FZBIAOYSK.ttf")
                    val typeface = if (tab.isSelected) boldType else normalType
                    textView.typeface = typeface
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video
    }

    /**
     * Only hiding posts a pause; becoming visible again does not restart anything here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d("Feng@VideoFragment", "onHiddenChanged: $hidden")
        if (hidden) {
            EventBus.getDefault().post(PauseVideoEvent())
        }
    }

    /**
     * POSTING delivers on the thread that posted the event, so item lookup and sendScrollMessage
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun ScrollRefresh(event: ScrollRefreshEvent) {
        try {
            // channelIndex follows the selected page, so the scroll message goes to the page that
            // is showing if it is a TabLiveFragment.
            val item = adapter.getItem(channelIndex)
            if (item is TabLiveFragment) {
                item.sendScrollMessage()
            }
        } catch (e: IndexOutOfBoundsException) {

        }
    }


    override fun useEventBus(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        // The navigation bar uses C1 unless the skin has changed, then C6; the status bar stays C1
        // either way.
        val modeId: Int = if (!SkinHelper.getInstance().isSkinChanged) {
            R.color.C1
        } else {
            R.color.C6
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarColor(modeId)
                .statusBarColor(R.color.C1)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)//底部导航栏和状态栏字体的颜色
                .init()
    }
}
