/*
 * Serializable hospital entry with grade, type, distance and sort data, plus two getters that turn
 * numeric codes into display text.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class HospitalBean implements Serializable {
    /**
     * Indexed by grade minus one; the array is public, static and not final, so changing it
     * changes the grade name of every hospital.
     */
    public static String[] hospitalGradeNames = {"一级医院", "二级医院", "三甲医院", "三级其它"};
    public long hospitalId;

    public String hospitalName;

    public int hospitalGrade;

    public int hospitalType;

    public int isState;

    public double coordinatedistance;

    public String coordinatedistanceDesc;

    public int isFamous;

    public int hospitalSort;

    public String commonName;

    public String sortDesc;

    public String getHospitalGradeName() {
        // Grades 1 to the array length map to names, e.g. 3 gives "三甲医院"; out-of-range gives "".
        return hospitalGrade >= 1 && hospitalGrade <= hospitalGradeNames.length ? hospitalGradeNames[hospitalGrade - 1] : "";
    }

    /**
     * Only 1 gives the first label; every other value, including 0, gives the second.
     */
    public String getHospitalState() {
        return isState == 1 ? "公立医院" : "综合医院";
    }
}
