/*
 * Plain data with no logic; the paging counters are ints that read 0 when never set.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a hospital search, paged like HomeSearchDoctorResponse.
 */
public class HomeSearchHospitalResponse implements Serializable {
    public int total;
    public int pageNum;
    public int pageSize;
    public int size;
    public int totalPage;
    public List<HospitalBean> list;
}
