/*
 * Holds three lists set once through the constructor; the hot cities use the same AreaParamDTO
 * type as the area list.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The hospital search's filters, taken from the search criteria.
 */
public class HomeSearchHospitalFilter implements Serializable {
    public List<DepartmentParamDTO> departmentParamList;
    public List<AreaParamDTO> areaParamList;
    public List<AreaParamDTO> hotCityParamList;

    /**
     * Stores the lists it is given without copying them, so later changes to those lists show
     * through.
     */
    public HomeSearchHospitalFilter(List<DepartmentParamDTO> departmentParamList, List<AreaParamDTO> areaParamList,
                                    List<AreaParamDTO> hotCityParamList) {
        this.departmentParamList = departmentParamList;
        this.areaParamList = areaParamList;
        this.hotCityParamList = hotCityParamList;
    }
}
