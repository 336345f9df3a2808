/*
 * Drives the academic page: a row of TextView tabs in a FlexboxLayout, one per channel, kept in
 * step with an UnScrollableViewPager that has one page per channel. Channels load once, on the
 * first sendMessage call, from the view model or, if that fails, from the FileUtil cache. Every
 * rebuild goes through initTabLayout, which resets the pager, picks the current page and then
 * recreates the tabs. Three EventBus handlers later replace the list or move the selection.
 * channelIndex is shared state: it is both the pager position and the child index of the
 * highlighted tab.
 */
package com.jd.healthy.daily.ui.fragment

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import cn.britenor.kernel.provider.model.ChannelBean
import cn.britenor.library.core.utils.ScreenUtil
import com.google.android.flexbox.FlexboxLayout
import com.jd.healthy.commonmoudle.event.SwitchAcademicTabEvent
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.RefreshAcademicEvent
import com.jd.healthy.daily.event.UpdateAcademicChannelEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
import com.jd.healthy.daily.ui.adapter.MainAcademicTabPagerAdapter
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.viewmodel.AcademicViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.isNotEmp
import com.jd.healthy.lib.base.utils.sameElements
import com.jd.healthy.lib.base.widget.UnScrollableViewPager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AcademicFragment : BaseFragment() {
    private val viewModel: AcademicViewModel by lazy {
        ViewModelProviders.of(this).get(AcademicViewModel::class.java)
    }

    private val adapter by lazy { MainAcademicTabPagerAdapter(activity, childFragmentManager) }
    override fun useEventBus() = true
    /**
     * updateHomeChannel reads this before assigning it, so a list must already have been set by a
     * load or another event.
     */
    private lateinit var channelList: MutableList<ChannelBean>
    override fun getLayoutId() = R.layout.fragment_academic

    override fun init() {
    }

    /**
     * Also the index of the highlighted tab view, because tabs are added in channel order and
     * tagged with that index.
     */
    private var channelIndex = 0
    /**
     * Set to true by event handlers before a rebuild and cleared by initTabLayout afterwards. The
     * tab click listener highlights the clicked tab only while it is false.
     */
    private var isChannelIndexChange = true
    /**
     * Position to restore after a channel update, or -1 for none. initTabLayout uses it once and
     * then resets it.
     */
    private var indexAfterUpdateChannel = -1

    private lateinit var boldType: Typeface
    private lateinit var normalType: Typeface

    private var isLoaded = false

    fun sendMessage() {
        if (isLoaded) {
            return
        }
        isLoaded = true
        loadData()
        addListener()
    }

    fun sendScrollMessage(){
        // Only AcademicNewsFragment pages take the scroll message. Any other page type is ignored.
        val fragment = adapter.getItem(channelIndex)
        if (fragment is AcademicNewsFragment) {
            fragment.sendScrollMessage()
        }
    }

    private fun addListener() {
    }

    private fun loadData() {
        showRequestDialog(null)
        mDisPosable.add(
            viewModel.getChannelLearningList().subscribe(object : Consumer<MainHomeChannelListResponse> {
                override fun accept(t: MainHomeChannelListResponse) {
                    dismissRequestDialog()
                    channelList = t.myChannels
                    // The tabs are myChannels followed by moreChannels. The response is cached so
                    // that a later failed request can still show tabs.
                    if (t.moreChannels.isNotEmp()) {
                        channelList.addAll(t.moreChannels)
                    }
                    FileUtil.saveAcademicChannelList(t)
                    initTabLayout(channelList)
                }
            },
                object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        dismissRequestDialog()
                        // On failure, tabs are built from the cached response's myChannels only.
                        // With no cache, no tabs are built.
                        FileUtil.getAcademicChannelList()?.let {
                            channelList = it.myChannels
                            initTabLayout(channelList)
                        }
                    }
                }
            )
        )
    }

    private fun initTabLayout(channelList: MutableList<ChannelBean>) {
        // Old tabs and pager listeners are cleared first. This runs on every rebuild and would
        // otherwise add duplicate tabs and listeners.
        view!!.findViewById<FlexboxLayout>(R.id.flexbox_layout).removeAllViews()
        mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).clearOnPageChangeListeners()
        adapter.initAdapter(channelList)
        mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).adapter = adapter
        if (indexAfterUpdateChannel > -1) {
            mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem = indexAfterUpdateChannel
            indexAfterUpdateChannel = -1
        } else {
            mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem = channelIndex
        }
        // Read back from the pager so channelIndex matches the page it actually settled on. For
        // example, a channelIndex of 7 with 5 channels ends as 4.
        channelIndex = mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem

        mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val childFragment = adapter.getItem(position)
            }
        })
        // The limit equals the channel count, so every channel page stays alive once it has been
        // created.
        mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).offscreenPageLimit = channelList.size

        // initTabs reads the channelList field, not this parameter, so every caller assigns the
        // field before rebuilding.
        initTabs()
        isChannelIndexChange = false
    }


    private fun createNewFlexItemTextView(
        index: Int,
        text: String, selected: Boolean, typeface: Typeface
    ): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = text
        textView.textSize = 15f
        textView.typeface = typeface
        val params = FlexboxLayout.LayoutParams(
            ScreenUtil.dp2px(77f),
            ScreenUtil.dp2px(27f)
        )
        setTextColorDrawable(textView, selected)
        params.setMargins(
            ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(4f),
            ScreenUtil.dp2px(5f),
            ScreenUtil.dp2px(4f)
        )
        textView.layoutParams = params
        textView.tag = index
        // The click restyles the tab at the old channelIndex as unselected, then moves the pager
        // to the tapped tab's index.
        textView.setOnClickListener {
            //之前处理要放在切换的前面，不然会影响下面postion的判断刷新
            val preIndexView =
                view!!.findViewById<FlexboxLayout>(R.id.flexbox_layout)
                    .getChildAt(channelIndex) as TextView
            setTabStatus(preIndexView, false)
            channelIndex = it.tag as Int
            mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem = channelIndex
            if (channelIndex == it.tag as Int && !isChannelIndexChange) {
                setTabStatus(textView, true)
            }
        }
        return textView
    }

    private fun initTabs() {
        // Both typefaces are loaded here on each rebuild. They must exist before setTabStatus
        // runs, because both fields are lateinit.
        boldType = Typeface.createFromAsset(context?.assets, "fonts/FZTYSK.ttf")
        normalType = Typeface.createFromAsset(context?.assets, "fonts/FZBIAOYSK.ttf")
        for (i in channelList.indices) {
            view!!.findViewById<FlexboxLayout>(R.id.flexbox_layout)
                .addView(
                    createNewFlexItemTextView(
                        i,
                        channelList[i].name,
                        i == channelIndex,
                        if (i == channelIndex) boldType else normalType
                    )
                )
        }
    }

    private fun setTabStatus(textView: TextView, selected: Boolean) {
        textView.typeface = if (selected) boldType else normalType
        setTextColorDrawable(textView, selected)

    }

    private fun setTextColorDrawable(textView: TextView, selected: Boolean) {
        textView.setTextColor(
            if (selected) ContextCompat.getColor(
                BaseDailyApplication.getContext(),
                R.color.FFCC272B
            ) else ContextCompat.getColor(
                BaseDailyApplication.getContext(),
                R.color.FF858585
            )
        )
        textView.background =
            if (selected) ContextCompat.getDrawable(
                BaseDailyApplication.getContext(),
                R.drawable.shape_bg_0fd9222a_corner_2dp
            ) else {
                ContextCompat.getDrawable(
                    BaseDailyApplication.getContext(),
                    R.drawable.shape_bg_c7f4f4f5_corner_2dp
                )
            }
    }

    /**
     * POSTING delivers on the thread that posted the event. Because this handler changes views,
     * the event must be posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun switchTab(event: SwitchAcademicTabEvent) {
        if (event.channelList.isNotEmp()) {
            //新生成的源策略列表和当前策略列表不一样
            if (!channelList.sameElements(event.channelList, true)) {
                channelList = ArrayList(event.channelList)
                channelIndex = channelList.indexOf(channelList.first {
                    it.channelId == event.channelId
                })
                isChannelIndexChange = true
                initTabLayout(channelList)
                return
            }
        }

        // Otherwise only the selection moves: the old tab is unstyled, the pager jumps to the
        // channel's position, and channelIndex is read back before the new tab is styled. The safe
        // casts skip tab views that are missing.
        val index = adapter.findIndex(event.channelId)
        val flexbox = mRootView.findViewById<FlexboxLayout>(R.id.flexbox_layout)
        (flexbox.getChildAt(channelIndex) as? TextView)?.let { setTabStatus(it, false) }
        mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem = index
        channelIndex = mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem
        (flexbox.getChildAt(channelIndex) as? TextView)?.let { setTabStatus(it, true) }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun refreshAcademic(event: RefreshAcademicEvent) {
        channelList = event.channelList
        // The last channel flagged isSelected becomes the selection. If none is flagged,
        // channelIndex keeps its old value and the rebuild clamps it to the pager.
        for (i in channelList.indices) {
            if (channelList[i].isSelected) {
                channelIndex = i
                isChannelIndexChange = true
            }
        }
        initTabLayout(channelList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHomeChannel(ev: UpdateAcademicChannelEvent) {
        // Built the same way as in loadData, myChannels then moreChannels, so the comparison with
        // channelList matches like with like.
        val list = ArrayList<ChannelBean>(ev.res.myChannels)
        if (ev.res.moreChannels.isNotEmp()) {
            list.addAll(ev.res.moreChannels)
        }

        //新生成的源策略列表和当前策略列表一样
        if (channelList.sameElements(list, true)) {
            return
        }

        FileUtil.saveAcademicChannelList(ev.res)
        //更新后保持当前选中项，超出范围时取最后一个
        indexAfterUpdateChannel = mRootView.findViewById<UnScrollableViewPager>(R.id.viewpager).currentItem
        if (indexAfterUpdateChannel >= list.size) {
            indexAfterUpdateChannel = list.size - 1
        }
        // For example, page 6 with a new list of 4 gives 3. An empty list gives -1, which is
        // raised to 0.
        if (indexAfterUpdateChannel == -1) {
            indexAfterUpdateChannel = 0
        }
        channelList = list
        initTabLayout(list)
    }
}
