/*
 * Shows one paged list of live classes for the class id and type given in its arguments. Automatic
 * fetching on creation is turned off, so init reads the arguments, sets side margins on the list
 * and starts the first fetch itself. Each page request goes through TabLiveViewModel, is converted
 * to list entities and handed to the base list's first-load or load-more path.
 */
package com.jd.healthy.daily.ui.fragment

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import cn.britenor.library.core.utils.ScreenUtil

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.response.MainVideoLiveListResponse
import com.jd.healthy.daily.ui.adapter.MainLiveRecyclerAdapter
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.TabLiveViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.jd.healthy.lib.base.widget.EmptyListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.functions.Consumer

class LiveClassPageFragment : BaseListFragment<MultiItemEntity>() {

    private var classId: Int = 0

    private var type: Int = 0

    private val viewModel: TabLiveViewModel by lazy {
        ViewModelProviders.of(this).get(TabLiveViewModel::class.java)
    }

    override fun isAllowCreatFetch() = false
    override fun pageNum() = 10

    override fun init() {
        super.init()

        // Missing arguments fall back to 0; both are read before startFirstFetch so that the first
        // request uses them.
        classId = arguments?.getInt("content_id") ?: 0
        type = arguments?.getInt("classType") ?: 0

        val layoutParams =
            SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 7.5dp left and right margins, converted to pixels.
        layoutParams.leftMargin = ScreenUtil.dp2px(7.5F)
        layoutParams.rightMargin = ScreenUtil.dp2px(7.5F)
        recyclerView.layoutParams = layoutParams

        startFirstFetch()
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        return MainLiveRecyclerAdapter(recyclerView, ArrayList())
    }

    /**
     * Page 1 replaces the list through fetchComplete and later pages append through
     * loadMoreComplete; with no network or on a request error, firstFetchFailed is called whatever
     * the page.
     */
    override fun fetchDataByPage(page: Int) {
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            // The subscription is added to mDisPosable, the base fragment's disposable set.
            mDisPosable.add(
                viewModel.getLiveClassPage(classId, page, pageNum(), type).subscribe(object :
                    Consumer<MainVideoLiveListResponse> {
                    override fun accept(t: MainVideoLiveListResponse) {
                        val items = viewModel.convertListItemEntity(t)
                        if (page == 1) {
                            fetchComplete(items)
                        } else {
                            loadMoreComplete(items)
                        }
                    }
                }, object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        firstFetchFailed()
                    }
                }))
        } else {
            firstFetchFailed()
        }

    }

    /**
     * Builds the empty-list view with the live_no_content image and a message that there are no
     * related lives.
     */
    override fun createFirstEmptyView(): View? {
        val emptyListView = EmptyListView(context)
        emptyListView.setEmptyText("暂无相关直播")
        emptyListView.setEmptyImage(resources.getDrawable(R.mipmap.live_no_content))
        return emptyListView
    }
}
