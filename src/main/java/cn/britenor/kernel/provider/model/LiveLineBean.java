/*
 * Holds one playback line of a live session: a url, a replyUrl and an update time.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

public class LiveLineBean implements Serializable {
    public String url;
    public String replyUrl;
    public long updtDt;
}
