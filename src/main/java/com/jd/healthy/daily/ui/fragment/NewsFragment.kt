/*
 * Shows one news channel as a paged pull-to-refresh list. The first 526 message shows the cached
 * copy of the channel's news, if there is one, and then asks mPtrLayout to refresh.
 * startFirstFetch loads the channel list, posts it on EventBus, then loads the channel's first
 * news page. It keeps firstId and lastId from that response and saves the response to the cache.
 * fetchDataByPage then loads later pages with the stored lastId. A notice from the server shows
 * for 2000 ms before the handler hides it.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import cn.britenor.kernel.provider.model.ChannelBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.event.UpdateHomeChannelEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
import com.jd.healthy.daily.http.bean.response.MainNewsListResponse
import com.jd.healthy.daily.http.bean.response.MainNewsResponse
import com.jd.healthy.daily.ui.adapter.MainHomeNewsRecyclerAdapter
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.NewsViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class NewsFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Read lazily from the arguments set by newInstance; it fails if the arguments are missing or
     * "channel" holds another type.
     */
    private val channel by lazy { requireArguments().getSerializable("channel") as ChannelBean }

    /**
     * Ensures the cached copy is shown at most once per fragment instance, however often
     * sendMessage is called.
     */
    private var isLoaded = false
    /**
     * Starts at -1 for the first getHomeNews call; after each successful refresh it holds the
     * response's firstId.
     */
    private var firstId: Int = -1
    private var lastId = 0

    // 526: show cached news once, then refresh; 528: scroll to top and refresh
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // Drops messages that arrive while mPtrLayout is null.
            if (mPtrLayout == null || msg == null) {
                return
            }
            when {
                msg.what == 526 -> {
                    if (!isLoaded) {
                        isLoaded = true
                        // The key joins id and name, e.g. channelId 3 and name "Health" give
                        // "3_Health"; saveChannelNews in startFirstFetch writes under the same
                        // key.
                        val response = FileUtil.getChannelNews(channel.channelId.toString() + "_" + channel.name)
                        if (response != null) {
                            val list = viewmodel!!.convertItemEntity(response)
                            if (list != null && list.isNotEmpty()) {
                                adapter.setNewData(list)
                            }
                        }
                        // Refreshes whether or not a cache was found, so the cached list is only a
                        // placeholder until the network result arrives.
                        mPtrLayout.autoRefresh()
                    }
                }
                msg.what == NOTICE_HIDE_MSG -> {
                    // Reached 2000 ms after showNoticeMsg schedules it; onDestroy removes it if
                    // still pending.
                    this@NewsFragment.noticeMsgLl.visibility = View.GONE
                }
                msg.what == 528 -> {
                    // Scrolls to the top first, so the refreshed list is seen from its start.
                    recyclerView.scrollToPosition(0)
                    mPtrLayout.autoRefresh()
                }
            }
        }
    }

    private val viewmodel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }

    companion object {
        /**
         * Public to read but set only here; 101 does not clash with 526 or 528 in the handler.
         */
        var NOTICE_HIDE_MSG = 101
            private set

        /**
         * The channel goes in the "channel" argument, which the system keeps when it recreates
         * the fragment.
         */
        @JvmStatic
        fun newInstance(channel: ChannelBean) = NewsFragment().apply {
            arguments = Bundle().apply { putSerializable("channel", channel) }
        }
    }

    /**
     * Lets any EventBus subscriber to UpdateHomeChannelEvent receive the channel list fetched with
     * each refresh.
     */
    private fun fetchChannelListOk(res: MainHomeChannelListResponse) {
        val event = UpdateHomeChannelEvent(res)
        EventBus.getDefault().post(event)
    }

    private fun showNoticeMsg(noticeMsg: String) {
        // An empty notice shows nothing and schedules no hide message.
        if (!TextUtils.isEmpty(noticeMsg)) {
            this@NewsFragment.noticeMsgLl.visibility = View.VISIBLE
            this@NewsFragment.noticeMsgTv.text = noticeMsg
            handler.sendEmptyMessageDelayed(NOTICE_HIDE_MSG, 2000)
        }
    }

    override fun isAllowCreatFetch(): Boolean = false

    override fun pageNum(): Int {
        // Sent as the page size to getHomeNewsList.
        return 20
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> = MainHomeNewsRecyclerAdapter(recyclerView, mutableListOf<MultiItemEntity>())

    override fun fetchDataByPage(page: Int) {
        // Sends the lastId saved by the latest startFirstFetch together with currentPage; a result
        // goes to loadMoreComplete, an error to loadMoreFailed.
        mDisPosable.add(
            viewmodel!!.getHomeNewsList(channel.channelId, lastId, currentPage, pageNum()).subscribe(object : Consumer<MainNewsListResponse> {
                override fun accept(response: MainNewsListResponse) {
                    var list = viewmodel!!.convertItemEntity(response)
                    loadMoreComplete(list)
                }

            }, object : DefaultErrorHandler() {
                override fun onErrorCompleted() {
                    loadMoreFailed()
                }
            })
        )
    }

    override fun startFirstFetch() {
        // Resets paging before a refresh, so later load-more calls count again from page 0.
        currentPage = 0
        // Without a network connection it fails at once and makes no request.
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            val homeChannelList = viewmodel!!.getHomeChannelList()
            val homeNewsObservable = viewmodel!!.getHomeNews(channel.channelId, firstId)
            // flatMap runs the news request only after the channel list arrives and has been
            // posted; an error in either request ends in firstFetchFailed.
            mDisPosable.add(
                homeChannelList.flatMap { fetchChannelListOk(it); homeNewsObservable }
                    .subscribe(object : Consumer<MainNewsResponse> {
                        override fun accept(response: MainNewsResponse) {
                            // Both ids are stored before the list is shown, so the next refresh
                            // sends firstId and later pages send lastId.
                            lastId = response.lastId
                            firstId = response.firstId
                            val list = viewmodel!!.convertItemEntity(response)
                            fetchComplete(list)
                            //缓存
                            FileUtil.saveChannelNews(channel.channelId.toString() + "_" + channel.name, response)
                            showNoticeMsg(response.noticeMsg)
                        }

                    }, object : DefaultErrorHandler() {
                        override fun onErrorCompleted() {
                            firstFetchFailed()
                        }
                    })
            )
        } else {
            firstFetchFailed()
        }
    }

    fun sendMessage() {
        // Only the first call has an effect, because of isLoaded.
        handler.sendEmptyMessage(526)
    }

    fun sendScrollMessage() {
        handler.sendEmptyMessage(528)
    }

    override fun onDestroy() {
        // Clears pending messages, including a delayed notice hide, so none reach the fragment
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
