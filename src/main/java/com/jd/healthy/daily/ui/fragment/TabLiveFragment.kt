/*
 * A grid screen of live-video items that loads only when asked, starting from a home request and
 * then paging playback items. startFirstFetch sends two requests: the class-list result is only
 * posted into the view model, while the home result stores lastId and replaces the adapter data.
 * Later pages send lastId, currentPage and pageNum() and pass the result to loadMoreComplete.
 * Outside callers start a refresh through handler messages, and onDestroy drops any message still
 * pending.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Handler
import android.os.Message
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.britenor.library.core.utils.ScreenUtil
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.http.bean.response.LiveClassResponse
import com.jd.healthy.daily.http.bean.response.MainVideoLiveHomeResponse
import com.jd.healthy.daily.http.bean.response.MainVideoLiveListResponse
import com.jd.healthy.daily.ui.adapter.MainLiveRecyclerAdapter
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.TabLiveViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer

class TabLiveFragment : BaseListFragment<MultiItemEntity>() {
    companion object {
    }

    private val viewModel: TabLiveViewModel by lazy {
        ViewModelProviders.of(this).get(TabLiveViewModel::class.java)
    }
    /**
     * Cursor taken from the home response and sent with every playback page request; it stays 0
     * until a home response arrives.
     */
    private var lastId: Int = 0
    /**
     * Makes message 526 start a refresh only once for each fragment instance.
     */
    private var isLoaded = false

    override fun init() {
        super.init()
        val layoutParams =
            SmartRefreshLayout.LayoutParams(
                SmartRefreshLayout.LayoutParams.MATCH_PARENT,
                SmartRefreshLayout.LayoutParams.MATCH_PARENT
            )
        // Inset the list 10dp from the top and 7.5dp on each side.
        layoutParams.topMargin = ScreenUtil.dp2px(10f)
        layoutParams.leftMargin = ScreenUtil.dp2px(7.5f)
        layoutParams.rightMargin = ScreenUtil.dp2px(7.5f)
        recyclerView.layoutParams = layoutParams
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> {
        val quickAdapter = MainLiveRecyclerAdapter(this.recyclerView, mutableListOf())
        // Column span per item view type on the 12-column grid
        quickAdapter.setSpanSizeLookup { _, position ->
            when (this.adapter.getItemViewType(position)) {
                1, 2 -> 12
                // Type 4 takes 4 of 12 columns, so three fit in a row; unlisted types take 3, so
                // four fit; types 1, 2 and 7 fill the whole row.
                4 -> 4
                7 -> 12
                else -> 3
            }
        }
        return quickAdapter
    }

    /**
     * Page size sent with each playback list request.
     */
    override fun pageNum(): Int = 10

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        val layoutManager = GridLayoutManager(this.context, 12)
        return layoutManager
    }

    /**
     * Returning false stops a fetch on creation, so loading starts through autoRefresh from the
     * handler messages.
     */
    override fun isAllowCreatFetch(): Boolean {
        return false
    }

    override fun startFirstFetch() {
        // Reset paging so later playback requests start again after the new home data.
        currentPage = 0
        // Without a network connection the fetch fails at once and no request is sent.
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            mDisPosable.add(
                viewModel.liveClassList
                    .subscribe(object : Consumer<LiveClassResponse> {
                        override fun accept(liveClassResponse: LiveClassResponse) {
                            // The class-list result only feeds view-model state, and its error
                            // handler does nothing, so a failure here leaves the list unaffected.
                            viewModel.classChildren.postValue(liveClassResponse.classChildren)
                            viewModel.classParent.postValue(liveClassResponse.classParent)
                        }
                    }, object : DefaultErrorHandler() {
                        override fun onErrorCompleted() {

                        }
                    })
            )
            mDisPosable.add(
                viewModel.liveHome.subscribe(
                    object : Consumer<MainVideoLiveHomeResponse> {
                        override fun accept(response: MainVideoLiveHomeResponse) {
                            // Save the cursor before showing data so that the next page request
                            // uses this response's lastId.
                            lastId = response.lastId
                            val entityList = viewModel.convertHomeItemEntity(response)
                            fetchComplete(entityList)
                        }
                    },
                    object : DefaultErrorHandler() {
                        override fun onErrorCompleted() {
                            firstFetchFailed()
                        }
                    }
                ))
        } else {
            firstFetchFailed()
        }
    }

    override fun fetchComplete(newData: MutableList<MultiItemEntity>?) {
        // Stop the refresh indicator only when the refresh view is enabled; setNewData then
        // replaces every item.
        if (isRefreshViewEnable) {
            mPtrLayout.finishRefresh()
        }
        adapter.setNewData(newData)
    }

    override fun fetchDataByPage(page: Int) {
        mDisPosable.add(
            viewModel.getLivePlaybackList(
                lastId,
                currentPage,
                pageNum()
            ).subscribe(
                object : Consumer<MainVideoLiveListResponse> {
                    override fun accept(response: MainVideoLiveListResponse) {
                        val entityList = viewModel.convertListItemEntity(response)
                        loadMoreComplete(entityList)
                        // The empty view is installed only when currentPage equals 1 after the
                        // load.
                        if (currentPage == 1) {
                            adapter.setEmptyView(createFirstEmptyView())
                        }
                    }
                },
                object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        loadMoreFailed()
                    }
                }
            )
        )
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * messages run on that thread.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg?.let {
                if (it.what == 526) {
                    if (!isLoaded) {
                        isLoaded = true
                        mPtrLayout.autoRefresh()
                    }
                } else if (it.what == 528) {
                    recyclerView.scrollToPosition(0)
                    mPtrLayout.autoRefresh()
                }
            }
        }
    }

    fun sendMessage() {
        handler.sendEmptyMessage(526)
    }

    fun sendScrollMessage() {
        handler.sendEmptyMessage(528)
    }

    override fun onDestroy() {
        // Clear queued messages first so that no refresh runs on a destroyed fragment.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
