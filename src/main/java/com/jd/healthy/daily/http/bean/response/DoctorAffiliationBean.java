/*
 * Serializable pair of an affiliation code and its display name.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class DoctorAffiliationBean implements Serializable {
    public int affiliation;
    public String affiliationName;
}
