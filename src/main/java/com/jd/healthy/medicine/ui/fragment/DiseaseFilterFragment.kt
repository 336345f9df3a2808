/*
 * Shows disease classes in a two-column grid inside a parent dialog and reports the user's choice
 * back through an activity-scoped view model. The class list comes from the view model's
 * classesData LiveData and replaces the adapter's data on each emission. Picking the all-diseases
 * row sends Pair(true, -1), while picking a class sends Pair(false, its id) to mutableLiveData.
 * Either choice then dismisses the parent JDDialogFragment. The class named in the arguments is
 * highlighted in red.
 */
package com.jd.healthy.medicine.ui.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseFragment
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.http.bean.response.DiseaseClassBean
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel
import kotlinx.android.synthetic.main.fragment_disease_filter.*
import kotlinx.android.synthetic.main.fragment_disease_filter.view.*

class DiseaseFilterFragment : BaseFragment() {

    companion object {
        val DISEASE_NAME = "disease_name"
    }

    var className = ""
    // Scoped to the activity, so this fragment shares one AllDiseaseViewModel instance with other
    // fragments of the same activity.
    private val viewmodel by lazy {
        ViewModelProviders.of(requireActivity()).get(AllDiseaseViewModel::class.java)
    }

    // Built on mRootView.recyclerView, so first access needs the root view to exist; the list
    // starts empty until classesData emits.
    private val adapter by lazy {
        DiseaseFilterAdapter(mRootView.recyclerView, R.layout.item_disease_filter, arrayListOf())
    }

    // Order matters: the adapter is attached before the LiveData is observed. Without arguments,
    // className stays an empty string.
    override fun init() {
        arguments?.let {
            className = it.getString(DISEASE_NAME)
            if (className == "全部疾病") {
                tvAllDisease.setTextColor(ContextCompat.getColor(requireActivity(), R.color.FFD9222A))
                tvAllDisease.background = ContextCompat.getDrawable(requireContext(), R.drawable.select_red_corner_bg)
            }
        }
        setClickListener()
        initAdapter()
        getDiseaseClass()
    }

    private fun getDiseaseClass() {
        // Each emission swaps in the whole list via setNewData rather than merging it.
        viewmodel.classesData.observe(this, Observer {
            adapter.setNewData(it)
        })
    }

    override fun getLayoutId() = R.layout.fragment_disease_filter

    private fun initAdapter() {
        mRootView.recyclerView.layoutManager = GridLayoutManager(activity, 2)

        mRootView.recyclerView.adapter = adapter
    }

    private fun setClickListener() {
        mRootView.ivClose.setOnClickListener {
            (parentFragment as? JDDialogFragment)?.dismiss()
        }

        mRootView.tvAllDisease.setOnClickListener {
            // The true flag with -1 in the id slot marks the all-diseases choice; postValue hands
            // the value over to the main thread later.
            viewmodel.mutableLiveData.postValue(Pair(true,-1))
            (parentFragment as? JDDialogFragment)?.dismiss()
        }

    }

    inner class DiseaseFilterAdapter(recyclerView: RecyclerView, layoutResId: Int, data: List<DiseaseClassBean>) : BaseQuickAdapter<DiseaseClassBean, BaseViewHolder>(recyclerView, layoutResId, data) {
        /**
         * Taken from the first bound row and used as the layout's original look when restoring
         * recycled rows.
         */
        private var defaultTextColors: ColorStateList? = null
        private var defaultBackground: Drawable.ConstantState? = null

        override fun convert(helper: BaseViewHolder, item: DiseaseClassBean, position: Int, isScrolling: Boolean) {
            helper.setText(R.id.tvDisease, item.className)
            val tvDisease = helper.getView<TextView>(R.id.tvDisease)
            if (defaultTextColors == null) {
                defaultTextColors = tvDisease.textColors
                // The constant state is kept so that each restored row gets its own drawable from
                // newDrawable instead of sharing one instance.
                defaultBackground = tvDisease.background?.constantState
            }
            // Only the class whose name matches the one passed in arguments is drawn in red.
            // Recycled holders that do not match are restored to the layout's original look.
            if (item.className == className){
                helper.getView<TextView>(R.id.tvDisease).setTextColor(ContextCompat.getColor(requireActivity(), R.color.FFD9222A))
                helper.getView<TextView>(R.id.tvDisease).background = ContextCompat.getDrawable(requireContext(), R.drawable.select_red_corner_bg)
            } else {
                defaultTextColors?.let { tvDisease.setTextColor(it) }
                tvDisease.background = defaultBackground?.newDrawable()
            }

            helper.getView<TextView>(R.id.tvDisease).setOnClickListener {
                // The value is set synchronously, unlike postValue above, so active observers get
                // it before the dialog is dismissed.
                viewmodel.mutableLiveData.value = Pair(false,item.id)
                (parentFragment as? JDDialogFragment)?.dismiss()
            }
        }
    }

    class DividerItemDecoration(context: Context?) : RecyclerView.ItemDecoration() {
        var itemSize = 0
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewHolder = parent.getChildViewHolder(view)
            //两列的间隔
            val decoration: Int = (parent.measuredWidth - view.layoutParams.width * 2) / (2)
            // Even adapter positions fall in the first column. Both columns get itemSize as a
            // bottom gap, and only the second column is shifted right.
            if ((viewHolder.adapterPosition % 2) == 0) {//第一列
                outRect.set(0, 0, 0, itemSize)
            } else {//第二列
                outRect.set(decoration, 0, 0, itemSize)
            }
        }

        init {
            // Converts 10dp to pixels once for this decoration, for example 20px at a density of
            // 2.
            itemSize = DpiUtils.dpToPx(context, 10f)
        }
    }
}
