/*
 * Mutable holder carrying one DoctorHaoContentBean. The constructor sets it, and the setter can
 * replace it later, so the value may be null.
 */
package cn.britenor.http.eventbusbean;

import cn.britenor.http.bean.DoctorHaoContentBean;

public class ShareBean {

	private DoctorHaoContentBean contentBean;

	public DoctorHaoContentBean getContentBean() {
		return contentBean;
	}

	public void setContentBean(DoctorHaoContentBean contentBean) {
		this.contentBean = contentBean;
	}

	public ShareBean(DoctorHaoContentBean contentBean) {
		this.contentBean = contentBean;
	}

}
