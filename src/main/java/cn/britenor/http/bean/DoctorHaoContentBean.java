/*
 * Adapts an ArticleBean for a multi-type list. Most of its fields, such as contentType, appStyle,
 * title, cover, the share fields and the media lists, are inherited and only get null-safe getters
 * here. getItemType() combines contentType with appStyle to pick the row layout code. The class
 * adds fan and content counts, an emptyFollow flag and the DoctorHaoBean author.
 */
package cn.britenor.http.bean;

import android.text.TextUtils;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.kernel.provider.model.VideoBean;

import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DoctorHaoContentBean extends ArticleBean implements MultiItemEntity {

    /**
     * praiseCount, isPraise, sourceUrl and shareUrl are not declared in this class, so they are
     * inherited fields from ArticleBean.
     */
    @Override
    public int getPraiseCount() {
        return praiseCount;
    }

    @Override
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    @Override
    public String getSourceUrl() {
        return sourceUrl == null ? "" : sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    @Override
    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    @Override
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private int fanCount;
    private int contentCount;
    /**
     * Set only through setEmptyFollow(); nothing in this class reads it to choose the item type.
     */
    private boolean emptyFollow;

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    @Override
    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    @Override
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public int getContentHome() {
        return contentHome;
    }

    @Override
    public void setContentHome(int contentHome) {
        this.contentHome = contentHome;
    }

    @Override
    public int getContentType() {
        return contentType;
    }


    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(int appStyle) {
        this.appStyle = appStyle;
    }

    @Override
    public long getPublishDt() {
        return publishDt;
    }


    @Override
    public void setPublishDt(long publishDt) {
        this.publishDt = publishDt;
    }

    @Override
    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * When no author is set, each call builds a new empty DoctorHaoBean and does not store it, so
     * changes made to that object are lost on the next call.
     */
    public DoctorHaoBean getHaoUserVo() {
        return null == haoUserVo ? new DoctorHaoBean() : haoUserVo;
    }

    public void setHaoUserVo(DoctorHaoBean haoUserVo) {
        this.haoUserVo = haoUserVo;
    }

    /**
     * A null list gives a new ArrayList each time without storing it, so items added to that list
     * never reach the bean. getPictures() and getAbridgePictures() follow the same rule.
     */
    @Override
    public List<VideoBean> getVideos() {
        return null == videos ? new ArrayList<VideoBean>() : videos;
    }

    @Override
    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    @Override
    public List<PictureBean> getPictures() {
        return null == pictures ? new ArrayList<PictureBean>() : pictures;
    }

    @Override
    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    @Override
    public List<PictureBean> getAbridgePictures() {
        return null == abridgePictures ? new ArrayList<PictureBean>() : abridgePictures;
    }

    @Override
    public void setAbridgePictures(List<PictureBean> abridgePictures) {
        this.abridgePictures = abridgePictures;
    }

    @Override
    public String getSource() {
        // Adds two trailing spaces to a non-empty source, for example "Clinic" becomes "Clinic  ".
        // A null or empty source gives "" with no spaces.
        return TextUtils.isEmpty(source) ? "" : source + "  ";
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Maps contentType and appStyle to a layout code. contentType -1 gives EMPTY. For contentType
     * 1, appStyle 4 gives THREE_IMA_TXT (2) and any other style gives IMA_TXT (1). contentType 6
     * gives VIDEO (6). For contentType 5, appStyle 2 gives ONE_IMAGES (7) and any other style
     * gives IMAGES (5). Any other contentType, for example 3, falls through to NO_ITEM_TYPE (-2).
     */
    @Override
    public int getItemType() {
        if (contentType == -1) {
            return EMPTY;
        } else if (contentType == IMA_TXT) {
            if (appStyle == 4) {
                return THREE_IMA_TXT;
            } else {
                return IMA_TXT;
            }
        } else if (contentType == VIDEO) {
            return VIDEO;
        } else if (contentType == IMAGES) {
            if (appStyle == 2) {
                return ONE_IMAGES;
            } else {
                return IMAGES;
            }
        }
        return NO_ITEM_TYPE;
    }

    /**
     * IMA_TXT, VIDEO and IMAGES are compared against contentType and are also returned as item
     * types. THREE_IMA_TXT and ONE_IMAGES are only ever item types, so their values must stay
     * distinct from every other returned code.
     */
    public static final int IMA_TXT = 1;
    public static final int THREE_IMA_TXT = 2;
    public static final int VIDEO = 6;
    public static final int IMAGES = 5;
    public static final int ONE_IMAGES = 7;
    /**
     * Equal to the contentType -1 sentinel that getItemType() checks, so EMPTY rows keep that same
     * number.
     */
    public static final int EMPTY = -1;
    public static final int NO_ITEM_TYPE = -2;


    private DoctorHaoBean haoUserVo;

    @Override
    public String getShareCover() {
        return shareCover == null ? "" : shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    @Override
    public String getShareTxt() {
        return shareTxt == null ? "" : shareTxt;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }

    public boolean isEmptyFollow() {
        return emptyFollow;
    }

    public void setEmptyFollow(boolean emptyFollow) {
        this.emptyFollow = emptyFollow;
    }
}
