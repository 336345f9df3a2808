package com.jd.healthy.daily.http.bean.response

import com.google.gson.annotations.SerializedName

// 筛选条件 bean
data class DoctorCriteria(
     // 科室
	@SerializedName("departmentParamList")
	val departmentParamList: List<DepartmentParamDTO>,
	// 地域
	@SerializedName("areaParamList")
	val areaParamList: List<AreaParamDTO>,
	// 热点城市
	@SerializedName("hotCityParamList")
	val hotCityParamList: List<AreaParamDTO>,
	// 排序
	@SerializedName("sortParamList")
	val sortParamList: List<ParamBaseDTO>,
	// 等级
	@SerializedName("hospitalGradeParamList")
	val hospitalGradeParamList: List<ParamBaseDTO>,
	// 服务类型
	@SerializedName("serviceTypeParamList")
	val serviceTypeParamList: List<ParamBaseDTO>,
	// 医生职称
	@SerializedName("doctorTitleParamList")
	val doctorTitleParamList: List<ParamBaseDTO>,
	/**
	 * 接诊价格
	 */
	@SerializedName("priceSectionParamList")
	val priceSectionParamList: List<NumberRangeQueryParamDTO>
)
