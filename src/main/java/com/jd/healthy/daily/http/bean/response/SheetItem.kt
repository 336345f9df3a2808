/*
 * Holds one chat message record parsed from a JSON response. Gson fills each property from the
 * JSON key named in its SerializedName annotation.
 */
package com.jd.healthy.daily.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * The generated equals and hashCode compare urls by array reference, not by content, so two items
 * whose URL lists match but use separate arrays are not equal.
 */
data class SheetItem (
    @SerializedName("chatId") val chatId: String,
    @SerializedName("liveId") val liveId: String,
    @SerializedName("megId") val megId: String,
    @SerializedName("contentType") val contentType: Int,
    @SerializedName("appStyle") val appStyle: Int,
    @SerializedName("messageContent") val messageContent: String,
    @SerializedName("urls") val urls: Array<String>,
    @SerializedName("fromUserId") val fromUserId: String,
    @SerializedName("fromNickName") val fromNickName: String,
    @SerializedName("fromAvatar") val fromAvatar: String,
    @SerializedName("targetId") val targetId: String,
    @SerializedName("targetNickName") val targetNickName: String,
    @SerializedName("targetAvatar") val targetAvatar: String,
    @SerializedName("line") val line: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("insertDt") val insertDt: Long
)
