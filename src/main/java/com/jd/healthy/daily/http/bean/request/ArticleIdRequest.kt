package com.jd.healthy.daily.http.bean.request

/**
 * @ClassName: ArticleIdRequest
 */
data class ArticleIdRequest (
    val contentId :String
)
