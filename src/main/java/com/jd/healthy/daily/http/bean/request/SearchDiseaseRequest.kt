/*
 * Request body holding the single keyword for a disease search.
 */
package com.jd.healthy.daily.http.bean.request

data class  SearchDiseaseRequest(
    val keyword: String
)
