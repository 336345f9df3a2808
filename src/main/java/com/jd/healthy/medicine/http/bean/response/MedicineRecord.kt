package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 药品详情
 */
data class MedicineRecord(
    @SerializedName("medicineId")
    val medicineId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("genericName")
    val genericName: String,
    @SerializedName("researchUnit")
    val researchUnit: String,
    @SerializedName("applySymptom")
    val applySymptom: String,
    @SerializedName("introduction")
    val introduction: String,
    @SerializedName("unPublishReason")
    val unPublishReason: String,
    @SerializedName("isPublish")
    val isPublish: Int,
    @SerializedName("publishDt")
    val publishDt: Long,
    @SerializedName("pictures")
    val pictures: List<MedicinePic>
)
