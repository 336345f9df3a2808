/*
 * Holds one live room chat record that Gson decodes from the keys named in each annotation. It
 * covers the message content, image URLs, sender and receiver details, send time, and optional
 * strategy sheet fields. Its only behaviour is reporting a list item type through MultiItemEntity,
 * which it takes from appStyle with an upper cap.
 */
package com.jd.healthy.daily.http.bean.response

import com.google.gson.annotations.SerializedName
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity

data class LiveRoomItem(
    // 唯一标志
    @SerializedName("chatId")
    val chatId: String?,
    // 直播id
    @SerializedName("liveId")
    val liveId: String?,
    // 气泡id
    @SerializedName("megId")
    val megId: String?,
    // 消息类型
    @SerializedName("contentType")
    val contentType: Int?,
    // 列表条目样式, 大于3时按3处理
    @SerializedName("appStyle")
    val appStyle: Int,
    // 消息
    @SerializedName("messageContent")
    val messageContent: String?,
    // 图片urls
    @SerializedName("urls")
    val urls: List<String>?,
    // 发送人id
    @SerializedName("fromUserId")
    val fromUserId: String?,
    // 发送人昵称
    @SerializedName("fromNickName")
    val fromNickName: String?,
    // 发送人头像
    @SerializedName("fromAvatar")
    val fromAvatar: String?,
    // 接收人id
    @SerializedName("targetId")
    val targetId: String?,
    // 接收人昵称
    @SerializedName("targetNickName")
    val targetNickName: String?,
    // 接收人头像
    @SerializedName("targetAvatar")
    val targetAvatar: String?,
    // 线路
    @SerializedName("line")
    val line: Int?,
    // 消息状态类型
    @SerializedName("type")
    val type: Int?,
    // 发送时间
    @SerializedName("insertDt")
    val insertDt: Long,
    /*============攻略相关       start======================*/
    @SerializedName("sheetType")
    val sheetType: Int?,
    @SerializedName("isTop")
    val isTop: Int?,
    @SerializedName("state")
    val state: Int?,
    /**
     * 攻略信息
     */
    @SerializedName("sheet")
    val sheet: SheetItem?
    /*============攻略相关    end=======================*/
) : MultiItemEntity {

    /**
     * Caps appStyle at 3 and leaves smaller values untouched, so appStyle 5 yields type 3, 3
     * yields 3 and 1 yields 1; zero and negative values are returned as they are.
     */
    override fun getItemType(): Int {
        return appStyle.let {
            if (it > 3) 3 else it
        }
    }
}
