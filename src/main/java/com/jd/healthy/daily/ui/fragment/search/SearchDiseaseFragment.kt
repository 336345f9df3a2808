/*
 * Lists diseases matching the search keyword held in HomeSearchViewModel. The view model is scoped
 * to the host activity, so the keyword is shared with whatever else in that activity sets it.
 * Automatic fetching on creation and pull-to-refresh are both turned off. Each keyword emitted by
 * searchKeyword clears the adapter, starts the refresh animation and begins a first fetch.
 * fetchDataByPage sends only the keyword, not the page, and passes the result to
 * firstFetchComplete for page 1 or to loadMoreComplete for any later page. The inner adapter binds
 * each row.
 */
package com.jd.healthy.daily.ui.fragment.search

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.SearchDiseaseRequest
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.widget.EmptyListView
import com.jd.healthy.commonmoudle.common.Navigater
import com.jd.healthy.medicine.http.bean.response.DiseaseBean

import io.reactivex.functions.Consumer

/**
 * 搜索疾病列表
 */
class SearchDiseaseFragment : BaseListFragment<DiseaseBean>() {

    private val diseaseAdapter by lazy {
        SearchDiseaseAdapter(recyclerView, R.layout.item_home_search_disease, arrayListOf())
    }

    /**
     * Read lazily through activity!!, so the first access must happen while the fragment is
     * attached, or it throws.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(activity!!).get(HomeSearchViewModel::class.java)
    }

    override fun pageNum(): Int {
        return 999
    }

    override fun createFirstEmptyView(): View? {
        return EmptyListView(activity).apply {
            setEmptyText("暂无相关疾病")
            setEmptyImage(resources.getDrawable(R.mipmap.empty_home_search_disease))
        }
    }

    override fun init() {
        super.init()
        disableRefreshView()
        addListener()
    }

    fun addListener() {
        // Bound to the fragment lifecycle, and LiveData delivers the latest value on activation,
        // so a keyword set before the fragment started still triggers a search.
        viewModel.searchKeyword.observe(this, Observer<String> {
            // The old results are cleared before the new fetch starts, so they never show under
            // the new keyword.
            diseaseAdapter.clearData()
            mPtrLayout.autoRefresh()
            startFirstFetch()
        })
    }

    override fun fetchDataByPage(page: Int) {
        // If searchKeyword has no value, the string template sends the literal text "null" as the
        // keyword. The subscription is kept in mDisPosable.
        mDisPosable.add(viewModel.getHomeSearchDisease(SearchDiseaseRequest("${viewModel.searchKeyword.value}"))
                .subscribe(Consumer {
                    if (page == 1) {
                        firstFetchComplete(it)
                    } else {
                        loadMoreComplete(it)
                    }
                }
                        , Consumer {
                    if (page == 1) {
                        fetchError(page + 1)
                    }
                    fetchError(page)

                }))
    }

    override fun isAllowCreatFetch(): Boolean {
        return false
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *>? {
        return diseaseAdapter
    }

    inner class SearchDiseaseAdapter(recyclerView: RecyclerView, layoutResId: Int, data: MutableList<DiseaseBean>)
        : BaseQuickAdapter<DiseaseBean, BaseViewHolder>(recyclerView, layoutResId, data) {

        override fun convert(helper: BaseViewHolder, item: DiseaseBean, position: Int, isScrolling: Boolean) {
            helper.setText(R.id.item_home_search_disease_name, item.name)
            helper.setText(R.id.item_home_search_disease_desc, item.introduction)

            // A tag shows only for a positive count. Zero or a negative count hides it, and
            // setting both branches keeps recycled rows from keeping an old state.
            if (item.answers > 0) {
                helper.setVisible(R.id.item_home_search_disease_tag_question, true)
            } else {
                helper.setVisible(R.id.item_home_search_disease_tag_question, false)
            }
            if (item.article > 0) {
                helper.setVisible(R.id.item_home_search_disease_tag_news, true)
            } else {
                helper.setVisible(R.id.item_home_search_disease_tag_news, false)
            }

            helper.getView<View>(R.id.item_home_search_disease_layout).setOnClickListener {
                // Reads the adapter's data at the bound position when tapped, rather than the
                // bound item.
                Navigater.gotoDiseaseDetail(data[position].id, data[position].name)
            }
        }
    }
}
