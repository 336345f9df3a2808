/*
 * Holder for one public long department id, zero until assigned.
 */
package com.jd.healthy.daily.event;

/**
 * 刷新医生排班页面
 */
public class RefreshDoctorListEvent {

    public long departmentId;
}
