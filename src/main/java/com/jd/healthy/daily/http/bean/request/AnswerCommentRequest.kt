package com.jd.healthy.daily.http.bean.request

/**
 *
 * @ClassName: AnswerCommentRequest
 */
data class AnswerCommentRequest(
    val commentId :String,
    val contentId :String,
    val comment:String,
    val contentType :Int
)
