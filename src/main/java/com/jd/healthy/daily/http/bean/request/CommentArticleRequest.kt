package com.jd.healthy.daily.http.bean.request

/**
 * @ClassName: CommentArticleRequest
 */
data class CommentArticleRequest(
    val contentId :String,
    val comment :String,
    val contentType :Int
)
