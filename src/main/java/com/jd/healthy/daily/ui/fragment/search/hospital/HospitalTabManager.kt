/*
 * Fits the shared department-and-city tab manager to hospital search. The area and department tab
 * lists come straight from the hospital filter response. When the user changes a tab's condition,
 * it builds a new SearchHospitalRequest from the current query and the chosen ids. It then posts
 * that request to the view model, whose observer in SearchHospitalFragment clears the list and
 * fetches again.
 */
package com.jd.healthy.daily.ui.fragment.search.hospital

import com.jd.healthy.daily.http.bean.request.SearchHospitalRequest
import com.jd.healthy.daily.http.bean.response.AreaParamDTO
import com.jd.healthy.daily.http.bean.response.DepartmentParamDTO
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalFilter
import com.jd.healthy.daily.ui.fragment.search.base.DepartAndCityFilterCondition
import com.jd.healthy.daily.ui.fragment.search.base.DepartAndCityTabManager
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.ui.fragment.BaseFragment

class HospitalTabManager(context: BaseFragment, val viewModel: HomeSearchViewModel) : DepartAndCityTabManager<DepartAndCityFilterCondition,HomeSearchHospitalFilter>(context) {
    override fun getAreaList(filter: HomeSearchHospitalFilter): MutableList<AreaParamDTO> {
        return filter.areaParamList
    }

    override fun getDepartmentList(filter: HomeSearchHospitalFilter): MutableList<DepartmentParamDTO> {
        return filter.departmentParamList
    }

    override fun onFilterConditionChanged() {
        // The !! throws if no request has been posted yet, so a filter change is expected only
        // after a search exists.
        var value = viewModel.searchHospitalRequest.value!!
        // A fresh request carries over only the query sentence; page and location are set again by
        // fetchDataByPage before the next call.
        var request = SearchHospitalRequest(value.querySentence)
        // Null ids are skipped, so each such field keeps whatever the SearchHospitalRequest
        // constructor gives it.
        filterCondition.provinceId?.let {
            request.provinceId = it
        }
        filterCondition.cityId?.let {
            request.cityId = it
        }
        filterCondition.departId?.let {
            request.departmentId = it
        }
        viewModel.searchHospitalRequest.postValue(request)
    }

    override fun initCondition(): DepartAndCityFilterCondition {
        return DepartAndCityFilterCondition()
    }

}
