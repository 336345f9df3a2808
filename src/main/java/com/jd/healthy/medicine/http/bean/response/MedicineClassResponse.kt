/*
 * Gson model for a child medicine class; the mutable isSelected flag defaults to false.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class MedicineClassResponse(
    @SerializedName("classId")
    val classId: Int,
    @SerializedName("name")
    val name: String,
    var isSelected:Boolean = false
)
