package com.jd.healthy.daily.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 直播间列表的内容
 * @param current 当前页码
 * @param size 每页条数
 * @param total 总条数
 * @param records 表数据
 * */
data class LiveRoomResponse(
    @SerializedName("current")
    val current: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("records")
    val records: List<LiveRoomItem>,
)
