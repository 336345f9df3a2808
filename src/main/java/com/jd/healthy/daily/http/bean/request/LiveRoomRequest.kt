/*
 * Paged query within one live session, with line and sort selectors.
 */
package com.jd.healthy.daily.http.bean.request

data class LiveRoomRequest(
    val current: Int,
    val size: Int,
    val liveId: Int,
    val line: Int,
    val sortType: Int
)
