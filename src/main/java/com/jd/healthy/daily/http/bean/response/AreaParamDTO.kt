/*
 * Recursive area tree node whose selected flag is outside the constructor, so equality ignores it.
 */
package com.jd.healthy.daily.http.bean.response

data class AreaParamDTO(
    val id: Long,
    val name: String,
    val areaLevel: Int,
    val areaDTOs: MutableList<AreaParamDTO>
) {
    var selected = false
}
