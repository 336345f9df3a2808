/*
 * Serializable doctor profile used by the search and home recommendation responses: identity,
 * title, departments, hospital, service offers, affiliations and rating figures.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DoctorBean implements Serializable {
    public long doctorId;
    public String doctorName;
    public int doctorTitleId;
    public String doctorTitleName;
    public String departmentName;
    public String secondDepartName;
    public String hospitalName;
    public String hospitalGradeName;
    public String doctorHeadPic;
    public String doctorGoodAt;
    public String practiceTime;
    public String testId;
    // 一级科室
    public long departmentId;
    /**
     * Second-level counterpart of departmentId.
     */
    public long secondDepartId;
    /**
     * Has no null-safe getter, unlike the prices in DoctorServiceInfoBean, so it stays null when
     * no value is set.
     */
    public BigDecimal familyServiceMinPrice;
    public long receivePatientNum;
    /**
     * Each entry is one service offer; DoctorServiceInfoBean supplies null-safe price getters.
     */
    public List<DoctorServiceInfoBean> doctorServiceInfoList;
    public boolean haveFamilyService;
    public boolean famous;
    public boolean openRx;
    public double patientEvaluationRate;
    public String partnerCode;
    public List<DoctorAffiliationBean> doctorAffiliationDTOList;
    public int hospitalGradeId;
    public boolean fullRecommend;
    public double averageResponseTime;
    public int practiceYears;
    public long hospitalId;

}
