/*
 * Gson model for a medicine image with its url, introduction text and size, and with width and
 * height kept as strings.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class MedicinePic(
    @SerializedName("url")
    val url: String,
    @SerializedName("introduction")
    val introduction: String,
    @SerializedName("size")
    val size: Int,
    @SerializedName("width")
    val width: String,
    @SerializedName("height")
    val height: String
)
