/*
 * Base fragment that turns incoming chat-room events into LiveRoomItem rows of its list adapter.
 * The chat-room service comes from the field its ARouter injector sets, or addIMConnectionListener
 * and sendPraise resolve it when it is still null. Once the connection listener reports a
 * connection, the fragment enters the room named by roomId. Chat and attention messages then
 * arrive through the callbacks, are converted by covertLiveRoomItem, appended at the end, and the
 * list scrolls to the last row. Subclasses set roomId, and liveId for praise, before these calls.
 */
package com.jd.healthy.daily.ui.fragment

import android.util.Log

import cn.britenor.kernel.provider.data.LiveMessageContent
import cn.britenor.kernel.provider.service.IMChatRoomService
import cn.britenor.kernel.provider.service.IMLiveChatServiceCallback
import cn.britenor.kernel.provider.service.ServiceCallback
import cn.britenor.kernel.provider.user.UserInfoSave
import cn.britenor.library.thread.threadpool.AppExecutors

import com.alibaba.android.arouter.launcher.ARouter
import com.jd.healthy.daily.http.bean.response.LiveRoomItem
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment

abstract class BaseLiveFragment : BaseListFragment<LiveRoomItem>(), IMLiveChatServiceCallback {

    companion object {
        const val TAG = "BaseLiveFragment"
    }

    /**
     * Room passed to enterChatLiveRoom and sentPraise; stays null until a subclass sets it.
     */
    protected var roomId: String? = null

    protected var appExecutors: AppExecutors = AppExecutors()
    /**
     * -1 means no live id has been set; sendPraise passes it on unchanged.
     */
    protected var liveId: Int = -1

    @JvmField
    var imLiveService: IMChatRoomService? = null

    override fun enterChatRoomResult(result: Boolean, reconnect: Boolean) {
        Log.e(TAG, "${javaClass} ${if (result) "成功进入聊天室" else "进入聊天室失败"}")
    }

    /**
     * Non-LiveMessageContent payloads are ignored; any exception while updating the list is
     * printed and swallowed.
     */
    override fun userAttention(liveMessageContent: Any) {
        try {
            if (liveMessageContent is LiveMessageContent) {
                specialData()
                // Appends the row, marks load-more as ended and scrolls to the new last row.
                adapter.addData(covertLiveRoomItem(liveMessageContent))
                adapter.loadMoreEnd(true)
                recyclerView.scrollToPosition(adapter.data.size - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun currentUserSilent() {

    }

    override fun currentUserUnSilent() {
    }

    override fun chatRoomAllSilent() {

    }

    override fun chatRoomAllUnSilent() {

    }

    override fun chatRoomMessageOperation(liveMessageContent: Any?) {

    }

    /**
     * Messages from other users are always appended; the current user's own message is flagged
     * isCurrentUser and appended only if no row already has the same chat id.
     */
    override fun messageChat(liveMessageContent: Any?, unread: Int) {
        try {
            if (liveMessageContent != null) {
                if (liveMessageContent is LiveMessageContent) {
                    if (liveMessageContent.fromUserId == UserInfoSave.getImUserid()) {
                        liveMessageContent.isCurrentUser = true
                        var isExist = false
                        // The rows are LiveRoomItem, whose chatId is the message's as a string.
                        if (adapter.data != null)
                            for (i in 0 until adapter.data.size) {
                                val item = adapter.data[i]
                                if (item is LiveRoomItem) {
                                    // Example: a message with chatId 42 matches a row whose chatId
                                    // is "42", so it is not added a second time.
                                    if (liveMessageContent.chatId.toString() == item.chatId) {
                                        isExist = true
                                        break
                                    }
                                }
                            }
                        if (!isExist) {
                            specialData()
                            adapter.addData(covertLiveRoomItem(liveMessageContent))
                        }
                    } else {
                        specialData()
                        adapter.addData(covertLiveRoomItem(liveMessageContent))
                    }
                    adapter.loadMoreEnd(true)
                    recyclerView.scrollToPosition(adapter.data.size - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When the adapter's list is empty, swaps in a fresh ArrayList before the next addData; a
     * non-empty list is left untouched.
     */
    fun specialData() {
        if (adapter.data != null) {
            if (adapter.data.isEmpty()) {
                adapter.setNewData(ArrayList<LiveRoomItem>())
            }
        }
    }

    override fun messageChatRoomHost(liveMessageContent: Any?, unread: Int) {
    }

    override fun messagePraise(liveMessageContent: Any?) {
        Log.d(TAG, "其他用户点赞消息")
    }

    override fun liveBarrageOpen() {
    }

    override fun liveBarrageClose() {
    }

    /**
     * im链接监听
     */
    protected fun addIMConnectionListener() {
        // The non-null cast throws if the route yields no service.
        if (imLiveService == null) {
            imLiveService =
                ARouter.getInstance().build("/im/ChatRoomServiceImp").navigation() as IMChatRoomService
        }
        Log.d(TAG, "$javaClass addIMConnectionListener: imLiveService ${imLiveService}")
        imLiveService?.setIMConnectionListener(object : ServiceCallback {
            override fun onSuccess(result: Any) {
                Log.d(TAG, "Im链接状态 isConnected $result")
                Log.d(TAG, "imLiveService ${imLiveService}")
                // The callback result is cast to Boolean; the room is entered only when it is
                // true, using roomId as it is at that moment.
                val isConnected = result as Boolean
                if (isConnected) {
                    try {
                        imLiveService?.enterChatLiveRoom(roomId)
                    } catch (ie: IllegalArgumentException) {
                        ie.printStackTrace()
                    }
                }
            }

            override fun onFail(e: Throwable) {
            }
        })
    }

    fun sendPraise() {
        if (imLiveService == null) {
            imLiveService =
                ARouter.getInstance().build("/im/ChatRoomServiceImp").navigation() as IMChatRoomService
        }
        try{
            // Sends a praise for roomId and liveId; failures from the call itself or reported to
            // the callback are only printed.
            imLiveService?.sentPraise(roomId, liveId, object : ServiceCallback {
                override fun onSuccess(result: Any) {
                    Log.d(TAG,"sendPraise onSuccess:$result")
                }

                override fun onFail(e: Throwable) {
                    e.printStackTrace()
                }
            })
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Copies the message into a row field by field, turning chatId and liveId into strings, which
     * is the form messageChat compares against; the last argument is always null.
     */
    fun covertLiveRoomItem(live: LiveMessageContent): LiveRoomItem {
        return LiveRoomItem(live.chatId.toString(),
            live.liveId.toString(),
            live.megId,
            live.contentType,
            live.appStyle,
            live.messageContent,
            live.urls,
            live.fromUserId,
            live.fromNickName,
            live.fromAvatar,
            live.targetId,
            live.targetNickName,
            live.targetAvatar,
            live.line,
            live.type,
            live.insertDt,
            live.sheetType,
            live.isTop,
            live.state, null)
    }

}
