/*
 * One adapter class serves both department levels. A non-null secondAdapter makes it the primary
 * list: a click refills the secondary list and records the parent. A null secondAdapter makes it
 * the leaf list: a click reports the final pick, and setSecondDepartment then closes the panel.
 */
package com.jd.healthy.daily.ui.fragment.search.base

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.DepartmentParamDTO
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class DepartmentAdapter(recyclerView: RecyclerView, private val secondAdapter: DepartmentAdapter?, private val tabManager: DepartAndCityTabManager<*, *>) : BaseQuickAdapter<DepartmentParamDTO, BaseViewHolder>(recyclerView, R.layout.item_home_search_hospital_department, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: DepartmentParamDTO, position: Int, isScrolling: Boolean) {
        // Selection state is rebound on every bind so recycled rows show the right highlight.
        helper.getView<View>(R.id.item_home_search_hospital_name).isSelected = isSelected(item)
        helper.setText(R.id.item_home_search_hospital_name, item.departName)
        helper.getView<RelativeLayout>(R.id.item_home_search_hospital_department).setOnClickListener {
            // Tapping the already-selected row does nothing, so callbacks are not repeated.
            if (isSelected(item)) {
                return@setOnClickListener
            }
            unSelectAll()
            select(item)
            if (secondAdapter == null) {
                tabManager.setSecondDepartment(item)
            } else {
                // The secondary selection is cleared before the new sub-list loads, so nothing is
                // preselected in it.
                secondAdapter.unSelectAll()
                secondAdapter.setNewData(item.subDepartList)
                tabManager.setDepartment(item)
            }
        }
    }

}
