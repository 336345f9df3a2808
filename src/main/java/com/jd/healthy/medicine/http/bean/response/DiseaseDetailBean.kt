/*
 * Gson-mapped response with a disease's id, its name and its text body.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class DiseaseDetailBean (
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("diseaseTxt")
    val diseaseTxt: String
)
