/*
 * Shows each doctor sort option as a text row with a check mark on the selected one. Tapping an
 * unselected option clears the adapter's selection, selects that option and passes it to the
 * DoctorTabManager as the new sort condition.
 */
package com.jd.healthy.daily.ui.fragment.search.doctor

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.DoctorSortBean
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.utils.DrawableHelper

class SortAdapter(recyclerView: RecyclerView, private val tabManager: DoctorTabManager) : BaseQuickAdapter<DoctorSortBean, BaseViewHolder>(
        recyclerView,
        R.layout.item_home_search_doctor_sort, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: DoctorSortBean, position: Int, isScrolling: Boolean) {
        helper.getView<TextView>(R.id.tv_search_doctor_sort_item).let {
            it.text = item.name
            it.isSelected = isSelected(item)
            DrawableHelper.setDrawableRight(it, if (isSelected(item)) R.mipmap.img_check_primary else 0)
            it.setOnClickListener {
                // Tapping the option that is already selected returns early, so setSortCondition
                // is not called again for the same sort.
                if (isSelected(item)) return@setOnClickListener
                unSelectAll()
                select(item)
                tabManager.setSortCondition(item)
            }
        }
    }
}
