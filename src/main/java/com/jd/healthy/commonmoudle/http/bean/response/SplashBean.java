/*
 * Plain data with public fields and no logic; being Serializable lets it travel as an intent
 * extra.
 */
package com.jd.healthy.commonmoudle.http.bean.response;

import java.io.Serializable;

/**
 * One splash ad from cms/api/splash. SplashActivity caches it as JSON and hands it to MainActivity
 * as the "splashDate" extra, which opens the content through Navigater.gotoDetailActivity.
 */
public class SplashBean implements Serializable {
    public String imageUrl;
    /**
     * Seconds the ad stays on screen.
     */
    public int duration;
    /**
     * Left at 0 when never set, as duration is.
     */
    public int contentType;
    /**
     * Address of an H5 item (contentType 12); other types open from sourceUrl.
     */
    public String link;
    public String sourceUrl;
    public String contentId;
}
