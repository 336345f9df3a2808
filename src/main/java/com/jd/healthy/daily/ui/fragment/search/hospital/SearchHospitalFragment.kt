/*
 * Shows a paged list of hospital search results driven by the shared HomeSearchViewModel. A new
 * keyword edits or creates the search request and posts it, and every posted request clears the
 * list and starts a first fetch. Filter data from the view model fills the HospitalTabManager
 * tabs, whose changes post new requests through the same path. fetchDataByPage stamps the page and
 * a usable location onto the current request and calls the view model. Of each response it hands
 * only grade-3 hospitals to the base list as a first page or a further page.
 */
package com.jd.healthy.daily.ui.fragment.search.hospital

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.commonmoudle.utils.LocationManager
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.SearchHospitalRequest
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalFilter
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalResponse
import com.jd.healthy.daily.http.bean.response.HospitalBean
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.utils.KeyBoardUtils
import com.jd.healthy.lib.base.widget.EmptyListView

import io.reactivex.functions.Consumer

class SearchHospitalFragment : BaseListFragment<HospitalBean>() {

    /**
     * Scoped to the activity, so the request, keyword and filter LiveData are shared with the
     * activity's other search pages; activity!! throws if first read while detached.
     */
    private val viewModel: HomeSearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeSearchViewModel::class.java)
    }
    private val _adapter: SearchHospitalAdapter by lazy {
        SearchHospitalAdapter(recyclerView = recyclerView, layoutResId = R.layout.item_home_search_hospital, data = mutableListOf<HospitalBean>())
    }
    private val tabManager: HospitalTabManager by lazy { HospitalTabManager(this, viewModel) }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return _adapter
    }

    override fun init() {
        super.init()
        disableRefreshView()
        addListener()
    }

    private fun addListener() {
        // Each new request value restarts paging from an empty list, whether it came from a
        // keyword or a tab filter change.
        viewModel.searchHospitalRequest.observe(this, Observer<SearchHospitalRequest> {
            _adapter.clearData()
            mPtrLayout.autoRefresh()
            startFirstFetch()
        })
        viewModel.searchKeyword.observe(this, Observer<String> {
            // An existing request is changed in place, so province, city and department ids chosen
            // earlier survive a new keyword; a new request is built only when none exists.
            val filter = viewModel.searchHospitalRequest.value?.apply {
                querySentence = it
            } ?: SearchHospitalRequest(it)
            viewModel.searchHospitalRequest.postValue(filter)
            // Any open filter tab is closed once a new keyword arrives.
            tabManager.hideAll()
        })
        viewModel.homeSearchHospitalFilter.observe(this, Observer<HomeSearchHospitalFilter> {
            tabManager.inflateView(it)
        })
    }

    override fun createHeaderView(): View {
        return View.inflate(context, R.layout.item_home_search_hospital_header, null)
    }

    override fun fetchDataByPage(page: Int) {
        viewModel.searchHospitalRequest.value?.apply {
            this.page = page
            val latitude = LocationManager.getInstance().latitude
            val longitude = LocationManager.getInstance().longitude
            // A latitude or longitude that is NaN, infinite or exactly 0.0 counts as no fix, so
            // lat and lon stay as they already were on the request.
            if (latitude.isNaN() || longitude.isNaN() || latitude.isInfinite() || longitude.isInfinite() || latitude == 0.0 || longitude == 0.0) {

            } else {
                lat = latitude
                lon = longitude
            }
        }

        // The whole current request, with its page just set, goes to the view model; an error
        // reports the same page to fetchError.
        mDisPosable.add(viewModel.getHomeSearchHospital(viewModel.searchHospitalRequest.value).subscribe(Consumer<HomeSearchHospitalResponse> {
            if (1 == page) {
                // Only hospitals with hospitalGrade 3 are kept, and a null list becomes empty. For
                // example, a page of 10 results with 4 grade-3 hospitals adds 4 rows.
                firstFetchComplete(it.list?.filter { it.hospitalGrade == 3 } ?: arrayListOf<HospitalBean>())
            } else {
                loadMoreComplete(it.list?.filter { it.hospitalGrade == 3 } ?: arrayListOf<HospitalBean>())
            }
        }, Consumer {
            fetchError(page)
        }))
    }

    override fun createFirstEmptyView(): View? {
        return EmptyListView(activity).apply {
            setEmptyText("暂无相关医院")
            setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_hospital))
        }
    }

    inner class SearchHospitalAdapter(recyclerView: RecyclerView, layoutResId: Int, data: MutableList<HospitalBean>) : BaseQuickAdapter<HospitalBean, BaseViewHolder>(recyclerView, layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: HospitalBean, position: Int, isScrolling: Boolean) {
            helper.itemView.setOnClickListener {
                // Rapid repeat taps are dropped, so the hospital page is not opened twice.
                if (KeyBoardUtils.isFastDoubleClick()) return@setOnClickListener
                Navigater.gotoHospital(item.hospitalId)
            }
            helper.setText(R.id.item_home_search_hospital_name, item.hospitalName)
            helper.setText(R.id.item_home_search_hospital_title, item.hospitalState)
            helper.setText(R.id.item_home_search_hospital_distance, item.coordinatedistanceDesc)
            // Both branches set visibility because rows are recycled, and a reused row could
            // otherwise still show an older rank.
            if (TextUtils.isEmpty(item.sortDesc)) {
                helper.setVisible(R.id.item_home_search_hospital_rank, false)
            } else {
                helper.setVisible(R.id.item_home_search_hospital_rank, true)
                helper.setText(R.id.item_home_search_hospital_rank, item.sortDesc)
            }
        }
    }

    override fun isAddHeader(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_hospital
    }

    override fun isAllowCreatFetch(): Boolean {
        return false

    }

    override fun pageNum(): Int {
        return viewModel.pageSize
    }
}
