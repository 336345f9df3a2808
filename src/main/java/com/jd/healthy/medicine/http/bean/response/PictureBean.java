/*
 * Serializable picture entry with a url, height, width, an introduction and several integer
 * fields, listed by ArticleBean.
 */
package com.jd.healthy.medicine.http.bean.response;

import java.io.Serializable;

public class PictureBean implements Serializable {
    public String url;
    public int height;
    public int width;
    public int size;
    public int type;
    public String introduction;
    public int num;
}
