/*
 * Recursive department tree node through subDepartList. Its body-declared selected flag is left
 * out of equals, hashCode and copy.
 */
package com.jd.healthy.daily.http.bean.response

data class DepartmentParamDTO(
    val id: Long,
    val departName: String,
    val diseaseDesc: String,
    val iconUrl: String,
    val departLevel: Int,
    val subDepartList: MutableList<DepartmentParamDTO>,
    val hot: Int,
    val visibleStatus: Int
) {
    var selected = false
}
