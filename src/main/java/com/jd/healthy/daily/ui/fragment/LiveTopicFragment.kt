/*
 * Shows topic content in a two-column grid. fetchDataByPage asks LiveTopicViewModel for the list
 * for the content id taken from arguments, converts it to list items and reports success or
 * failure to the base list fragment. With no network, it skips the request and reports failure at
 * once.
 */
package com.jd.healthy.daily.ui.fragment

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.ui.adapter.MainLiveRecyclerAdapter
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.LiveTopicViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.recyclerview.loadmore.HomeLoadMoreView
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * description: 专题列表
 */

class LiveTopicFragment : BaseListFragment<MultiItemEntity>() {
    private var contentId = ""
    override fun pageNum(): Int {
        return 10000
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(activity, 2)
    }

    override fun init() {
        super.init()
        adapter.setLoadMoreView(HomeLoadMoreView())
        contentId = arguments?.getString("content_id") ?: ""
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProviders.
     */
    private val viewModel: LiveTopicViewModel by lazy {
        ViewModelProviders.of(this).get(LiveTopicViewModel::class.java)
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        val adapter = MainLiveRecyclerAdapter(recyclerView, ArrayList<MultiItemEntity>())
        // The lookup reads view types through the fragment's adapter property rather than the
        // local variable, so it relies on that property holding the adapter returned here.
        adapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
                // view types 1..4 fill the whole row, the rest take one column
                return when (this@LiveTopicFragment.adapter.getItemViewType(position)) {
                    // With two spans, an item of type 3 takes a full row, while two items of type
                    // 5 sit side by side.
                    1, 2, 3, 4 -> 2
                    else -> 1
                }
            }
        })
        return adapter
    }

    /**
     * page is ignored: every call requests the same full topic list and reports it via
     * firstFetchComplete.
     */
    override fun fetchDataByPage(page: Int) {
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            mDisPosable.add(viewModel.getTopicContentList(contentId)
                .subscribe(Consumer { result ->
                    val data = viewModel.convertItemEntity(result)
                    firstFetchComplete(data)
                }, object : DefaultErrorHandler() {
                    // Request errors end here through DefaultErrorHandler and mark the first fetch
                    // as failed.
                    override fun onErrorCompleted() {
                        firstFetchFailed()
                    }
                }))
        } else {
            firstFetchFailed()
        }
    }
}
