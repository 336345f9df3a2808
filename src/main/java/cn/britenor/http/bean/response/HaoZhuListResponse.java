/*
 * Serializable holder for a list of DoctorHaoBean records plus integer fields current, size and
 * total.
 */
package cn.britenor.http.bean.response;

import cn.britenor.http.bean.DoctorHaoBean;

import java.io.Serializable;
import java.util.List;

public class HaoZhuListResponse implements Serializable {
	public int current;
	public List<DoctorHaoBean> records;
	public int size;
	public int total;
}
