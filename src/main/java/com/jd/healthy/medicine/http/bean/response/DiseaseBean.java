/*
 * Serializable disease entry; DiseaseScrollerAdapter groups consecutive entries by their initial
 * string.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

public class DiseaseBean implements Serializable {
    public int id;
    public String initial;
    public int diseaseId;
    public String name;
    public int article;
    public int answers;
    public String introduction;
}
