/*
 * Short-video item model that extends ArticleBean with a direction, a first id and a helper that
 * marks the item liked locally.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;

public class VideosBean extends ArticleBean implements Serializable {

    private int direction;
    private String firstId;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getFirstId() {
        // Never returns null; an id that was never set reads as an empty string.
        if (this.firstId == null) {
            return "";
        }
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    /**
     * Sets the liked flag to 1 and adds one to the count, for example 7 becomes 8. Calling it
     * twice adds two.
     */
    public void autoAddLikesCount() {
        this.isPraise = 1;
        this.praiseCount = praiseCount + 1;
    }
}
