/*
 * Serializable holder for one video's text and numeric fields; ArticleBean keeps a list of these,
 * so it must stay Serializable.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

public class VideoBean implements Serializable {

    public String title;
    public String introduction;
    public String url;
    public int direction;
    public int size;
    public int duration;

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
