/*
 * Serializable doctor search results: a list of doctors with total, size and page counters.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class MainSearchDoctorResponse implements Serializable {
    public int total;
    public int size;
    public int pageNum;
    public int pageSize;
    public int totalPage;
    public List<DoctorBean> list;
}
