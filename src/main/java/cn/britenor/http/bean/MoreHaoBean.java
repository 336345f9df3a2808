/*
 * Holds a list of MoreTypeBean entries, a class id and a HaoZhuListResponse page. The list and id
 * getters return an empty value instead of null; the page is returned as stored.
 */
package cn.britenor.http.bean;

import cn.britenor.http.bean.response.HaoZhuListResponse;

import java.util.ArrayList;
import java.util.List;

public class MoreHaoBean {
    private List<MoreTypeBean> firstVos;
    private String classId;
    private HaoZhuListResponse pageVo;

    public List<MoreTypeBean> getFirstVos() {
        // A null list gives a fresh ArrayList on each call that is not kept in the field.
        return null == firstVos ? new ArrayList<MoreTypeBean>() : firstVos;
    }

    public void setFirstVos(List<MoreTypeBean> firstVos) {
        this.firstVos = firstVos;
    }

    /**
     * A null id reads back as "".
     */
    public String getClassId() {
        return classId == null ? "" : classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public HaoZhuListResponse getPageVo() {
        return pageVo;
    }

    public void setPageVo(HaoZhuListResponse pageVo) {
        this.pageVo = pageVo;
    }
}
