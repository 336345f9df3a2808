/*
 * Payload for posting one chat message to a live session's chat room.
 */
package com.jd.healthy.daily.http.bean.request

data class LiveChatRequest(
    val liveId: Int,
    val fromUserId: String,
    val chatroomId: String,
    val targetId: String,
    val line: Int,
    val conversationType: Int = 2,
    val contentType: Int,
    val messageContent: String,
    val url: String,
    val randomNum: Int
)
