/*
 * Runs a search screen that first shows a rotating hot-keyword flipper, a grid of hot keywords and
 * the saved search history, then shows eight result pages in a ViewPager with a tab strip once a
 * keyword is submitted. The screen switches between the suggestion panel (nomal_root) and the
 * results views (pager, tab header and its line) by toggling visibility. The submitted keyword,
 * the search criteria and the hospital and doctor filters are written into the shared
 * HomeSearchViewModel. Most setup runs 200 ms after init, but the hot-keyword request starts at
 * once, and history is loaded only after that request succeeds. History is stored through
 * UserInfoSave as a JSON array, newest first and deduplicated, and each save trims it to 10
 * entries.
 */
package com.jd.healthy.daily.ui.activity

import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import cn.britenor.adapter.OnItemClickListener
import cn.britenor.kernel.core.view.FlowLayout
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.core.BaseApplication

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorFilter
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalFilter
import com.jd.healthy.daily.ui.adapter.HotSearchAdapter
import com.jd.healthy.daily.ui.adapter.SearchFragmentAdapter
import com.jd.healthy.daily.ui.fragment.search.SearchDiseaseFragment
import com.jd.healthy.daily.ui.fragment.search.SearchHaoFragment
import com.jd.healthy.daily.ui.fragment.search.SearchNewsFragment
import com.jd.healthy.daily.ui.fragment.search.doctor.SearchDoctorFragment
import com.jd.healthy.daily.ui.fragment.search.hospital.SearchHospitalFragment
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil
import com.jd.healthy.lib.base.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_home_search.*

import java.lang.reflect.Type

/*
*首页搜索集合
*/
class SearchActivity : BaseActivity() {
    /**
     * Built on first use in initFragment and holds the result fragments that back both the pager
     * and the tab titles.
     */
    private val adapter: SearchFragmentAdapter by lazy {
        SearchFragmentAdapter(supportFragmentManager)
    }

    /**
     * Scoped to this activity. Search state is written into it with postValue on the holders it
     * returns.
     */
    private val viewModel: HomeSearchViewModel by lazy {
        ViewModelProviders.of(this).get(HomeSearchViewModel::class.java)
    }

    /**
     * Both typefaces stay null until the delayed setup in init loads them from assets.
     */
    private var boldType: Typeface? = null
    private var normalType: Typeface? = null
    private var position: Int = 0
    /**
     * Used for the delayed clearFocus in changeType. Its pending tasks are removed in
     * onDetachedFromWindow.
     */
    private val handler: Handler = Handler()
    /**
     * This same list object is handed to HotSearchAdapter in initView. It is filled in
     * initHotKeyWord, which then calls notifyDataSetChanged.
     */
    private val hotSearchDates: ArrayList<String> = arrayListOf()
    /**
     * Newest entry first. savaHistoryDate reassigns it to the list that removeDuplicate_1 returns,
     * and that is the same instance.
     */
    private var historyList: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_home_search
    }

    override fun init() {
        // The hot-keyword request below starts before this runnable runs, so its callback can
        // arrive before initView has set hotRv's adapter. That is why the callback calls
        // notifyDataSetChanged through a null-safe call.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                viewFiopperRott.visibility = View.VISIBLE
                boldType = Typeface.createFromAsset(getAssets(), "fonts/FZTYSK.ttf")
                normalType = Typeface.createFromAsset(getAssets(), "fonts/FZBIAOYSK.ttf")
                // Pads the app bar by the status-bar height so its content sits below the status
                // bar.
                var statusBarHeight = StatusBarUtil.getStatusBarHeight(BaseApplication.getContext())
                appbar.setPadding(0, statusBarHeight, 0, 0)
                // Must run before initView: setupWithViewPager creates the tabs that initTabs then
                // styles with the fonts loaded just above.
                initFragment()
                initView()
                addListener()
                initData()
            }
        }, 200)
        initHotKeyWord()
    }

    /**
     * Fetches the search criteria once. On success it stores them and posts two filter objects:
     * the hospital filter gets the department, area and hot-city lists, and the doctor filter gets
     * those three plus the sort, service-type and title lists.
     */
    private fun initData() {
        mDisPosable.add(
            viewModel.getHomeSearchCriteria().subscribe(
                { criteria ->
                    viewModel.setSearchCriteria(criteria)
                    viewModel.getHomeSearchHospitalFilter().postValue(
                        HomeSearchHospitalFilter(
                            criteria.departmentParamList,
                            criteria.areaParamList,
                            criteria.hotCityParamList
                        )
                    )
                    viewModel.getHomeSearchDoctorFilter().postValue(
                        HomeSearchDoctorFilter(
                            criteria.departmentParamList,
                            criteria.areaParamList,
                            criteria.hotCityParamList,
                            criteria.sortParamList,
                            criteria.serviceTypeParamList,
                            criteria.doctorTitleParamList
                        )
                    )
                },
                {
                    // On failure the criteria are stored as null, so readers of the view model see
                    // that no criteria are available.
                    viewModel.setSearchCriteria(null)
                    Toast.makeText(this,"基础数据获取失败",Toast.LENGTH_LONG).show()
                }
            )
        )
    }


    private fun addListener() {
        home_search_view.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after changeType.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    changeType()
                }
                return false
            }
        })

        home_search_view.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Focus means the user is editing, so the suggestion panel replaces the results.
                // Losing focus brings the results back.
                if (hasFocus) {
                    home_search_view_pager_header.visibility = View.INVISIBLE
                    nomal_root.visibility = View.VISIBLE
                    home_search_view_pager.visibility = View.INVISIBLE
                    home_search_view_pager_header_line.visibility = View.INVISIBLE
                } else {
                    home_search_view_pager_header.visibility = View.VISIBLE
                    nomal_root.visibility = View.GONE
                    home_search_view_pager.visibility = View.VISIBLE
                    home_search_view_pager_header_line.visibility = View.VISIBLE
                }
                home_search_view.onFocusChange(v, hasFocus)
            }
        })

        view_flipper.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The flipper child's hint holds the hot word (set in initHotKeyWord). Copying it
                // into the search box hint means that submitting an empty box searches that word,
                // because changeType falls back to the hint.
                if (view_flipper.currentView != null) {
                    if ((view_flipper.currentView as TextView).hint != null) {
                        val showInfo: String =
                            (view_flipper.currentView as TextView).hint.toString()
                        viewFiopperRott.visibility = View.GONE
                        toolbar.visibility = View.VISIBLE
                        home_search_view.setHint(showInfo)
                        showInputMethod()
                    }
                }
            }
        })

        nomal_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Returns to the flipper row and the suggestion panel. The result views are made INVISIBLE
        // rather than GONE, so they keep their layout.
        clearDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toolbar.visibility = View.GONE
                nomal_root.visibility = View.VISIBLE
                viewFiopperRott.visibility = View.VISIBLE
                SoftKeyboardUtil.hideSoftInput(home_search_view)
                home_search_view_pager_header.visibility = View.INVISIBLE
                nomal_root.visibility = View.VISIBLE
                home_search_view_pager.visibility = View.INVISIBLE
                home_search_view_pager_header_line.visibility = View.INVISIBLE
            }
        })

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabStatus(tab, true)
                position = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabStatus(tab, false)
            }
        })
    }

    /**
     * The arrow image follows the selected argument, while the text style follows tab.isSelected.
     * A tab without a custom view is left as is.
     */
    private fun setTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        val customView: View? = tab.customView
        if (customView != null) {
            val textView = customView.findViewById<TextView>(R.id.homeTabTv)
            val imageView = customView.findViewById<ImageView>(R.id.homeTabImg)
            imageView.visibility =
                if (selected) View.VISIBLE else View.INVISIBLE
            textView.isSelected = tab.isSelected
            // If the fonts have not been loaded yet, this sets a null typeface, which TextView
            // treats as the default font.
            textView.typeface = if (tab.isSelected) boldType else normalType
        }
    }


    /**
     * 初始化tab
     */
    private fun initTabs() {
        // Covers the eight pages added in initFragment. getTabAt returns null for an index past
        // the last tab, and such indexes are skipped.
        for (i in 0..7) {
            val tab = mTabLayout.getTabAt(i)
            if (tab != null) {
                var customView = tab.customView
                // Inflates a custom view only once per tab and reuses it on later calls.
                if (customView == null) {
                    customView = LayoutInflater.from(this)
                        .inflate(R.layout.fragment_search_tab, mTabLayout, false)
                    tab.customView = customView
                }
                if (customView != null) {
                    val textView =
                        customView.findViewById<TextView>(R.id.homeTabTv)
                    val imageView =
                        customView.findViewById<ImageView>(R.id.homeTabImg)
                    if (tab.isSelected) {
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.INVISIBLE
                    }
                    textView.isSelected = tab.isSelected
                    textView.text = tab.text
                    textView.typeface = if (tab.isSelected) boldType else normalType
                }
            }
        }
    }

    /**
     * Submits the current query. With an empty box the hint is searched and copied into the box.
     * For example, an empty box with hint "X" searches "X". Text made only of whitespace or
     * control characters posts nothing, but the keyboard is still hidden, the hint is still
     * replaced and the pager still resets.
     */
    fun changeType() {
        var text: String = home_search_view.text.toString()
        if (text.isNullOrEmpty()) {
            text = home_search_view.hint.toString()
            home_search_view.setText(text)
        }
        // Trimming with it <= ' ' strips spaces and all control characters, not just whitespace.
        if ("" != text.trim { it <= ' ' }) {
            // Publishing the keyword through the view model is the only way the result pages
            // receive it here.
            viewModel.getSearchKeyword().postValue(text)
            home_search_view_pager_header.visibility = View.VISIBLE
            nomal_root.visibility = View.GONE
            home_search_view_pager.visibility = View.VISIBLE
            home_search_view_pager_header_line.visibility = View.VISIBLE
            // Clearing focus makes the focus listener run its else branch, which shows the same
            // result views.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    home_search_view.clearFocus()
                }
            }, 100)
            // Saves the keyword first so the redrawn history shows it at the front.
            savaHistoryDate(text)
            setFlowLayout(historyList)
        }
        SoftKeyboardUtil.hideSoftInput(home_search_view)
        home_search_view.hint = text
        // Each search resets to the first page, titled 全部.
        home_search_view_pager.currentItem = 0
    }


    private fun pageOnclick(i: Int): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                home_search_view_pager.setCurrentItem(i, true)
            }
        }
    }

    fun initView() {
        initTabs()
        home_search_view_pager_header.visibility = View.INVISIBLE
        home_search_view_pager.visibility = View.INVISIBLE
        home_search_view.setPaddingRightValueBetweenRightBorderAndDel(R.dimen.paddingRightValueBetweenRightBorderAndDel)
        home_search_view_pager_header_line.visibility = View.INVISIBLE
        // The hot keywords are shown in two columns. Clicking one puts it in the box and runs the
        // same search path as the search key.
        hotRv.setLayoutManager(GridLayoutManager(this, 2))
        hotRv.setAdapter(
            HotSearchAdapter(
                hotRv,
                R.layout.activity_hot_search_item,
                hotSearchDates,
                object : OnItemClickListener {
                    override fun onItemClick(v: View?, position: Int) {
                        viewFiopperRott.visibility = View.GONE
                        toolbar.visibility = View.VISIBLE
                        home_search_view.setText(hotSearchDates[position])
                        changeType()
                    }
                })
        )
        // Stores an empty string, which getHistoryDate reads as having no history.
        clearHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearHistoryDate()
                historyList.clear()
                historySearch.visibility = View.GONE
            }
        })
    }

    /**
     * Focus is requested first, and the keyboard opens 150 ms later once the focused view can take
     * input.
     */
    fun showInputMethod() {
        val view = home_search_view
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.postDelayed({ SoftKeyboardUtil.openSoftKeyboard(view) }, 150)
    }

    fun initFragment() {
        // The pages are rebuilt only when the adapter does not already hold eight, so a repeated
        // call keeps the existing fragments.
        if (adapter.getCount() != 8) {
            adapter.clear()
            // The first four pages are the same news fragment with types 0 to 3.
            adapter.addFragment(SearchNewsFragment().setType(0), "全部")
            adapter.addFragment(SearchNewsFragment().setType(1), "文章")
            adapter.addFragment(SearchNewsFragment().setType(2), "视频")
            adapter.addFragment(SearchNewsFragment().setType(3), "直播")
            adapter.addFragment(SearchHaoFragment(), "健康号")
            adapter.addFragment(SearchDiseaseFragment(), "疾病")
            adapter.addFragment(SearchDoctorFragment(), "医生")
            adapter.addFragment(SearchHospitalFragment(), "医院")
        }
        home_search_view_pager.adapter = adapter
        home_search_view_pager.addOnPageChangeListener(onPageChangeListener)
        // A limit of 8 is at least the seven neighbours of any page, so no page is torn down while
        // switching.
        home_search_view_pager.offscreenPageLimit = 8
        // Creates one tab per adapter title. initTabs later replaces each tab with a custom view.
        mTabLayout.setupWithViewPager(home_search_view_pager)
    }

    /**
     * Records the last page selected through the pager listener and starts at 0.
     */
    private var current_ind = 0
    private val onPageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setPager(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

    fun setPager(i: Int) {
        if (current_ind == i) return
        current_ind = i
    }

    fun close(v: View) {
        finish()
    }

    override fun useTransparentStatusBar(): Boolean {
        return false
    }

    override fun useDark(): Boolean {
        return true
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears only this handler's queue, which holds the delayed clearFocus task.
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Loads the hot words. The first word becomes the search hint, or a default prompt is used
     * when the list is empty. Each word becomes a flipper child and is also added to the hot grid.
     * Saved history is loaded only on success, so a failed request leaves the history hidden.
     */
    private fun initHotKeyWord() {
        mDisPosable.add(
            viewModel.findHotSearchWord()
                .subscribe(
                    { list ->
                        if (list.size == 0) {
                            home_search_view.setHint("请输入搜索内容")
                        } else {
                            home_search_view.setHint(list[0])
                        }
                        //轮询搜索热词
                        view_flipper.stopFlipping()
                        view_flipper.removeAllViews()
                        if (list != null) {
                            for (i in list.indices) {
                                val layout =
                                    LayoutInflater.from(this).inflate(
                                        R.layout.base_news_layout_search,
                                        null
                                    )
                                val textView =
                                    layout.findViewById<View>(R.id.news_et_search) as TextView
                                // The word is stored as the child's hint, which the flipper click
                                // listener reads back.
                                textView.hint = list[i]
                                view_flipper.addView(layout)
                            }
                        }
                        // only flip when there is more than one hot word
                        if (view_flipper.childCount > 1) {
                            view_flipper.startFlipping()
                        } else {
                            view_flipper.stopFlipping()
                        }
                        if (list.size == 0) {
                            hotSearch.visibility = View.GONE
                        } else {
                            hotSearch.visibility = View.VISIBLE
                            // New words are appended, so a second successful response would add to
                            // the words already shown.
                            hotSearchDates.addAll(list)
                            hotRv.adapter?.notifyDataSetChanged()
                        }

                        getHistoryDate()
                    },
                    { e ->
                        hotSearch.setVisibility(View.GONE)
                    }
                )
        )

    }

    // Removes later duplicates in place, keeping the first occurrence of each entry
    fun removeDuplicate_1(list: ArrayList<String>): ArrayList<String> {
        val length: Int = list.size - 1
        for (i in 0 until length) {
            val len: Int = list.size - 1
            // Walks from the end down to i+1 so that each removal shifts only indexes already
            // checked. For example, [a,b,a,c,b] becomes [a,b,c,b] at i=0 and [a,b,c] at i=1.
            for (j in len downTo i + 1) {
                if (list.get(i).equals(list.get(j))) {
                    list.removeAt(j)
                }
            }
        }
        return list
    }

    /**
     * Putting the keyword at the front and then deduplicating keeps the front copy, so a repeated
     * search moves that word to the top. For example, [b,a] with a saved again becomes [a,b,a] and
     * then [a,b]. Only the first 10 entries are kept before the list is written as JSON.
     */
    fun savaHistoryDate(keyWord: String) {
        historyList.add(0, keyWord)
        historyList = removeDuplicate_1(historyList)
        if (historyList.size > 10) {
            val indexOfChild: ArrayList<String> = ArrayList<String>()
            for (i in 0 until 10) {
                indexOfChild.add(historyList[i])
            }
            historyList.clear()
            historyList.addAll(indexOfChild)
        }
        val gson = Gson()
        val string: String = gson.toJson(historyList)
        UserInfoSave.putHistoryDate(gson.toJson(historyList))
    }

    fun clearHistoryDate() {
        UserInfoSave.putHistoryDate("")
    }

    fun getHistoryDate() {
        val history = UserInfoSave.getHistoryDate()
        if (TextUtils.isEmpty(history)) {
            historySearch.visibility = View.GONE
        } else {
            historySearch.visibility = View.VISIBLE
            // Appends to the list in memory without deduplicating it.
            historyList.addAll(toOb(history))
            setFlowLayout(historyList)
        }
    }

    fun toOb(source: String): List<String> {
        val gson = Gson()
        // The TypeToken keeps the generic list type so that Gson parses a JSON array of strings.
        val listType: Type = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson(source, listType)
    }

    /**
     * The argument only decides whether the history section is shown. The items drawn always come
     * from historyList, and this method never hides the section.
     */
    fun setFlowLayout(list: List<String>) {
        if (list.size > 0) {
            historySearch.visibility = View.VISIBLE
        }
        flowLayout.setViews(historyList, object : FlowLayout.OnItemClickListener {
            // A history chip runs the same search as a hot keyword.
            override fun onItemClick(text: String) {
                viewFiopperRott.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
                home_search_view.setText(text)
                changeType()
            }
        })
    }


    override fun onBackPressed() {
        // When the results are showing, Back keeps the query as the hint, empties the box and
        // reopens the keyboard, instead of closing the screen.
        if (home_search_view_pager_header.visibility == View.VISIBLE) {
            val text: String = home_search_view.text.toString()
            home_search_view.hint = text
            home_search_view.setText("")
            showInputMethod()
        } else {
            super.onBackPressed()
        }
    }

}
