/*
 * Immutable value wrapping a single comment id string for a request body.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class CommentIdRequest(
    val commentId: String
)
