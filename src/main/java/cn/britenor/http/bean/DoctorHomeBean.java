/*
 * Groups a DoctorHaoBean profile, a list of DoctorHomeTypeBean entries and a HaoContentResponse
 * page into one object. Only the type list getter guards against null; the profile and page
 * getters return whatever was stored.
 */
package cn.britenor.http.bean;

import cn.britenor.http.bean.response.HaoContentResponse;

import java.util.ArrayList;
import java.util.List;

public class DoctorHomeBean {
    private DoctorHaoBean haoUserVo;
    private List<DoctorHomeTypeBean> typeVos;
    private HaoContentResponse pageVo;

    public DoctorHaoBean getHaoUserVo() {
        return haoUserVo;
    }

    public void setHaoUserVo(DoctorHaoBean haoUserVo) {
        this.haoUserVo = haoUserVo;
    }

    /**
     * A null list gives a new, unstored ArrayList on each call, so a caller can iterate it safely
     * but cannot add to it.
     */
    public List<DoctorHomeTypeBean> getTypeVos() {
        return null == typeVos ? new ArrayList<DoctorHomeTypeBean>() : typeVos;
    }

    public void setTypeVos(List<DoctorHomeTypeBean> typeVos) {
        this.typeVos = typeVos;
    }

    public HaoContentResponse getPageVo() {
        return pageVo;
    }

    public void setPageVo(HaoContentResponse pageVo) {
        this.pageVo = pageVo;
    }
}
