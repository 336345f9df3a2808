/*
 * Immutable value pairing a content id with a channel id, both strings.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class ArticleIdAllSayRequest(
    val contentId: String,
    val channelId: String
)
