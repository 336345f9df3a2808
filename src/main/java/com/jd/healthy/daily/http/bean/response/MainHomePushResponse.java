/*
 * Serializable home-page counts of replies, appraisals, consultations and notices, with a name for
 * replies and appraisals.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class MainHomePushResponse implements Serializable {

    public int replyCount;
    public String replyName;
    public int appraiseCount;
    public String appraiseName;
    public int interrogationCount;
    public int noticeCount;

}
