/*
 * Immutable value pairing an integer lastId with integer size and current paging values.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class PageLastRequest(
    val lastId: Int,
    val size: Int,
    val current: Int
)
