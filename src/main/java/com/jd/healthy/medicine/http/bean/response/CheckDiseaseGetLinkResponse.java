/*
 * Serializable holder for two link strings, hospitalUrl and doctorUrl.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

public class CheckDiseaseGetLinkResponse implements Serializable {
    public String hospitalUrl;
    public String doctorUrl;
}
