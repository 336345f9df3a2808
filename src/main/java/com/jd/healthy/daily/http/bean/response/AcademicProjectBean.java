/*
 * Serializable academic project item: content type and identifiers, image, link, title, source,
 * and meeting time and address.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class AcademicProjectBean implements Serializable {
    public int contentType;
    public String channelId;
    public String contentId;
    public String imgUrl;
    public String link;
    public String titleName;
    public long meetingTime;
    public String meetingAddress;
    public String sourceUrl;

}
