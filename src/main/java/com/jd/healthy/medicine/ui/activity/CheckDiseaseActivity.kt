/*
 * Shows a disease-browsing screen with two tabs, 按科室 and 按字母, each backed by a fragment in a
 * ViewPager. contentInit hides the cancel button, turns the search box into a tap target, and then
 * builds the pager and tabs. Tab looks are drawn on custom tab views; initTabView creates them and
 * loads both typefaces, and setTabStatus restyles a tab when its selection changes. Page scrolling
 * triggers a refresh of the fragment under the given position.
 */
package com.jd.healthy.medicine.ui.activity

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.britenor.kernel.core.adapter.BasePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.ui.fragment.FragmentDepartment
import com.jd.healthy.medicine.ui.fragment.FragmentInitial

class CheckDiseaseActivity : BaseTitleActivity() {
    /**
     * Order must match titles: index 0 is FragmentDepartment, index 1 is FragmentInitial. It is
     * cleared and refilled in initTabLayout and cleared again in onDestroy.
     */
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    private val titles = arrayOf("按科室", "按字母")
    /**
     * Built on first access, when initTabLayout assigns it to the pager while fragmentList is
     * still empty; updateTabData later hands it the filled list.
     */
    private val adapter: BasePagerAdapter by lazy {
        BasePagerAdapter(supportFragmentManager, fragmentList, titles)
    }
    /**
     * Both typefaces are assigned only inside initTabView, so setTabStatus must not run on a tab
     * with a custom view before that.
     */
    private lateinit var boldType: Typeface
    private lateinit var normalType: Typeface
    override fun getLayoutContentId() = R.layout.activity_check_disease

    override fun contentInit() {
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        // With focus disabled, a tap fires the click listener in setListener and opens the search
        // screen instead of letting the user type here.
        findViewById<EditText>(R.id.etSearch).isFocusable = false

        setListener()
        initTabLayout()
    }

    override fun initTitle() {
        builder.apply {
            setLeftImage(R.mipmap.title_back).setLeftOnClickListener { finish() }
                .setTitleText("查疾病")
        }
    }

    private fun setListener() {
        findViewById<EditText>(R.id.etSearch).setOnClickListener {
            Navigater.gotoSearchDiseaseMedicine(1)
        }
    }

    private fun initTabLayout() {
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter
        findViewById<TabLayout>(R.id.tablayout).tabMode = TabLayout.MODE_FIXED
        // Here autoRefresh is false; updateTabData links the tabs to the pager again with the
        // default setting after the fragments are added.
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(
            findViewById<ViewPager>(R.id.viewpager),
            false
        )
        findViewById<ViewPager>(R.id.viewpager).apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // This runs on every scroll callback, so pageRefresh can be called many times
                    // during a single swipe.
                    pageRefresh(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
        }

        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // setTabStatus does nothing until initTabView has given the tab a custom view.
                setTabStatus(tab, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStatus(tab, true)
            }
        })
        // With two pages, a limit of 2 keeps both fragments alive when the user switches tabs.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 2
        fragmentList.apply {
            clear()
            add(FragmentDepartment())
            add(FragmentInitial())
        }
        // The tab views must be set up after updateTabData, because linking the tabs to the pager
        // rebuilds them from the adapter's titles.
        updateTabData()
        initTabView()
    }

    private fun initTabView() {
        val mCount: Int = findViewById<TabLayout>(R.id.tablayout).tabCount
        for (i in 0 until mCount) {
            // A null tab is skipped. With two titles, this loop styles tabs 0 and 1.
            val mTab = findViewById<TabLayout>(R.id.tablayout).getTabAt(i) ?: continue
            var mView = mTab.customView
            // A tab that already has a custom view is reused and only restyled.
            if (mView == null) {
                mView = LayoutInflater.from(this)
                    .inflate(
                        R.layout.activity_checkdisease_tab,
                        findViewById(R.id.tablayout), false
                    )
                mTab.customView = mView
            }
            mView?.let {
                val tv = it.findViewById<TextView>(R.id.homeTabTv)
                val img = it.findViewById<ImageView>(R.id.homeTabImg)
                if (mTab.isSelected) {
                    tv.setTextColor(
                        ContextCompat.getColor(
                            BaseDailyApplication.getContext(),
                            R.color.FF333333
                        )
                    )
                    img.visibility = View.VISIBLE
                } else {
                    tv.setTextColor(
                        ContextCompat.getColor(
                            BaseDailyApplication.getContext(),
                            R.color.FF999999
                        )
                    )
                    img.visibility = View.INVISIBLE
                }
                tv.text = mTab.text
                // These assignments set the lateinit fields that setTabStatus reads later. They
                // run again on each pass through the loop.
                boldType = Typeface.createFromAsset(assets, "fonts/FZTYSK.ttf")
                normalType = Typeface.createFromAsset(assets, "fonts/FZBIAOYSK.ttf")
                tv.typeface = if (mTab.isSelected) boldType else normalType
            }
        }
    }

    private fun setTabStatus(tab: TabLayout.Tab, isChecked: Boolean) {
        val mView: View? = tab.customView
        mView?.let {
            val tv = it.findViewById<TextView>(R.id.homeTabTv)
            val img = it.findViewById<ImageView>(R.id.homeTabImg)
            img.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
            // The typeface is chosen from the selected flag set just above, so it always agrees
            // with isChecked.
            tv.isSelected = isChecked
            tv.typeface = if (tv.isSelected) boldType else normalType
            tv.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (isChecked) R.color.FF333333 else R.color.FF999999
                )
            )
        }
    }

    private fun pageRefresh(position: Int) {
        // Only non-negative positions reach adapter.getItem. A fragment of any other type falls
        // through the when and is not refreshed.
        if (position >= 0 && position <= fragmentList.size) {
            val fragment: Fragment = adapter.getItem(position)
            when {
                fragment is FragmentDepartment -> {

                    fragment.pageRefresh()
                }
                fragment is FragmentInitial -> {

                    fragment.pageRefresh()
                }
            }
        }
    }

    // 更新TabLayout的数据内容
    private fun updateTabData() {
        // The same list and titles are passed again, and the tabs are then relinked so they
        // reflect the adapter's updated content.
        adapter.recreateItems(fragmentList, titles)
        findViewById<TabLayout>(R.id.tablayout)
            .setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onDestroy() {
        super.onDestroy()
        fragmentList.clear()
    }
}
