/*
 * Immutable value holding content id, comment text and an integer content type.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class CommentArticleRequest(
    val contentId: String,
    val comment: String,
    val contentType: Int
)
