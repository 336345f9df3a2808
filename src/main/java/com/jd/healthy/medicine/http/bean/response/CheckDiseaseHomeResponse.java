/*
 * Serializable home payload: a url with size, width and height integers, an introduction text, a
 * disease list and a list of disease classes.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class CheckDiseaseHomeResponse implements Serializable {
    public String url;
    public int size;
    public int width;
    public int height;
    public String introduction;
    public List<DiseaseBean> diseases;
    public List<DiseaseClassBean> classes;
}
