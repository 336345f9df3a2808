/*
 * Holds one page of doctor search results read by Gson, with paging counts beside the list of
 * DoctorBean entries.
 */
package com.jd.healthy.daily.http.bean.response

import com.google.gson.annotations.SerializedName

data class HomeSearchDoctorResponse(
    @SerializedName("total")
    val total: Int,
    @SerializedName("pageNum")
    val pageNum: Int,
    @SerializedName("pageSize")
    val pageSize: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("totalPage")
    val totalPage: Int,
    @SerializedName("list")
    val list: List<DoctorBean>
)
