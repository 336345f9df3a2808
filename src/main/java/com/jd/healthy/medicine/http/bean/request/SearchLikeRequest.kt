/*
 * Request payload that holds a single keyword string.
 */
package com.jd.healthy.medicine.http.bean.request

data class SearchLikeRequest (
    val keyword : String
)
