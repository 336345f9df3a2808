/*
 * Immutable value carrying haoIds as one String rather than a list.
 */
package com.jd.healthy.commonmoudle.http.bean.request

data class HaoIdsRequest(
    val haoIds: String
)
