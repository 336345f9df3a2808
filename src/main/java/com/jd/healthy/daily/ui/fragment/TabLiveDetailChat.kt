/*
 * Shows a live room's chat as a list, with history pages from the shared view model put at the top
 * and new messages added at the bottom. New messages arrive as CommentEvent posts on the event
 * bus, or as host messages through the IM chat callback. Each emission of the view model's live
 * data sets liveId and roomId, drops the IM connection on an IO thread and re-opens it five
 * seconds later through the handler. Incoming messages whose chatId is already listed are skipped,
 * so one message is not shown twice.
 */
package com.jd.healthy.daily.ui.fragment

import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.britenor.kernel.provider.data.LiveMessageContent
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.thread.api.PDThreadPool
import com.jd.healthy.daily.R
import com.jd.healthy.daily.event.CommentEvent
import com.jd.healthy.daily.event.MessagePraiseEvent
import com.jd.healthy.daily.http.bean.request.LiveRoomRequest
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.daily.http.bean.response.SheetItem
import com.jd.healthy.daily.ui.adapter.GuysChatAdapter
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder
import com.jd.healthy.lib.base.utils.isEmp
import com.jd.healthy.lib.base.utils.DeviceUtil
import com.jd.healthy.lib.base.widget.EmptyListView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabLiveDetailChat : BaseLiveFragment() {
    /**
     * Scoped to the activity, so every fragment of that activity gets the same view model and the
     * same liveData.
     */
    private val viewModel: LiveDetailViewModel by lazy {
            ViewModelProviders.of(requireActivity()).get(LiveDetailViewModel::class.java)
    }
    /**
     * Number of the last page requested; 0 means nothing has been fetched yet.
     */
    private var pageIndex = 0
    /**
     * Set once a page comes back short; after that a pull only stops the refresh spinner.
     */
    private var allLoaded = false
    /**
     * Runs the delayed IM connect; it is posted here from a pool thread and removed in onDestroy.
     */
    internal var handler = Handler()
    /**
     * Page size, used both in the request and to spot the last page.
     */
    override fun pageNum()= 10

    override fun init() {
        super.init()
        // Runs again on every emission, so each new value repeats the listener setup and the
        // reconnect.
        viewModel.liveData.observe(this,Observer {
            liveId = it.live.id
            roomId = it.live.chatroomId
            addIMConnectionListener()
            imLiveService?.setChatCallback(this)
            Imconnect()
        })
        // Bottom load-more stays off; older history is fetched through the pull-to-refresh path,
        // which is why fetchDataByPage finishes mPtrLayout.
        adapter.setEnableLoadMore(false)
    }
    override fun useEventBus() = true
    override fun createQuickAdapter(): BaseQuickAdapter<LiveRoomItem, BaseViewHolder> {
        return GuysChatAdapter(recyclerView, mutableListOf())
    }

    /**
     * The page argument is not used; pageIndex alone decides which page is asked for.
     */
    override fun fetchDataByPage(page: Int) {
        if(allLoaded){
            mPtrLayout.finishRefresh()
            return
        }
        // pageIndex goes up before the request and is rolled back if the request fails. The
        // first request uses page 1.
        pageIndex ++
        val disposable = viewModel.getLiveChatList(
                LiveRoomRequest(pageIndex, pageNum(), liveId, LIVE_CHAT_TYPE, TabLiveDetailRoom.LIVE_ROOM_DESC)
        )
                .subscribeOn(Schedulers.io())
                .map {
                    // Each page's record order is reversed before it reaches the list.
                    it.records.reversed()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isRefreshViewEnable()) mPtrLayout.finishRefresh()
                    (adapter as BaseQuickAdapter<LiveRoomItem,*>).run {
                        // Older pages go in at index 0, so they sit above what is shown: with 10
                        // rows listed, a second page of 10 fills 0..9 and the old rows move to
                        // 10..19.
                        if(data.isEmpty()) addData(it)
                        else addData(0,it)
                        // A short page ends paging: with pageNum 10, a page of 7 sets allLoaded.
                        if (it.size < pageNum()) {
                            allLoaded = true
                            // Only an empty first page is handed to firstFetchComplete, with the
                            // empty list.
                            if (pageIndex == 1 && it.isEmpty()) {
                                firstFetchComplete(it)
                            }
                        }
                    }
                    // After the first page the list was empty, so it.size - 1 is the last row; the
                    // 50 ms delay lets layout finish before scrolling.
                    if(pageIndex==1){
                        if(!it.isEmpty()){
                            recyclerView.postDelayed({
                                recyclerView.scrollToPosition(it.size -1)
                            }, 50)
                        }
                    }

                }) {
            // The failure callback depends on whether this was the first page or a later one.
            if (pageIndex == 1) firstFetchFailed() else loadMoreFailed()
            pageIndex --
        }
        // Collected in mDisPosable so the subscription can be disposed together with the others.
        mDisPosable.add(disposable)
    }

    /**
     * Delivered on the main thread; useEventBus returning true is what registers this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commentEvent: CommentEvent) {
        val item = commentEvent.item
        // The message may have come back over IM before the save answered (see messageChat).
        if (adapter.data?.any { it is LiveRoomItem && it.chatId == item.chatId } == true) return
        val covertLiveRoomItem = convert(item)
        val layoutManager = recyclerView.layoutManager
        var autoScrollToBottom = false  //是否滑动到底部
        // Scrolls only if the last row was already in view: itemCount 20 with last visible 19
        // scrolls, last visible 12 leaves the position alone.
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
           autoScrollToBottom = lastVisibleItemPosition == adapter.itemCount - 1
        }
        // An empty list goes through the first-fetch path with a one-item list, and load-more is
        // switched off again afterwards.
        if(adapter.data == null|| adapter.data.isEmp()){
            this.firstFetchComplete(mutableListOf(covertLiveRoomItem))
            adapter.setEnableLoadMore(false)
        }else{
            adapter.addData(covertLiveRoomItem)
        }
        if (autoScrollToBottom) {
            //添加评论滑动到底部
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }

    }

    /**
     * Fields SheetItem does not carry are filled with an empty list or null.
     */
    private fun convert(sheet: SheetItem) = LiveRoomItem(
            sheet.chatId,
            sheet.liveId,
            sheet.megId,
            sheet.contentType,
            sheet.appStyle,
            sheet.messageContent,
            mutableListOf<String>(),
            sheet.fromUserId, sheet.fromNickName, sheet.fromAvatar,
            sheet.targetId, sheet.targetNickName, sheet.targetAvatar,
            sheet.line,
            null,
            sheet.insertDt,
            sheet.type,
            null,
            null,
            null)


    /**
     * Type codes; only LIVE_CHAT_TYPE is used here, as the chat list request type.
     */
    companion object {
         var LIVE_CHAT_TYPE = 2
         var LIVE_CHAT_ASC = 1
         var LIVE_CHAT_PRAISE = 3
    }

    override fun createFirstEmptyView(): View {
        val listView = EmptyListView(activity)
        listView.setEmptyImage(ContextCompat.getDrawable(requireContext(),R.mipmap.livechat_no_data))
        listView.setEmptyText("暂无评论，快来抢沙发")
        return listView
    }

    /**
     * Host messages are matched by chatId converted to a string, marked isHost on the incoming
     * object itself, appended, and always scrolled to, unlike onEvent.
     */
    override fun messageChatRoomHost(liveMessageContent: Any?, unread: Int) {
        if (liveMessageContent != null) {
            if (liveMessageContent is LiveMessageContent) {
                val any = adapter.data?.any {
                    it is LiveRoomItem && it.chatId == liveMessageContent.chatId.toString()
                }?:false
                if (!any) {
                    val chatBean = liveMessageContent
                    chatBean.isHost = true
                    val covertLiveRoomItem = covertLiveRoomItem(chatBean)
                    adapter.addData(covertLiveRoomItem)
                    adapter.loadMoreEnd(true)
                    recyclerView.scrollToPosition(adapter.data.size-1)
                }
            }
        }
    }
    /**
     * Re-posts the red heart count from a praise message as a MessagePraiseEvent.
     */
    override fun messagePraise(liveMessageContent: Any?) {
        super.messagePraise(liveMessageContent)
        if (liveMessageContent != null) {
            if (liveMessageContent is LiveMessageContent) {
                val messagePraiseEvent = MessagePraiseEvent()
                messagePraiseEvent.redHeartCount= liveMessageContent.redHeartCount
                EventBus.getDefault().post(messagePraiseEvent)
            }
        }
    }
    /**
     * The disconnect runs on an IO thread, and the connect follows 5000 ms later on the handler's
     * thread.
     */
    private fun Imconnect() {
        PDThreadPool.getInstance(appExecutors).executeIO {
            imLiveService?.IMDisconnect(true)
            handler.postDelayed(imConnectRunnable,5000)
        }
    }
    /**
     * Removes a connect that is still pending, so it cannot run after the fragment is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacks(imConnectRunnable)
        super.onDestroy()
    }
    /**
     * Reads the saved IM user id and token when it runs, not when it is posted.
     */
    private var imConnectRunnable = Runnable {
        imLiveService?.IMConnect(UserInfoSave.getImUserid(), UserInfoSave.getImToken())
    }

    /**
     * Redraws every row after the access token changes.
     */
    override fun onTokenChanged(ev: DeviceUtil.AccessTokenChangedEvent?) {
        super.onTokenChanged(ev)
        adapter.notifyDataSetChanged()
    }
}
