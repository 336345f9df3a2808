package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

/**
 * An element of ArticleBean.videos. It must stay Serializable.
 */
public class VideoBean implements Serializable {

    public String title;
    public String introduction;
    public String url;
    public int direction;
    public int size;
    public int duration;

}
