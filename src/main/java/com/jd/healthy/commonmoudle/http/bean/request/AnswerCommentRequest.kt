/*
 * Immutable value holding comment id, content id, comment text and integer content type.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class AnswerCommentRequest(
    val commentId: String,
    val contentId: String,
    val comment: String,
    val contentType: Int
)
