/*
 * Runs the department and location filter tabs on the fragment's view. Each tab opens its content
 * panel over a shared background. Two linked list pairs write picks into filterCondition: primary
 * and secondary departments, and provinces and cities. Subclasses supply the condition object,
 * pull both lists out of FILTER data and react to changes. A copy of the condition is taken when a
 * panel opens. hideAll compares against that copy when the panel closes and calls
 * onFilterConditionChanged only if they differ. The fragment's view must already exist at
 * construction, because init looks up views right away.
 */
package com.jd.healthy.daily.ui.fragment.search.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.AreaParamDTO
import com.jd.healthy.daily.http.bean.response.DepartmentParamDTO
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.isNotEmp
import com.jd.healthy.lib.base.utils.isNotVisibility
import com.jd.healthy.lib.base.utils.visible

/**
 * 医院/医生搜索的科室与城市筛选标签管理
 *
 */
abstract class DepartAndCityTabManager<CONDITION, FILTER>(val context: BaseFragment) where CONDITION : DepartAndCityFilterCondition {
    /**
     * Returns the department tab first and the location tab second. The position in this list is
     * the index that switchTab receives and curIndex stores.
     */
    open fun initTabs(): List<TabItem> {
        val list = mutableListOf<TabItem>()
        val tab1 = context.view!!.findViewById<TextView>(R.id.tv_search_doctor_room)!!
        val content1 = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_room)
        list.add(TabItem(tab1, content1))

        val tab2 = context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!
        val content2 = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_location)
        list.add(TabItem(tab2, content2))

        return list
    }

    /**
     * Filled once in initViews, so click-listener indices match list positions.
     */
    private val tabList = mutableListOf<TabItem>()

    /**
     * Property initializers and init blocks run in declaration order, so filterCondition is set
     * before initViews reads it.
     */
    val filterCondition: CONDITION = initCondition()
    /**
     * Snapshot taken when a panel opens; hideAll compares against it to decide whether to report a
     * change.
     */
    private var preFilterCondition: CONDITION? = null

    /**
     * -1 means no panel is open; otherwise it is the tabList index of the open tab.
     */
    private var curIndex: Int = -1
    /**
     * Assigned in initDepartmentRv and initCityRv during init; inflateDepart and inflateLocation
     * depend on them.
     */
    private lateinit var departmentAdapter: DepartmentAdapter
    private lateinit var secondDepartmentAdapter: DepartmentAdapter
    private lateinit var provinceAdapter: CityAdapter
    private lateinit var cityAdapter: CityAdapter

    /**
     * Runs from the constructor, so subclass overrides of initTabs and afterInitViews execute
     * before the subclass's own property initializers.
     */
    init {
        initViews()
    }

    /**
     * 筛选内容发生变化
     */
    abstract fun onFilterConditionChanged()

    /**
     * 初始化业务筛选条件
     */
    abstract fun initCondition(): CONDITION

    /**
     * 科室数据
     */
    abstract fun getDepartmentList(newData: FILTER): List<DepartmentParamDTO>

    /**
     * 城市（地区）数据
     */
    abstract fun getAreaList(newData: FILTER): List<AreaParamDTO>

    /**
     * Overrides must call super so the tab container becomes visible and both lists receive data.
     */
    @CallSuper
    open fun inflateView(newData: FILTER) {
        context.view!!.findViewById<LinearLayout>(R.id.ll_doctor_tab_container).visible()
        //        获取科室数据并显示
        inflateDepart(getDepartmentList(newData))

        //        获取城市（地区）数据并显示
        inflateLocation(getAreaList(newData))
    }

    /**
     * 初始化科室数据
     */
    fun inflateDepart(newData: List<DepartmentParamDTO>) {
        // Preselects only when the first entry has sub-departments: the first primary and its
        // first sub item. Otherwise the secondary list is cleared. Example: [all (no subs),
        // internal medicine (subs)] takes the else branch, so the left list fills and the right
        // stays empty. Neither branch touches filterCondition or the tab label.
        if (newData.isNotEmp() && newData[0].subDepartList.isNotEmp()) {
            val firstDepart = newData[0]
            // ArrayList(newData) gives the adapter its own list instance.
            departmentAdapter.setNewData(ArrayList(newData))
            departmentAdapter.select(firstDepart)
            secondDepartmentAdapter.setNewData(firstDepart.subDepartList)
            secondDepartmentAdapter.select(firstDepart.subDepartList[0])
        } else {
            departmentAdapter.setNewData(ArrayList(newData))
            secondDepartmentAdapter.clearData()
        }
    }

    /**
     * 初始化城市（地区）数据
     */
    fun inflateLocation(newData: List<AreaParamDTO>) {
        // Unlike inflateDepart, this also sets the selected flag on the DTOs themselves before
        // handing them to the adapters.
        if (newData.isNotEmp() && newData[0].areaDTOs.isNotEmp()) {
            val firstProvince = newData[0]
            firstProvince.selected = true
            firstProvince.areaDTOs[0].selected = true
            provinceAdapter.setNewData(ArrayList(newData))
            provinceAdapter.select(firstProvince)
            cityAdapter.setNewData(firstProvince.areaDTOs)
            cityAdapter.select(firstProvince.areaDTOs[0])
        } else {
            provinceAdapter.setNewData(ArrayList(newData))
            cityAdapter.clearData()
        }
    }

    /**
     * The secondary adapter is built first because the primary takes it as its second adapter.
     * Passing null marks the leaf level, whose clicks go to setSecondDepartment.
     */
    private fun initDepartmentRv() {
        // 二级科目
        val rightList = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_room).findViewById<RecyclerView>(R.id.rv_right)
        rightList.layoutManager = LinearLayoutManager(context.context)
        secondDepartmentAdapter = DepartmentAdapter(rightList, null, this)
        rightList.adapter = secondDepartmentAdapter

        // 一级科目
        val leftList = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_room).findViewById<RecyclerView>(R.id.rv_left)
        leftList.layoutManager = LinearLayoutManager(context.context)
        departmentAdapter = DepartmentAdapter(leftList, secondDepartmentAdapter, this)
        leftList.adapter = departmentAdapter
    }

    /**
     * cityAdapter is created first so it can be passed to provinceAdapter, mirroring the
     * department setup.
     */
    private fun initCityRv() {
        // 地区
        val rightList = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_location).findViewById<RecyclerView>(R.id.rv_right)
        rightList.layoutManager = LinearLayoutManager(context.context)
        cityAdapter = CityAdapter(rightList, null, this)
        rightList.adapter = cityAdapter

        // 省份
        val leftList = context.view!!.findViewById<View>(R.id.ll_search_doctor_condition_location).findViewById<RecyclerView>(R.id.rv_left)
        leftList.layoutManager = LinearLayoutManager(context.context)
        provinceAdapter = CityAdapter(leftList, cityAdapter, this)
        leftList.adapter = provinceAdapter
    }

    private fun initViews() {
        tabList.addAll(initTabs())
        // 获取条件
        initCondition()
        // Tapping the dimmed background closes whichever panel is open.
        context.view!!.findViewById<FrameLayout>(R.id.fl_filter_condition_bg)!!.setOnClickListener {
            hideAll()
        }
        tabList.forEachIndexed { index, tabItem ->
            (tabItem.tab.parent as ViewGroup).setOnClickListener {
                switchTab(index)
            }
        }
        //初始化RecycleView
        initDepartmentRv()
        initCityRv()
        // Called last, after all adapters exist.
        afterInitViews()
    }

    @CallSuper
    open fun afterInitViews() {
    }

    /**
     * Returns false when pressing the open tab closes it, and true when a panel is shown. Example:
     * curIndex 0, pos 1 means no new snapshot, panel 1 shows and panel 0 hides, and the result is
     * true.
     */
    @CallSuper
    open fun switchTab(pos: Int): Boolean {
        // Taken only when no panel is open, so closing a tab by pressing it again, or switching to
        // another tab, compares against the state of the moment the panel opened. The cast is
        // unchecked and relies on copy returning the concrete CONDITION type.
        if (curIndex == -1) preFilterCondition = filterCondition.copy() as CONDITION
        if (curIndex == pos) {
            hideAll()
            return false
        }
        // setSelected shows the chosen tab's content and hides every other panel.
        tabList.forEachIndexed { index, tab ->
            tab.setSelected(index == pos)
        }
        context.view!!.findViewById<FrameLayout>(R.id.fl_filter_condition_bg)!!.visible()
        curIndex = pos
        return true
    }

    fun hideAll() {
        // The early return keeps a second call from firing onFilterConditionChanged again once the
        // panel is already closed.
        if (context.view!!.findViewById<FrameLayout>(R.id.fl_filter_condition_bg)!!.isNotVisibility()) {
            return
        }
        tabList.forEach {
            it.setSelected(false)
        }
        context.view!!.findViewById<FrameLayout>(R.id.fl_filter_condition_bg)!!.gone()
        curIndex = -1
        // Change detection relies on CONDITION's equality against the snapshot taken in switchTab.
        if (preFilterCondition != filterCondition) {
            onFilterConditionChanged()
        }
    }

    /**
     * A real area has a positive id and level. Level 1 sets the province and clears the city;
     * deeper levels set the city and keep the province. An "all" entry follows the else branch.
     * Example: province 5 is chosen and the "all" city row (id 0) is tapped. provinceId stays 5,
     * cityId becomes null and the label shows province 5's name.
     */
    fun setCity(city: AreaParamDTO) {
        if (city.id > 0 && city.areaLevel > 0) {
            context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!.text = city.name
            if (city.areaLevel == 1) {
                filterCondition.provinceId = city.id
                filterCondition.cityId = null
            } else {
                filterCondition.cityId = city.id
            }
        } else {
            //地区 全部*下 选中全部
            if (provinceAdapter.isSelected(0)) {
                context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!.text = city.name
                filterCondition.cityId = null
                filterCondition.provinceId = null
            }
            // 地区 非全部*下 选中全部
            else {
                filterCondition.provinceId?.let { pId ->
                    val province = provinceAdapter.data.findLast {
                        return@findLast pId == it.id
                    }
                    context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!.text = province?.name
                    filterCondition.cityId = null

                } ?: run {
                    // With no province id set, the first province row's name is used. This assumes
                    // the province list is not empty.
                    val province = provinceAdapter.data.first()
                    context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!.text = province?.name
                    filterCondition.cityId = null
                }

            }
        }
        // Every path ends by closing the panel, which may report a change.
        hideAll()
    }

    /**
     * Unlike setCity, this leaves the panel open so a city can still be picked. An id of 0 counts
     * as "all" and clears provinceId.
     */
    fun setProvince(province: AreaParamDTO) {
        context.view!!.findViewById<TextView>(R.id.tv_search_doctor_location)!!.text = province.name
        filterCondition.provinceId = province.id
        if (province.id == 0L) {
            filterCondition.provinceId = null
        }
        filterCondition.cityId = null
    }

    /**
     * Called by the primary list's click. secondDepartId is reset because it belonged to the
     * previously chosen parent.
     */
    fun setDepartment(depart: DepartmentParamDTO) {
        context.view!!.findViewById<TextView>(R.id.tv_search_doctor_room)!!.text = depart.departName
        filterCondition.departId = depart.id
        if (depart.id == 0L) {
            filterCondition.departId = null
        }
        filterCondition.secondDepartId = null
    }

    /**
     * Only a positive id and level update the label. Otherwise the label keeps the primary name
     * set by setDepartment, and the sub filter is cleared.
     */
    fun setSecondDepartment(depart: DepartmentParamDTO) {
        if (depart.id > 0 && depart.departLevel > 0) {
            context.view!!.findViewById<TextView>(R.id.tv_search_doctor_room)!!.text = depart.departName
            filterCondition.secondDepartId = depart.id
        } else {
            filterCondition.secondDepartId = null
        }
        hideAll()
    }

}
