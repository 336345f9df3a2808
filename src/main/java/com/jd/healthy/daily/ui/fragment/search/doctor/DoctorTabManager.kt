/*
 * Drives the sort and filter tabs of the doctor search screen, on top of the department and city
 * tabs the base manager provides. afterInitViews wires the views once. inflateView then fills the
 * sort list and filter chips from server data, keeping entries with fixed codes in a fixed order
 * and dropping the rest. Every click edits the shared filterCondition and calls
 * refreshFilterViews, which sets chip selection and the count badge from that condition rather
 * than from the views. onFilterConditionChanged turns the condition into a new SearchDoctorRequest
 * and posts it to the view model.
 */
package com.jd.healthy.daily.ui.fragment.search.doctor

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.SearchDoctorRequest
import com.jd.healthy.daily.http.bean.response.DoctorSortBean
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorFilter
import com.jd.healthy.daily.http.bean.response.ParamBaseDTO
import com.jd.healthy.daily.ui.fragment.search.base.DepartAndCityTabManager
import com.jd.healthy.daily.ui.fragment.search.base.TabItem
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.gone
import com.jd.healthy.lib.base.utils.isNotEmp
import com.jd.healthy.lib.base.utils.visible
import com.jd.healthy.lib.base.widget.SquareViewBed

class DoctorTabManager(
    context: BaseFragment,
    private val viewModel: HomeSearchViewModel,
) : DepartAndCityTabManager<DoctorFilterCondition, HomeSearchDoctorFilter>(context) {

    /**
     * Assigned only in initSort, so reading it before afterInitViews has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sortAdapter: SortAdapter

    override fun afterInitViews() {
        context.requireView().apply {
            findViewById<LinearLayout>(R.id.ll_search_doctor_condition_filter).setOnClickListener {
                // consume clicks so they don't reach the views below the filter panel
            }
        }
        // initSort has to run before inflateView, because inflateSort feeds this adapter.
        initSort()
        initFilter()
    }

    private fun initFilter() {
        context.requireView().findViewById<TextView>(R.id.tv_filter_ok).setOnClickListener {
            // Confirm only closes the panels, since chip and toggle clicks have already written
            // their choices into filterCondition.
            hideAll()
        }
        context.requireView().findViewById<TextView>(R.id.tv_filter_reset).setOnClickListener {
            // Reset clears the condition, then refreshFilterViews brings the chips, toggles and
            // badge back in line with it.
            filterCondition.reset()
            refreshFilterViews()
        }
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_famous).setOnClickListener {
            // The safe cast with an elvis default treats null or a non-Boolean as off, so the
            // first tap on an untouched condition goes null -> false -> true.
            filterCondition.famous = !(filterCondition.famous as? Boolean ?: false)
            refreshFilterViews()
        }
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_open_rx).setOnClickListener {
            filterCondition.openRx = !(filterCondition.openRx as? Boolean ?: false)
            refreshFilterViews()
        }
    }

    /**
     * Sets every selection state from filterCondition instead of toggling views, so it is correct
     * after any change or reset. Chips are matched by their tag, which inflateFilter sets to the
     * parameter code. A null list leaves all chips of that group unselected.
     */
    fun refreshFilterViews() {
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_famous).isSelected =
            filterCondition.famous as? Boolean ?: false
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_open_rx).isSelected =
            filterCondition.openRx as? Boolean ?: false
        context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_title).forEach {
            it.isSelected = filterCondition.doctorTypes?.contains(it.tag) ?: false
        }
        context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_service_type).forEach {
            it.isSelected = filterCondition.serviceTypes?.contains(it.tag) ?: false
        }
        handleFilterCount()
    }

    private fun initSort() {
        val sortList = context.requireView().findViewById<RecyclerView>(R.id.rv_search_doctor_condition_sort)
        sortList.layoutManager = LinearLayoutManager(context.context)
        sortAdapter = SortAdapter(sortList, this)
        sortList.adapter = sortAdapter
    }

    /**
     * The base class fills its own tabs first, and then the sort and filter parts read the same
     * server response.
     */
    override fun inflateView(newData: HomeSearchDoctorFilter) {
        super.inflateView(newData)
        inflateSort(newData)
        inflateFilter(newData)
    }

    /**
     * The base class reads these two lists from the response for the tabs it builds.
     */
    override fun getAreaList(filter: HomeSearchDoctorFilter) = filter.areaParamList
    override fun getDepartmentList(filter: HomeSearchDoctorFilter) = filter.departmentParamList


    private fun inflateSort(newData: HomeSearchDoctorFilter) {
        // sort code 5 is not offered; the rest are shown in the fixed order 3, 4, 2, 1
        val dtos = newData.sortParamList.filter {
            it.code != 5
        }.map {
            DoctorSortBean(it)
        }

        val sortList = mutableListOf<DoctorSortBean>()

        // Each firstOrNull keeps only the first bean with that id, so duplicates are dropped and
        // ids other than 3, 4, 2 and 1 never reach the list. Example: beans with ids 1, 2, 3, 6
        // give the list 3, 2, 1.
        dtos.firstOrNull {
            it.id == 3
        }.let {
            if (it != null) {
                sortList.add(it)
            }
        }

        dtos.firstOrNull {
            it.id == 4
        }.let {
            if (it != null) {
                sortList.add(it)
            }
        }

        dtos.firstOrNull {
            it.id == 2
        }.let {
            if (it != null) {
                sortList.add(it)
            }
        }

        dtos.firstOrNull {
            it.id == 1
        }.let {
            if (it != null) {
                sortList.add(it)
            }
        }

        sortAdapter.setNewData(sortList)
        // Picks the last entry of the ordered list, which is sort id 1 whenever the server sends
        // it. If none of ids 3, 4, 2 or 1 arrives, the list is empty and nothing is selected.
        sortList.lastOrNull()?.let { sortAdapter.select(it) }
    }

    private fun inflateFilter(newData: HomeSearchDoctorFilter) {
        val inflater = LayoutInflater.from(context.context)
        if (newData.serviceTypeParamList.isNotEmpty()) {
            // service types shown in the fixed order 1, 3
            val dtos = mutableListOf<ParamBaseDTO>()
            // Only codes 1 and 3 become chips, and when a code repeats, the first entry wins. Any
            // other service type from the server is ignored.
            newData.serviceTypeParamList.firstOrNull {
                it.code == 1
            }.let {
                if (it != null) {
                    dtos.add(it)
                }
            }
            newData.serviceTypeParamList.firstOrNull {
                it.code == 3
            }.let {
                if (it != null) {
                    dtos.add(it)
                }
            }
            context.requireView().findViewById<LinearLayout>(R.id.ll_search_doctor_service_type_container).visible()
            dtos.forEach {
                // Passing the SquareViewBed as parent with attachToRoot false gives the view the
                // right layout params without attaching it, and addView below attaches it.
                val textView = inflater.inflate(
                    R.layout.item_home_search_doctor_filter,
                    context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_service_type),
                    false
                ) as TextView
                // refreshFilterViews looks up this tag in serviceTypes to decide the chip's
                // selected state.
                textView.tag = it.code
                textView.text = it.value
                context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_service_type)
                    .addView(textView)
                // The lambda's view argument is ignored, and the outer it, the DTO, supplies the
                // code, so each chip toggles its own code.
                textView.setOnClickListener { _ ->
                   filterCondition.toggleServiceType(it.code)
                   refreshFilterViews()
                }
            }
        }

        if (newData.doctorTitleParamList.isNotEmpty()) {
            context.requireView().findViewById<LinearLayout>(R.id.ll_search_doctor_title_container).visible()
            // doctor titles shown in the fixed order 1, 2, 3
            val dtos = mutableListOf<ParamBaseDTO>()
            // Titles follow the same pattern: only codes 1, 2 and 3 are kept, first match each.
            newData.doctorTitleParamList.firstOrNull {
                it.code == 1
            }.let {
                if (it != null) {
                    dtos.add(it)
                }
            }
            newData.doctorTitleParamList.firstOrNull {
                it.code == 2
            }.let {
                if (it != null) {
                    dtos.add(it)
                }
            }
            newData.doctorTitleParamList.firstOrNull {
                it.code == 3
            }.let {
                if (it != null) {
                    dtos.add(it)
                }
            }
            dtos.forEach {
                val textView = inflater.inflate(
                    R.layout.item_home_search_doctor_filter,
                    context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_title),
                    false
                ) as TextView
                // refreshFilterViews matches this tag against doctorTypes.
                textView.tag = it.code
                textView.text = it.value
                context.requireView().findViewById<SquareViewBed>(R.id.svb_search_doctor_title)
                    .addView(textView)
                textView.setOnClickListener { _ ->
                    filterCondition.toggleDoctorTitle(it.code)
                    refreshFilterViews()
                }
            }
        }
        // Runs once after the chips exist, so they show any condition already held and the badge
        // count is current.
        refreshFilterViews()
    }

    /**
     * The badge is recomputed only when the base switch succeeds and the target index is 3.
     */
    override fun switchTab(pos: Int): Boolean {
        val result = super.switchTab(pos)
        if (result) {
            if (pos == 3) {
                handleFilterCount()
            }
        }
        return result
    }


    private fun handleFilterCount() {
        val count = filterCondition.conditionCount()
        // The label and badge are reset before the check, so a count of 0 leaves the badge hidden,
        // while a count of 2 shows it with the text 2.
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter).text = "筛选"
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_count).gone()
        if (count > 0) {
            context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_count).visible()
            context.requireView().findViewById<TextView>(R.id.tv_search_doctor_filter_count).text = count.toString()
        }

    }

    /**
     * Shows the picked sort's title on the sort tab and stores its id, which
     * onFilterConditionChanged copies into sortItem.
     */
    fun setSortCondition(sort: DoctorSortBean) {
        context.requireView().findViewById<TextView>(R.id.tv_search_doctor_sort).text = sort.title
        filterCondition.sortId = sort.id
        hideAll()
    }

    /**
     * Sort and filter tabs are appended after the base tabs, so their indices depend on how many
     * tabs super.initTabs returns.
     */
    override fun initTabs() : List<TabItem> {
        val result = mutableListOf<TabItem>()
        result.addAll(super.initTabs())
        result.add(TabItem(context.requireView().findViewById(R.id.tv_search_doctor_sort),
            context.requireView().findViewById(R.id.rv_search_doctor_condition_sort)))
        result.add(TabItem(context.requireView().findViewById(R.id.tv_search_doctor_filter),
            context.requireView().findViewById(R.id.ll_search_doctor_condition_filter)))
        return result
    }

    /**
     * Gives the base class a new condition object of the doctor-specific type.
     */
    override fun initCondition(): DoctorFilterCondition {
        return DoctorFilterCondition()
    }

    override fun onFilterConditionChanged() {
        // Each request is built fresh from the current query sentence, so any field not set below
        // keeps the request's default. The !! throws if searchDoctorRequest holds no value yet.
        val request = SearchDoctorRequest(viewModel.searchDoctorRequest.value!!.querySentence)
        // Flags are copied only when true, so false or null leaves the request field as
        // constructed.
        if (filterCondition.famous as? Boolean == true) {
            request.famous = filterCondition.famous!!
        }
        if (filterCondition.openRx as? Boolean == true) {
            request.openRx = filterCondition.openRx!!
        }
        filterCondition.sortId?.let { request.sortItem = it }
        // The lists are copied only when isNotEmp passes for them.
        if (filterCondition.serviceTypes.isNotEmp()) {
            request.doctorServiceTypeIds = filterCondition.serviceTypes!!
        }
        if (filterCondition.doctorTypes.isNotEmp()) {
            request.doctorTitleIds = filterCondition.doctorTypes!!
        }
        // The location and department ids are copied only when they are non-null.
        filterCondition.provinceId?.let { request.provinceId = it }
        filterCondition.cityId?.let { request.cityId = it }
        filterCondition.departId?.let { request.departmentId = it }
        filterCondition.secondDepartId?.let { request.secondDepartmentId = it }
        // postValue delivers the request to observers later on the main thread, not inline during
        // this call.
        viewModel.searchDoctorRequest.postValue(request)
    }
}
