/*
 * Paging parameters: the page number goes in current and the page size in size.
 */
package com.jd.healthy.daily.http.bean.request

data class LivePrevueListRequest(
    val current: Int,
    val size: Int
)
