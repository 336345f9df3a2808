/*
 * Shows one channel's news as a paged list, first from a saved local copy and then from the
 * network. The handler is the control point: init posts message 526, which loads the saved copy
 * once and asks the pull-to-refresh layout to refresh. startFirstFetch requests the academic
 * channel list, posts it on EventBus, and only then requests the news, whose lastId and firstId it
 * keeps for paging; it also saves the result and shows its notice. fetchDataByPage uses lastId for
 * further pages, and onDestroy drops all pending handler messages.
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
import com.jd.healthy.daily.event.UpdateAcademicChannelEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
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

/**
 * 学术动态
 */
class AcademicNewsFragment : BaseListFragment<MultiItemEntity>() {

    /**
     * Set in onCreate from the "channel" argument; its id and name form the "id_name" key used
     * both to save and to read the local copy.
     */
    private var channel: ChannelBean? = null
    /**
     * Guards the 526 branch so the saved copy is shown and the refresh is triggered only once per
     * fragment instance.
     */
    private var isLoaded: Boolean = false
    /**
     * Cursor for further pages: 0 until a first fetch succeeds, then replaced by each response's
     * lastId.
     */
    private var lastId: Int = 0
    /**
     * Sent with the first-page request; -1 until a response supplies its firstId.
     */
    private var firstId: Int = -1

    companion object {
        /**
         * The private setter means only this class can change it; the handler compares msg.what
         * against it to hide the notice bar.
         */
        var NOTICE_HIDE_MSG = 101
            private set
    }

    /**
     * Loading is started through the 526 message that init posts.
     */
    override fun isAllowCreatFetch(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a "channel" argument; if it is missing, the cast to the non-null type throws.
        channel = arguments?.getSerializable("channel") as ChannelBean
    }

    override fun init() {
        super.init()
        // sendEmptyMessage queues the work, so the saved-copy load runs in a later handler turn
        // rather than inside init.
        sendMessage()
    }

    override fun onDestroy() {
        // Removes every pending message, including a delayed notice hide, so the handler does not
        // touch views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun createQuickAdapter(): BaseQuickAdapter<*, *> = MainHomeNewsRecyclerAdapter(recyclerView, ArrayList())

    override fun pageNum(): Int = 20

    override fun fetchDataByPage(page: Int) {
        // Pages continue from lastId and currentPage; results are appended through
        // loadMoreComplete, and any error ends in loadMoreFailed.
        mDisPosable.add(viewmodel.getHomeNewsList(channel?.channelId, lastId, currentPage, pageNum())
                .subscribe(Consumer {
                    val convertItemEntity = viewmodel.convertItemEntity(it)
                    loadMoreComplete(convertItemEntity)
                }, object : DefaultErrorHandler() {
                    override fun onErrorCompleted() {
                        loadMoreFailed()
                    }

                }))
    }

    override fun startFirstFetch() {
        // Restarts paging at page 0 for every first fetch.
        currentPage = 0
        // With no network, no request is made and the first fetch fails at once.
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            val channelListObser = viewmodel.getAcademicChannelList()
            val newsObser = viewmodel.getHomeNews(channel?.channelId, firstId)
            // flatMap subscribes to the news request only after the channel list emits; if the
            // channel list fails, the news is never requested and the error handler runs.
            mDisPosable.add(channelListObser.flatMap {
                fetchChannelListOk(it)
                newsObser
            }.subscribe(Consumer {
                lastId = it.lastId
                firstId = it.firstId
                val convertItemEntity = viewmodel.convertItemEntity(it)
                fetchComplete(convertItemEntity)
                // Uses the same key the 526 branch reads, so the next load can show this response
                // before the network answers.
                FileUtil.saveChannelNews("${channel?.channelId}_${channel?.name}", it)
                showNoticeMsg(it.noticeMsg)
            }, object : DefaultErrorHandler() {
                override fun onErrorCompleted() {
                    firstFetchFailed()
                }

            }))
        } else {
            firstFetchFailed()
        }
    }

    private fun fetchChannelListOk(res: MainHomeChannelListResponse) {
        val event = UpdateAcademicChannelEvent(res)
        EventBus.getDefault().post(event)
    }

    /**
     * 是否显示推送信息
     */
    private fun showNoticeMsg(noticeMsg: String) {
        if (!TextUtils.isEmpty(noticeMsg)) {
            noticeMsgLl.visibility = View.VISIBLE
            noticeMsgTv.text = noticeMsg
            // Hides the notice after 2 * 1000 = 2000 ms; onDestroy cancels this message if it is
            // still pending.
            handler.sendEmptyMessageDelayed(NOTICE_HIDE_MSG, 2 * 1000L)
        }
    }

    /**
     * Created without a Looper, so it uses the Looper of the thread that builds the fragment.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                if (msg.what == 526) {
                    if (!isLoaded) {
                        isLoaded = true
                        // Null when nothing has been saved for this key; the refresh below still
                        // runs.
                        FileUtil.getChannelNews("${channel?.channelId}_${channel?.name}")?.let {
                            val convertItemEntity = viewmodel.convertItemEntity(it)
                            // An empty saved list leaves the adapter's current data in place.
                            if (convertItemEntity != null && convertItemEntity.size > 0) {
                                adapter.setNewData(convertItemEntity)
                            }
                        }
                        mPtrLayout.autoRefresh()
                    }
                } else if (msg.what == NOTICE_HIDE_MSG) {
                    noticeMsgLl.visibility = View.GONE //显示后，2秒后隐藏
                } else if (msg.what == 528) {
                    // Message 528 scrolls back to the top and refreshes.
                    recyclerView?.scrollToPosition(0)
                    mPtrLayout?.autoRefresh()
                }
            }
        }
    }

    fun sendMessage() {
        // A repeated call only reaches the handler; isLoaded turns it into a no-op.
        handler.sendEmptyMessage(526)
    }

    fun sendScrollMessage() {
        handler.sendEmptyMessage(528)
    }

    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewmodel: NewsViewModel by lazy {
        ViewModelProviders.of(this).get(NewsViewModel::class.java)
    }
}
