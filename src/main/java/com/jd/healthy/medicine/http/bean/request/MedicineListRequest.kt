/*
 * Paged request naming a medicine class, the page size and the current page.
 */
package com.jd.healthy.medicine.http.bean.request

data class MedicineListRequest(
    val classId     : Int,
    val size        : Int,
    val current     : Int

)
