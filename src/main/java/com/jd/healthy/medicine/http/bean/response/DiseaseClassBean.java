/*
 * Serializable disease class: an id, className, nameInitial and the list of diseases grouped under
 * it.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class DiseaseClassBean implements Serializable {
    public int id;
    public String className;
    public String nameInitial;
    public List<DiseaseBean> diseases;
}
