package com.jd.healthy.commonmoudle.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * @ClassName: CommentArticalResponse
 */
data class CommentArticalResponse (

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("nickName")
    val nickName: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("commentId")
    val commentId : String,

    @SerializedName("comment")
    val comment: String,

    @SerializedName("insertDt")
    val insertDt : String,

    @SerializedName("deviceId")
    val deviceId: String,

)
