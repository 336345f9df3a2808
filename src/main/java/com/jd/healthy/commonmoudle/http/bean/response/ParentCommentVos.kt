/*
 * Holds one parent comment from a response, with Gson filling each property from the JSON key in
 * its SerializedName annotation.
 */
package com.jd.healthy.commonmoudle.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * insertDt stays a String, and nothing here parses it as a date.
 */
data class ParentCommentVos(
    @SerializedName("commentId") val commentId : String,
    @SerializedName("avatar") val avatar : String,
    @SerializedName("nickName") val nickName : String,
    @SerializedName("address") val address : String,
    @SerializedName("comment") val comment : String,
    @SerializedName("insertDt") val insertDt : String,
    @SerializedName("isCommPraise") val isCommPraise : Int,
    @SerializedName("praiseCount") val praiseCount : Int,
    @SerializedName("appUserId") val appUserId : Int
)
