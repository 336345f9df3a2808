/*
 * Wraps one ParamBaseDTO sort option, keeping its code and original value and choosing fixed
 * display labels from the code.
 */
package com.jd.healthy.daily.http.bean.response

 class DoctorSortBean(sortParam: ParamBaseDTO) {
    var id = 0
    var name: String
    var oriName: String
    var title: String

    init {
        id = sortParam.code
        oriName = sortParam.value
        // Codes 1 to 4 each get a label; any other code leaves name and title as empty strings.
        name = when (id) {
            1 -> "默认排序"
            2 -> "接诊人数"
            4 -> "价格优先"
            3 -> "好评优先"
            else -> ""
        }
        title = when (id) {
            1 -> "排序"
            2 -> "接诊数"
            4 -> "价格"
            3 -> "好评率"
            else -> ""
        }
    }
}
