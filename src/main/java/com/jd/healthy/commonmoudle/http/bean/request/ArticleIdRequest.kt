/*
 * Immutable value wrapping a single content id string for a request body.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class ArticleIdRequest(
    val contentId: String
)
