/*
 * Department with its id, name and initialName, holding two disease lists; unlike its sibling
 * beans it does not implement Serializable.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.util.List;

public class DiseaseDepartmentBean {
    public int departId;
    public String departName;
    public String initialName;
    public List<DiseaseBean> diseases;
    public List<DiseaseBean> hotDiseases;
}
