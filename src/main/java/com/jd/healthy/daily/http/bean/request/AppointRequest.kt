/*
 * Request body that carries only the numeric id of a live session.
 */
package com.jd.healthy.daily.http.bean.request

data class AppointRequest(
    val liveId: Int
)
