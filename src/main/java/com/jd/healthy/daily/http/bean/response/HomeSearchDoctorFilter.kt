/*
 * Holds the doctor search filter lists, without the grade and price lists of DoctorCriteria and
 * without SerializedName annotations.
 */
package com.jd.healthy.daily.http.bean.response

data class HomeSearchDoctorFilter(
    val departmentParamList: List<DepartmentParamDTO>,
    val areaParamList: List<AreaParamDTO>,
    val hotCityParamList: List<AreaParamDTO>,
    val sortParamList: List<ParamBaseDTO>,
    val serviceTypeParamList: List<ParamBaseDTO>, // 服务类型
    val doctorTitleParamList: List<ParamBaseDTO> // 医生职称
)
