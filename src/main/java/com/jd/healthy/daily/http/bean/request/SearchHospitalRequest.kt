/*
 * Hospital search query. Only querySentence is in the constructor, so equals and copy ignore the
 * paging defaults and filters.
 */
package com.jd.healthy.daily.http.bean.request

data class SearchHospitalRequest (
    var querySentence:String) {
    var page: Int = 1
    var size: Int = 20
    /**
     * Reading any of these lateinit fields before it is assigned throws.
     */
    lateinit var lat:Any
    lateinit var lon:Any
    //科室
    lateinit var departmentId:Any
    lateinit var departmentName:Any
    lateinit var city:Any
    lateinit var cityId:Any
    lateinit var province:Any
    lateinit var provinceId:Any
}
