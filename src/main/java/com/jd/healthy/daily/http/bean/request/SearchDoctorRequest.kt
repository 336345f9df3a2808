/*
 * Doctor search query; paging starts at page 1 with 20 results per page.
 */
package com.jd.healthy.daily.http.bean.request

data class SearchDoctorRequest(
    val querySentence: String
){
    var page = 1
    var size = 20

    /**
     * Each lateinit filter must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sortItem: Any
    lateinit var departmentId: Any
    lateinit var secondDepartmentId: Any
    lateinit var provinceId: Any
    lateinit var cityId: Any
    lateinit var openRx: Any
    lateinit var doctorTitleIds: Any
    lateinit var doctorServiceTypeIds: Any
    lateinit var famous: Any
    lateinit var searchEntryId: Any
}
