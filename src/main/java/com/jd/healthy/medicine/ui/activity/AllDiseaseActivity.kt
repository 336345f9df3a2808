/*
 * Shows a list of diseases sorted by initial, with a bubble scroller at the side that jumps
 * between initial sections, and lets the user switch between all diseases and one disease class
 * through a filter dialog. The launch extras decide whether the full list or a single class is
 * loaded. Both loads go through the view model and end in refreshData, which sorts the list and
 * resets the list adapter and the section adapter together. Loaded lists are kept in allDiseases
 * and classDiseases, so later filter choices that arrive through the view model's mutableLiveData
 * reuse them before fetching again. The mProgrammaticScroll flag keeps a jump made from the
 * scroller from coming back as a highlight change.
 */
package com.jd.healthy.medicine.ui.activity

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.sidebar.ScrollerListener
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity
import com.jd.healthy.lib.base.utils.DpiUtils
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.http.bean.response.DiseaseBean
import com.jd.healthy.medicine.http.bean.response.DiseaseClassBean
import com.jd.healthy.medicine.ui.adapter.DiseaseScrollerAdapter
import com.jd.healthy.medicine.ui.fragment.DiseaseFilterFragment
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel
import kotlinx.android.synthetic.main.activity_all_disease.*
import java.util.Comparator

@Route(path = "/medicine/allDiseaseActivity")
class AllDiseaseActivity : BaseTitleActivity() {
    private  var adapter: DiseaseAdapter? = null
    private  var mContactScrollerAdapter: DiseaseScrollerAdapter? = null
    /**
     * Starts true, so the first onScrolled callback is skipped. After that, each jump made from
     * the scroller sets it and the next onScrolled clears it, so the list does not override the
     * section the user just picked.
     */
    private var mProgrammaticScroll: Boolean = true
    override fun getLayoutContentId(): Int {
        return R.layout.activity_all_disease
    }
    /**
     * Holds the full list, filled by fetchData() and reused when the filter picks all diseases.
     */
    private var allDiseases : MutableList<DiseaseBean> = mutableListOf()
    /**
     * Holds the classes with their diseases. It is only appended to, so lookups by id take the
     * first match.
     */
    private var classDiseases : MutableList<DiseaseClassBean> = mutableListOf()
    private val viewmodel: AllDiseaseViewModel by lazy {
        ViewModelProviders.of(this).get(AllDiseaseViewModel::class.java)
    }
    companion object {
        /**
         * Filter dialog height in dp, converted to pixels in showFilterPopuWindow.
         */
        val POPU_HEIGHT = 313f
    }
    override fun contentInit() {
        tvCancel.visibility = View.GONE
        etSearch.isFocusable = false
        setListener()
        // The adapters are built over an empty list first, so the list and the scroller are wired
        // before any response arrives. refreshData later swaps the data in.
        initAdapter(arrayListOf())
        intent?.let {
            val fetchAll = it.getBooleanExtra("disease_all_class", false)
            val diseaseClassId =
                it.getIntExtra("disease_class_id", -1)
            builder.setTitleText(it.getStringExtra("disease_class_name"))
            // In the all-classes case the class list is still fetched, with -1. That call only
            // stores and posts the classes and does not replace the shown list.
            if (fetchAll) {
                fetchData()
                fetchData(-1)
            } else {
                fetchData(diseaseClassId)
            }
        }
    }

    private fun fetchData() {
        mDisPosable.add(viewmodel.fetchAllDisease().mySubscribe {
            allDiseases.addAll(it)
            refreshData(it)
            tvDiseaseClasses.text = "全部疾病"
        })
    }

    private fun fetchData(classId: Int) {
        mDisPosable.add(viewmodel.fetchDiseaseClasses().mySubscribe {
            classDiseases.addAll(it)
            // Only a non-empty class list is posted to classesData.
            if (classDiseases.isNotEmpty())
                viewmodel.classesData.postValue(classDiseases)
            if (classId != -1) {
                // first throws NoSuchElementException if no class has the requested id.
                it.first {
                    it.id == classId
                }.apply {
                    refreshData(diseases)
                    // Must come after refreshData, which resets the label to the all-diseases
                    // text. In the other order the class name would be overwritten.
                    tvDiseaseClasses.text = this.className
                }
            }
        })
    }

    /**
     * Runs after every load and filter change, and hides the bubble scroller when the list is
     * empty.
     */
    private fun refreshData(data: MutableList<DiseaseBean>) {
        if (data.isEmpty())
            bubbleScroller.visibility = View.GONE
        else
            bubbleScroller.visibility = View.VISIBLE
        // Sorts the given list in place, so the stored list or the class's own diseases list is
        // reordered too. For initials "#", "B", "A" the order becomes A, B, #.
        data.sortWith(c1)
        adapter?.setNewData(data)
        mContactScrollerAdapter?.resetData(data)
        // The highlight goes back to section 0 because the new list starts at its top.
        bubbleScroller.showSectionHighlight(0)
        bubbleScroller.notifySectionsChanged()
        tvDiseaseClasses.text = "全部疾病"
    }

    private fun initAdapter(data: List<DiseaseBean>) {

        if (data.isEmpty()) {
            bubbleScroller.visibility = View.GONE
        }
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = DiseaseAdapter(recyclerView, R.layout.item_disease, data)
        recyclerView.adapter = adapter
        mContactScrollerAdapter = DiseaseScrollerAdapter(data)
        bubbleScroller.setScrollerListener(mScrollerListener)
        bubbleScroller.setSectionScrollAdapter(mContactScrollerAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Takes the one callback caused by a scroller jump, or the first callback, without
                // changing the highlight.
                if (mProgrammaticScroll) {
                    mProgrammaticScroll = false
                    return
                }
                // Maps the first fully visible row to its section, so the highlight follows the
                // user's own scrolling.
                val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                bubbleScroller.showSectionHighlight(mContactScrollerAdapter?.sectionFromPosition(index) ?: 0)
            }
        })
    }
    override fun initTitle() {
        builder
            .setLeftImage(R.mipmap.title_back)
            .setLeftOnClickListener {
                finish()
            }.setTitleText("查疾病")
    }

    private val mScrollerListener = object : ScrollerListener {
        override fun onScrollPositionChanged(percentage: Float, sectionPosition: Int) {
            mProgrammaticScroll = true
            // The flag is set before scrolling so the onScrolled that follows is ignored.
            recyclerView.scrollToPosition(mContactScrollerAdapter?.positionFromSection(sectionPosition) ?: 0)
        }

        override fun onSectionClicked(sectionPosition: Int) {
            mProgrammaticScroll = true
            // The second call, with offset 0, puts the section's first item at the top of the list
            // instead of just bringing it into view.
            recyclerView.scrollToPosition(mContactScrollerAdapter?.positionFromSection(sectionPosition) ?: 0)
            (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mContactScrollerAdapter?.positionFromSection(sectionPosition) ?: 0, 0)
        }
    }

    inner class DiseaseAdapter(recyclerView: RecyclerView,
                                  layoutResId: Int,
                                  data: List<DiseaseBean>
        ) :BaseQuickAdapter<DiseaseBean, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: DiseaseBean, position: Int, isScrolling: Boolean) {
            // A section header shows only on the row that starts its section. With no section
            // adapter the index is -1, which matches no row, so every header stays hidden.
            val sectionIndex = mContactScrollerAdapter?.fromItemIndex(position)?.index ?: -1
            if (sectionIndex == position) {
                helper.getView<TextView>(R.id.tvInitial).visibility = View.VISIBLE
                helper.setText(R.id.tvInitial, item.initial)
            } else {
                helper.getView<TextView>(R.id.tvInitial).visibility = View.GONE
            }
            helper.setText(R.id.tvDisease, item.name)
            helper.getView<TextView>(R.id.tvDisease).setOnClickListener {
                // Looks up the item at the position taken when the row was bound.
                Navigater.gotoDiseaseDetail(data[position].id, data[position].name)
            }
        }
    }
    // Entries whose initial is "#" are sorted after all others
    val c1 = Comparator<DiseaseBean> { o1, o2 ->
        if (o1.initial == "#" && o2.initial == "#") {
            0
        } else if (o2.initial == "#" || o1.initial == "#") {
            // With exactly one "#" entry it goes last; two "#" entries compare as equal.
            if (o1.initial != "#")
                -1
            else
                1
        } else {
            // Plain String comparison of initials, so "A" sorts before "B" and case matters.
            o1.initial.compareTo(o2.initial)
        }
    }
    override fun useDark(): Boolean {
        return true
    }

    private fun setListener() {
        etSearch.setOnClickListener {
            Navigater.gotoSearchDiseaseMedicine(1)
        }
        llFilter.setOnClickListener {
            showFilterPopuWindow()
        }
        viewmodel.mutableLiveData.observe(this, Observer {
            // first of the pair selects all diseases. Otherwise second carries the id of the class
            // to show.
            if (it.first) {
                if (allDiseases.size > 0) {
                    // Reuses the stored list. refreshData sorts it again in place, and since the
                    // sort is stable an already sorted list stays the same.
                    refreshData(allDiseases)
                } else {
                    fetchData()
                }
            } else {
                if (classDiseases.size > 0) {
                    // Throws if the stored classes hold no class with this id.
                    classDiseases.first { bean ->
                        (bean.id == it.second)
                    }.apply {
                        refreshData(diseases)
                        tvDiseaseClasses.text = className
                    }
                } else {
                    // Nothing is stored yet, so the classes are fetched and then looked up by this
                    // id.
                    fetchData(it.second)
                }
            }
        })
    }


    private fun showFilterPopuWindow() {
        val dialogBuilder = JDDialogFragment.Builder(supportFragmentManager)
        dialogBuilder.setDialogHeightAspect(4)
        dialogBuilder.setCustomValueHeight(DpiUtils.dpToPx(this@AllDiseaseActivity, POPU_HEIGHT))
        dialogBuilder.setAttachFragment(DiseaseFilterFragment::class.java)
        dialogBuilder.setTag("disease_filter_popu")
        // Passes the label now shown, either the all-diseases text or a class name, to the filter
        // fragment.
        dialogBuilder.setBundle(bundleOf(DiseaseFilterFragment.DISEASE_NAME to tvDiseaseClasses.text.toString()))
        dialogBuilder.create().show()
    }
}
