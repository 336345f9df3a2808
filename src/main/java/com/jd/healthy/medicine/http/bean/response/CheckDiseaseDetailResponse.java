/*
 * Serializable detail payload for one disease: an id, a name, an introduction, two article bean
 * lists, and five share and title strings. The share and title strings are private and are reached
 * only through accessors. Each of their getters turns a null field into an empty string, so
 * callers get "" instead of null when the response left a value out.
 */
package com.jd.healthy.medicine.http.bean.response;

import cn.britenor.kernel.provider.model.ArticleBean;

import java.io.Serializable;
import java.util.List;

public class CheckDiseaseDetailResponse implements Serializable {
    public int id;
    public String name;
    public String introduction;
    /**
     * The contents and goodAnswers lists are public and have no null guard, so a missing list
     * reads as null.
     */
    public List<ArticleBean> contents;
    public List<ArticleBean> goodAnswers;

    private String shareCover;
    private String shareTxt;
    private String title;
    private String shareUrl;
    private String shareTitle;


    public String getShareCover() {
        return shareCover == null ? "" : shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getShareTxt() {
        return shareTxt == null ? "" : shareTxt;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
