/*
 * Shows a two-pane medicine category browser: the left list holds parent categories and the right
 * list holds the child categories of the parent that is currently highlighted. The view model's
 * fetch fills both lists, marking the first parent as highlighted. Tapping a parent swaps the
 * right list's data, and tapping a child opens MedicineListActivity with that child's id and name.
 * Selection lives as flags on the data items themselves, and each adapter remembers the last
 * flagged item so it can clear that flag on the next tap. The search box only navigates to a
 * separate search screen.
 */
package com.jd.healthy.medicine.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.http.bean.response.MedicineClassParentResponse
import com.jd.healthy.medicine.http.bean.response.MedicineClassResponse
import com.jd.healthy.medicine.viewmodel.SearchMedicineViewModel

class SearchMedicineActivity : BaseTitleActivity() {
    /**
     * Created lazily on first access and obtained through ViewModelProviders, so it is scoped to
     * this activity.
     */
    private val viewModel: SearchMedicineViewModel by lazy {
        ViewModelProviders.of(this).get(SearchMedicineViewModel::class.java)
    }

    override fun getLayoutContentId(): Int {
        return R.layout.activity_search_medicine
    }

    /**
     * Lazy because findViewById only works once the content layout is in place; the first access
     * happens in initLeftAdapter, after that point.
     */
    private val leftAdapter: LeftAdapter by lazy {
        LeftAdapter(
            findViewById(R.id.rvLeft), R.layout.item_medicine_class_left,
            ArrayList()
        )
    }
    private val rightAdapter: RightAdapter by lazy {
        RightAdapter(
            findViewById(R.id.rvRight), R.layout.item_medicine_class_right,
            ArrayList()
        )
    }
    /**
     * Both fonts are read by LeftAdapter.convert, so they must be assigned before the left list
     * binds any row, or reading the lateinit property throws.
     */
    private lateinit var normalType: Typeface
    private lateinit var boldType: Typeface


    override fun contentInit() {
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        findViewById<EditText>(R.id.etSearch).hint = "请输入您想要找的药品"
        // With focus disabled, tapping the field does not start editing; the tap only reaches the
        // click listener below, which opens the search screen.
        findViewById<EditText>(R.id.etSearch).isFocusable = false

        findViewById<EditText>(R.id.etSearch).setOnClickListener {
            Navigater.gotoSearchDiseaseMedicine(SearchDiseaseMedicineActivity.SEARCH_MEDICINE)
        }

        initLeftAdapter()
        initRightAdapter()
        fetchMedicineClass()
     boldType = Typeface.createFromAsset(assets, "fonts/FZTYSK.ttf")
    normalType = Typeface.createFromAsset(assets, "fonts/FZBIAOYSK.ttf")
    }

    private fun initRightAdapter() {
        findViewById<RecyclerView>(R.id.rvRight).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvRight).adapter = rightAdapter
    }

    private fun initLeftAdapter() {
        findViewById<RecyclerView>(R.id.rvLeft).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvLeft).adapter = leftAdapter
    }

    private fun fetchMedicineClass() {
        viewModel.fetchMedicineClass()
            .filter {
                !it.isNullOrEmpty()
            }.mySubscribe { list ->
                list[0].isClick = true
                leftAdapter.setNewData(list)
                // INVISIBLE rather than GONE keeps the right list's space in the layout while the
                // placeholder text shows; this branch is repeated in the left row click handler.
                if (list[0].classes.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvNoMedicine).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvRight).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tvNoMedicine).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.rvRight).visibility = View.VISIBLE
                    rightAdapter.setNewData(list[0].classes)
                }
            }
    }

    override fun useDark(): Boolean {
        return true
    }

    override fun initTitle() {
        // The left title image acts as a back button that closes this screen.
        builder.setLeftImage(R.mipmap.title_back)
            .setLeftOnClickListener {
                finish()
            }.setTitleText(
                "寻好药"
            )
    }

    inner class RightAdapter(
        recyclerView: RecyclerView,
        layoutResId: Int,
        data: MutableList<MedicineClassResponse>
    ) : BaseQuickAdapter<MedicineClassResponse, BaseViewHolder>(
        recyclerView,
        layoutResId,
        data
    ) {

        /**
         * Set only during convert, to the last bound item whose flag is true. Tracking it lets a
         * tap clear the old selection without scanning the data.
         */
        var isSelected: MedicineClassResponse? = null

        override fun convert(
            helper: BaseViewHolder,
            item: MedicineClassResponse,
            position: Int,
            isScrolling: Boolean
        ) {
            helper.setText(R.id.tvClass, item.name)
            if (item.isSelected) {
                isSelected = item
                helper.getView<TextView>(R.id.tvClass)
                    .setTextColor(ContextCompat.getColor(this@SearchMedicineActivity, R.color.FFD9222A))
                (helper.getView<View>(R.id.selected) as ImageView).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.tvClass)
                    .setTextColor(ContextCompat.getColor(this@SearchMedicineActivity, R.color.FF333333))
                (helper.getView<View>(R.id.selected) as ImageView).visibility = View.GONE
            }

            // Tracing a tap when child A is highlighted and B is tapped: A's flag is cleared, B's
            // is set, and the full rebind draws B in the highlight colour and stores B in
            // isSelected.
            helper.getView<TextView>(R.id.tvClass).setOnClickListener {
                isSelected?.isSelected = false
                item.isSelected = true
                notifyDataSetChanged()
                // The class id and name travel as extras under MedicineListActivity's keys.
                bundleOf(
                    MedicineListActivity.MEDICINE_CLASSID to data[position].classId,
                    MedicineListActivity.MEDICINE_CLASSNME to item.name
                ).apply {
                    startActivity(
                        Intent(
                            this@SearchMedicineActivity,
                            MedicineListActivity::class.java
                        ).putExtras(this)
                    )
                }

            }
        }
    }

    inner class LeftAdapter(
        recyclerView: RecyclerView,
        layoutResId: Int,
        data: MutableList<MedicineClassParentResponse>
    ) : BaseQuickAdapter<MedicineClassParentResponse, BaseViewHolder>(
        recyclerView,
        layoutResId,
        data
    ) {
        /**
         * Same role as isSelected in RightAdapter: it holds the last highlighted parent seen
         * during binding.
         */
        var isClickData: MedicineClassParentResponse? = null

        override fun convert(
            helper: BaseViewHolder,
            item: MedicineClassParentResponse,
            position: Int,
            isScrolling: Boolean
        ) {
            helper.setText(R.id.tvMedicineClass, item.name)
            if (item.isClick) {
                isClickData = item
                helper.getView<View>(R.id.view).visibility = View.VISIBLE
                (helper.getView<View>(R.id.tvMedicineClass) as TextView)
                    .background =
                    ContextCompat.getDrawable(this@SearchMedicineActivity, R.color.white)
                (helper.getView<TextView>(R.id.tvMedicineClass)).typeface=boldType
            } else {
                helper.getView<View>(R.id.view).visibility = View.GONE
                (helper.getView<View>(R.id.tvMedicineClass) as TextView)
                    .background =
                    ContextCompat.getDrawable(this@SearchMedicineActivity, R.color.FFF6F8FB)
                (helper.getView<TextView>(R.id.tvMedicineClass)).typeface=normalType
            }
            (helper.getView<TextView>(R.id.tvMedicineClass)).setOnClickListener {
                // Only one parent stays flagged: the previous one is cleared before the tapped one
                // is marked. The rebind then moves the bold font, white background and marker view
                // to the tapped row.
                isClickData?.isClick = false
                item.isClick = true
                notifyDataSetChanged()
                // An empty child list shows the placeholder and keeps the previous children in
                // rightAdapter; they are only hidden, not replaced.
                if (item.classes.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvNoMedicine).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvRight).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tvNoMedicine).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.rvRight).visibility = View.VISIBLE
                    rightAdapter.setNewData(item.classes)
                }
            }
        }
    }

}
