/*
 * Shows a paged, newest-first list of host chat messages for a live broadcast and prepends host
 * messages that arrive over IM. When liveData emits, init stores liveId and roomId, starts a
 * refresh and registers this fragment for IM callbacks. fetchDataByPage requests page p and sends
 * the records to the first-fetch or load-more handlers depending on whether p is 1.
 * messageLiveHost inserts each incoming host message at the top and keeps the view pinned there if
 * the user was already at the top.
 */
package com.jd.healthy.daily.ui.fragment

import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import cn.britenor.kernel.provider.data.LiveMessageContent
import cn.britenor.kernel.provider.service.IMLiveServiceCallback

import com.jd.healthy.daily.R
import com.jd.healthy.daily.http.bean.request.LiveRoomRequest
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.daily.ui.adapter.LiveRoomAdapter
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.widget.EmptyListView

import io.reactivex.functions.Consumer

/**
 * @desc 视频详情 - 直播间
 */
class TabLiveDetailRoom : BaseLiveFragment(), IMLiveServiceCallback {

    private val viewModel: LiveDetailViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(LiveDetailViewModel::class.java)
    }


    override fun init() {
        super.init()
        viewModel.liveData.observe(this, Observer {
            // The ids are set before autoRefresh so the refresh request carries this liveId.
            liveId = it.live.id
            roomId = it.live.chatroomId
            mPtrLayout.autoRefresh()
            addIMConnectionListener()
            // With a null imLiveService nothing is registered and no live messages arrive.
            imLiveService?.setLiveCallback(this)
        })
    }

    companion object {
        val LIVE_ROOM_TYPE = 1
        val LIVE_ROOM_ASC = 1 //顺序
        /**
         * LIVE_ROOM_DESC is the order passed to every request, so the newest records come first.
         */
        val LIVE_ROOM_DESC = 2 //逆序
    }

    override fun fetchDataByPage(p: Int) {
        // Requests page p with a size of pageNum() (10), this live's id and type LIVE_ROOM_TYPE.
        mDisPosable.add(viewModel.getLiveChatList(
                LiveRoomRequest(p, pageNum(), liveId, LIVE_ROOM_TYPE, LIVE_ROOM_DESC)
        ).subscribe(Consumer {
            // Page 1 replaces the list, while later pages append; the error handler below makes
            // the same split.
            if (p == 1) {
                firstFetchComplete(it.records)
            } else {
                loadMoreComplete(it.records)
            }
        }, Consumer {
            if (p == 1) {
                firstFetchFailed()
            } else {
                loadMoreFailed()
            }
        })
        )
    }

    override fun createFirstEmptyView(): View {
        val view = EmptyListView(activity)
        view.emptyImage = ContextCompat.getDrawable(
                requireContext(),
                R.mipmap.liveroom_no_data
        )
        view.emptyText = "主持人暂无发言"
        return view
    }

    override fun pageNum(): Int {
        return 10
    }

    override fun createQuickAdapter(): BaseQuickAdapter<LiveRoomItem, BaseViewHolder> {
        return LiveRoomAdapter(recyclerView, mutableListOf())
    }

    override fun messageLiveHost(liveMessageContent: Any?, unread: Int) {
        if (liveMessageContent == null) {
            return
        }
        if (liveMessageContent !is LiveMessageContent) {
            return
        }
        // Marked as a host message before it is converted and inserted.
        liveMessageContent.isHost = true

        // Read before inserting: a first visible position of 0 means the user is at the top of the
        // newest-first list.
        val isPosReset = if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
        } else false

        // An empty list is appended to; otherwise the message goes to index 0 to keep the newest
        // on top.
        if (adapter.data.isEmpty()) {
            adapter.addData(covertLiveRoomItem(liveMessageContent))
        } else {
            try {
                adapter.addData(0, covertLiveRoomItem(liveMessageContent))
            } catch (e: ArrayIndexOutOfBoundsException) {

            }
        }

        // Scrolls only when the user was already at the top, so a reading position further down is
        // kept.
        if (isPosReset) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun messageLiveOperation(liveMessageContent: Any?) {

    }

    override fun isAllowCreatFetch(): Boolean {
        return false
    }

}
