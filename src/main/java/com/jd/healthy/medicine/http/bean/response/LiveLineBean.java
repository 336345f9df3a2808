/*
 * Serializable pair of urls with an update time, one per live line.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

public class LiveLineBean implements Serializable {
    public String url;
    public long updtDt;
    public String replyUrl;
}
