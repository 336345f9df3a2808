/*
 * Gson model of one page of medicine records, with the paging fields current, size and total.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class MedicineList(
    @SerializedName("current")
    val current: Int,
    @SerializedName("size")
    val size: Int,
    @SerializedName("total")
    val total: Int,
    @SerializedName("records")
    val records: List<MedicineRecord>
)
