/*
 * Immutable news search parameters (keyword, current, size, type), compared by value.
 */
package com.jd.healthy.daily.http.bean.request

data class SearchNewsRequest(val keyword: String, val current: Int, val size: Int, val type: Int)
