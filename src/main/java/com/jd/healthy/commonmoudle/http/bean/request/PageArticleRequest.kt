/*
 * Immutable value pairing a content id with integer size and current paging values.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class PageArticleRequest(
    val contentId: String,
    val size: Int,
    val current: Int
)
