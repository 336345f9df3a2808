/*
 * Serializable holder for a list of DoctorHaoContentBean records plus integer fields current, size
 * and total.
 */
package cn.britenor.http.bean.response;

import cn.britenor.http.bean.DoctorHaoContentBean;

import java.io.Serializable;
import java.util.List;

public class HaoContentResponse implements Serializable{
	   public int current;
	    public List<DoctorHaoContentBean> records;
	    public int size;
	    public int total;
}
