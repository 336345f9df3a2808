/*
 * Request body that names the content to fetch, by its string id.
 */
package com.jd.healthy.daily.http.bean.request

data class LiveDetailRequest(
    val contentId: String
)
