/*
 * Holds one banner entry as public fields with no logic. Defaults set here survive only when the
 * JSON omits those keys.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String bannerId;
    public String bannerTitle;
    public String imageUrl;
    public int type;
    public int weight;
    public int contentType;
    public String contentId;
    public String channelId;
    public int language;
    public String link;
    public String linkShareUrl;
    /**
     * Starts as "" rather than null, so an absent key still gives an empty text.
     */
    public String shareTxt = "";
    public String shareCover;
    /**
     * -1 marks that the JSON supplied no live state, which keeps it apart from 0.
     */
    public int liveState = -1;
    public int supportSharing;
    public String sourceUrl;
}
