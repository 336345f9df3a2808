/*
 * Shows academic recommendations for one channel as a single page, first from a saved local copy
 * and then from the network. sendMessage posts message 526, which shows the saved copy once, marks
 * the list as ended, and asks the pull-to-refresh layout to refresh. fetchDataByPage requests the
 * academic channel list, posts it on EventBus, and only then requests the recommendations. It
 * passes them to firstFetchComplete and saves them under the same key. sendScrollMessage scrolls
 * to the top and refreshes, and onDestroy drops pending handler messages.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.ViewModelProviders
import cn.britenor.kernel.provider.model.ChannelBean
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler
import com.jd.healthy.daily.event.UpdateAcademicChannelEvent
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse
import com.jd.healthy.daily.ui.adapter.MainAcademicRecommendRecyclerAdapter
import com.jd.healthy.daily.utils.FileUtil
import com.jd.healthy.daily.utils.InternetUtil
import com.jd.healthy.daily.viewmodel.AcademicRecommendViewModel
import com.jd.healthy.lib.base.BaseDailyApplication
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.recyclerview.loadmore.HomeLoadMoreView
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 学术推荐
 */
class AcademicRecommendFragment : BaseListFragment<MultiItemEntity>() {

    companion object {
        /**
         * The channel goes in the "channel" argument, which the system keeps when it recreates
         * the fragment.
         */
        @JvmStatic
        fun newInstance(channel: ChannelBean) = AcademicRecommendFragment().apply {
            // A Bundle argument is used so the channel survives recreation, where constructor
            // fields would not.
            arguments = Bundle().apply { putSerializable("channel", channel) }
        }
    }

    /**
     * Read on first use; requireArguments throws if no arguments were set, and the cast fails if
     * "channel" is missing.
     */
    private val channel by lazy { requireArguments().getSerializable("channel") as ChannelBean }

    /**
     * Makes the 526 branch show the saved copy and refresh only once per fragment instance.
     */
    private var isLoaded: Boolean = false

    override fun isAllowCreatFetch(): Boolean = false

    override fun createQuickAdapter(): BaseQuickAdapter<MultiItemEntity, BaseViewHolder> = MainAcademicRecommendRecyclerAdapter(recyclerView, ArrayList())

    override fun init() {
        super.init()
        // Replaces the default load-more footer with HomeLoadMoreView.
        adapter.setLoadMoreView(HomeLoadMoreView())
    }

    override fun pageNum(): Int = 10000

    override fun fetchDataByPage(page: Int) {
        // With no network, no request is made and the first fetch fails at once.
        if (InternetUtil.isNetworkConnected(BaseDailyApplication.getContext())) {
            val channelListObser = viewModel.getAcademicChannelList()
            val recommendObser = viewModel.getLearningRecommend(channel.channelId)
            // The recommendation request runs only after the channel list emits; a channel-list
            // error skips it and ends in firstFetchFailed.
            mDisPosable.add(channelListObser.flatMap {
                fetchChannelListOk(it)
                recommendObser
            }.subscribe(Consumer {
                val convertItemEntity = viewModel.convertItemEntity(it)
                // Each call delivers its result through firstFetchComplete, whatever page is
                // requested.
                firstFetchComplete(convertItemEntity)
                // Same key as the read in the 526 branch, so the next load can show this result
                // before the network answers.
                FileUtil.saveAcademicRecommend("${channel.channelId}_${channel.name}", it)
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

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            if (msg != null) {
                if (msg.what == 526) {
                    if (!isLoaded) {
                        isLoaded = true
                        // Null when nothing has been saved for this channel; the refresh below
                        // still runs.
                        FileUtil.getAcademicRecommend("${channel.channelId}_${channel.name}")?.let {
                            val convertItemEntity = viewModel.convertItemEntity(it)
                            if (convertItemEntity != null && convertItemEntity.size > 0) {
                                adapter.setNewData(convertItemEntity)
                                // After the saved copy is shown, the list is marked as having no
                                // more pages.
                                adapter.loadMoreEnd()
                            }
                        }
                        // Refreshes whether or not a saved copy was found.
                        mPtrLayout.autoRefresh()
                    }
                } else if (msg.what == 528) {
                    // Message 528: scrolls back to the top and refreshes.
                    recyclerView.scrollToPosition(0)
                    mPtrLayout.autoRefresh()
                }
            }
        }
    }

    private val viewModel: AcademicRecommendViewModel by lazy {
        ViewModelProviders.of(this).get(AcademicRecommendViewModel::class.java)
    }

    fun sendMessage() {
        handler.sendEmptyMessage(526)
    }

    fun sendScrollMessage() {
        handler.sendEmptyMessage(528)
    }

    override fun onDestroy() {
        // Removes all pending messages so the handler does not touch views after destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
