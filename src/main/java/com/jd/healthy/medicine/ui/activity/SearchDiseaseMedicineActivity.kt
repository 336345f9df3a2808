/*
 * Drives a search screen that suggests diseases or medicines as the user types. Each text change
 * feeds a subject, which is debounced, filtered for blank input and turned into a view-model
 * lookup. The results fill a list of at most MAX_SIZE rows. The launching intent's "search_type"
 * chooses the hint, which lookup runs and where a tapped row navigates. All Rx subscriptions go
 * into mDisPosable from the base activity.
 */
package com.jd.healthy.medicine.ui.activity

import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.http.handler.mySubscribe
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.activity.BaseActivity
import com.jd.healthy.lib.base.utils.SoftKeyboardUtil
import com.jd.healthy.medicine.R
import com.jd.healthy.medicine.http.bean.request.SearchLikeRequest
import com.jd.healthy.medicine.http.bean.response.SearchLikeDiseaseBean
import com.jd.healthy.medicine.viewmodel.SearchDiseaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.activity_search_disease_medicine.*

import org.json.JSONObject

import java.util.concurrent.TimeUnit

class SearchDiseaseMedicineActivity : BaseActivity() {

    /**
     * Carries the trimmed field text on every change. It also serves as the takeUntil trigger, so
     * any new keystroke ends the previous lookup.
     */
    private val mPublishSubject by lazy { PublishSubject.create<String>() }

    private val viewmodel: SearchDiseaseViewModel by lazy {
        ViewModelProviders.of(this).get(SearchDiseaseViewModel::class.java)
    }

    /**
     * Built lazily the first time it is touched, bound to rvSearchResult, and starts with an empty
     * list.
     */
    private val linkAdapter by lazy {
        DiseaseAdapter(rvSearchResult, R.layout.item_disease_medicine, arrayListOf())
    }

    /**
     * Any value other than SEARCH_DISEASE is handled as a medicine search for the hint, the
     * request and the row navigation.
     */
    private var searchType: Int = SEARCH_DISEASE

    override fun init() {
        intent?.let {
            searchType = it.getIntExtra("search_type", SEARCH_DISEASE)
            etSearch.isFocusable = true
            if (searchType == SEARCH_DISEASE) {
                etSearch.hint = "搜索疾病"
            } else {
                etSearch.hint = "请输入您想要找的药品"
            }
        }

        setListener()
        initSearchLink()
        initSearchLinkPublishObject()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested only if init marked the field focusable, which happens only when an
        // intent is present.
        if (etSearch.isFocusable){
            etSearch.requestFocus()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search_disease_medicine

    private fun setListener() {
        tvCancel.setOnClickListener { finish() }
        // Shows the clear icon only while the field holds at least one character, including
        // spaces.
        mDisPosable.add(etSearch.textChanges().subscribe {
            if (it.isNotEmpty()) {
                ivSearchDelete.visibility = View.VISIBLE
            } else {
                ivSearchDelete.visibility = View.GONE
            }
        })
        ivSearchDelete.setOnClickListener {
            etSearch.text.clear()
        }
    }

    private fun initSearchLink() {
        rvSearchResult.layoutManager = LinearLayoutManager(this)
        rvSearchResult.adapter = linkAdapter
        mDisPosable.add(etSearch.textChanges().subscribe { mPublishSubject.onNext(it.toString().trim()) })
        // Any touch on the list hides the keyboard. Returning false leaves the event unconsumed,
        // so scrolling and row taps still work.
        rvSearchResult.setOnTouchListener { v, event ->
            SoftKeyboardUtil.closeSoftKeyboard(this)
            false
        }
    }

    private fun initSearchLinkPublishObject() {
        // Keystrokes are debounced by 400 ms, so one lookup runs per pause in typing. A cleared or
        // all-space field (already trimmed to "") drops the result list and sends no request; the
        // pause is timed on the main thread, where the list may be touched.
        mDisPosable.add(mPublishSubject.debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter {
                    if (it.isEmpty()) {
                        linkAdapter.clearData()
                    }
                    it.isNotEmpty()
                }
                .flatMap {
                    (if (searchType == SEARCH_DISEASE) viewmodel.searchLikeDisease(SearchLikeRequest(it)) else
                        viewmodel.searchLikeMedicine(SearchLikeRequest(it))).takeUntil(mPublishSubject)
                }
                .mySubscribe {
                    // The list is cleared before new results are added. For example, 15 results
                    // show the first 10, and a null or empty reply leaves the list blank.
                    linkAdapter.clearData()
                    if (!it.isNullOrEmpty()) {
                        if (it.size > MAX_SIZE) linkAdapter.addData(it.subList(0, MAX_SIZE)) else linkAdapter.addData(it)
                    }
                })
    }

    override fun useDark() = true

    inner class DiseaseAdapter(recyclerView: RecyclerView, layoutResId: Int, data: List<SearchLikeDiseaseBean>) :
            BaseQuickAdapter<SearchLikeDiseaseBean, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: SearchLikeDiseaseBean, position: Int, isScrolling: Boolean) {
            helper.setText(R.id.tvDisease, item.name)
            // A click stream is subscribed each time a row is bound. Throttling to 500 ms turns a
            // quick double tap into a single navigation.
            mDisPosable.add(helper.getView<TextView>(R.id.tvDisease).clicks().throttleFirst(500, TimeUnit
                    .MILLISECONDS).subscribe({
                if (searchType == SEARCH_DISEASE) {
                    // The disease branch passes the id and name of the row at the bound position.
                    // The medicine branch sends only the id, under "medicineId", to the
                    // "MedicalDetail" route.
                    Navigater.gotoDiseaseDetail(data[position].id, data[position].name)
                } else {
                    val params = JSONObject().apply {
                        put("medicineId", item.id)
                    }
                    Navigater.gotoRNMainActivity("MedicalDetail", params, false)
                }
            }))
        }
    }

    companion object {
        val SEARCH_DISEASE = 1
        val SEARCH_MEDICINE = 2
        /**
         * Caps how many suggestions the list shows after each lookup.
         */
        val MAX_SIZE = 10
    }

}
