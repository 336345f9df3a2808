/*
 * Gson response item for a similar-disease search match, holding an id and name.
 */
package com.jd.healthy.medicine.http.bean.response

import com.google.gson.annotations.SerializedName

data class SearchLikeDiseaseBean constructor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
