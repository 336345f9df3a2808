package com.jd.healthy.commonmoudle.http.bean.request

/**
文章，帖子评论
 */
data class CommentMessageRequest(
    val contentId: String,
    val comment: String,
    val contentType: Int,
    val title: String
)
