/*
 * Gson model for a parent medicine class that holds its child classes; isClick has no
 * SerializedName, is mutable and defaults to false.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class MedicineClassParentResponse(
    @SerializedName("classId")
    val classId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("classes")
    val classes: List<MedicineClassResponse>,
    var isClick:Boolean = false
)
