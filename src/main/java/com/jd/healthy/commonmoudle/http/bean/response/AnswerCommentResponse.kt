/*
 * Holds one comment as a Gson-mapped response: its author, text, posting time, praise state and
 * count, and a list of ParentCommentVos entries.
 */
package com.jd.healthy.commonmoudle.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each property from the JSON key in its SerializedName annotation, and isCommPraise is
 * an Int, not a Boolean.
 */
data class AnswerCommentResponse (

    @SerializedName("commentId")
    val commentId: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("nickName")
    val nickName: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("comment")
    val comment: String,

    @SerializedName("insertDt")
    val insertDt: String,

    @SerializedName("isCommPraise")
    val isCommPraise: Int,

    @SerializedName("praiseCount")
    val praiseCount: Int,

    @SerializedName("parentCommentVos")
    val parentCommentVos: List<ParentCommentVos>,

    @SerializedName("appUserId")
    val appUserId: Int,

    )
