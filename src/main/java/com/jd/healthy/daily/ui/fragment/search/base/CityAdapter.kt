/*
 * Drives both levels of a province-to-city picker with one adapter class. Built with a
 * secondAdapter, it lists provinces. Tapping one loads that province's areaDTOs into secondAdapter
 * and reports it through tabManager.setProvince. Built with null, it lists cities and reports the
 * tapped city through tabManager.setCity. Selection uses the base class's isSelected, select and
 * unSelectAll.
 */
package com.jd.healthy.daily.ui.fragment.search.base

import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.AreaParamDTO
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder

class CityAdapter(recyclerView: RecyclerView,
        private val secondAdapter: CityAdapter?,
                  private val tabManager: DepartAndCityTabManager<*, *>) :
        BaseQuickAdapter<AreaParamDTO, BaseViewHolder>(recyclerView,
                R.layout.item_home_search_hospital_department, arrayListOf()) {

    override fun convert(helper: BaseViewHolder, item: AreaParamDTO, position: Int, isScrolling: Boolean) {
        val view = helper.getView<View>(R.id.item_home_search_hospital_name).apply {
            isSelected = isSelected(item)
        }

        helper.setText(R.id.item_home_search_hospital_name, item.name)

        helper.getView<RelativeLayout>(R.id.item_home_search_hospital_department).setOnClickListener {
            // Tapping the row that is already selected does nothing, so tabManager is not told
            // again.
            if (isSelected(item)) {
                return@setOnClickListener
            }
            unSelectAll()
            select(item)
            // Without a second-level adapter this list holds cities, otherwise provinces
            if (secondAdapter == null) {
                tabManager.setCity(item)
            } else {
                // Selection in the city list is cleared before its data is replaced, so no city
                // stays marked under a different province.
                secondAdapter.unSelectAll()
                secondAdapter.setNewData(item.areaDTOs)
                tabManager.setProvince(item)
            }
        }
    }
}
