/*
 * Serializable preview of a live: its title and its time as a long.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;

public class VideoLivePreviewBean implements Serializable {

    public String liveTitle;

    public long liveTime;

}
