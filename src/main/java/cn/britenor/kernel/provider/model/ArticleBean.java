/*
 * Holds one content item parsed by Gson from JSON, together with its nested pictures, videos,
 * banners and live data. Most getters return their field unchanged. A few derive a value: getCover
 * reads the first abridged picture, getPictureCnt prefers the list size, getOriginal maps a code
 * to a label, and the flag getters turn 0/1 ints into booleans. Because the class is Serializable,
 * Java serialization of an instance also needs each non-null nested bean to be Serializable.
 */
package cn.britenor.kernel.provider.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleBean implements Serializable {
    public String channelId;
    public String newsChannelId;
    protected String author;
    /**
     * Gson fills this field from the JSON key "contentTxt". Renaming the Java field leaves parsing
     * unchanged, but editing the annotation does not.
     */
    @SerializedName(value = "contentTxt")
    protected String content;
    public String titleTag;
    public String belongId;
    public String belongLogo;
    public String belongName;
    public String sourceTag;
    public String shareTxt;
    public String shareUrl;
    public String shareCover;
    public String className;
    public String hightTitle;
    public int id;
    public int moduleId;
    public int weightType;
    public String contentId;
    public int appStyle;
    public String title;
    public int contentType;
    public int isCollection;

    /**
     * Stored as an int so that it matches the JSON. getIsCollect treats only 1 as true, and
     * setIsCollect writes back 1 or 0. isCollection above is a separate field, and its getter
     * returns it raw.
     */
    public int isCollect;

    /**
     * Read only by getPictureCnt, and only when pictures is null.
     */
    public int pictureCnt;

    public int getContentType() {
        return contentType;
    }

    /**
     * Holds 1 when praised, which is the only value getIsPraise reports as true. setIsPraise
     * writes 1 or 0.
     */
    public int isPraise;
    public int praiseCount;
    public String link;
    public String source;
    /**
     * getOriginal treats 2 as the only meaningful code. Every other value, including 0 and 1,
     * yields an empty label.
     */
    public int original;
    public int commentCount;
    public String introduction;

    public long publishDt;

    public long meetingDt = 0;
    public int contentHome;
    public int browsingCount;

    public String getContentId() {
        return contentId;
    }

    public String videoUrl;
    public int duration = 0;

    public String getVideoUrl() {
        return videoUrl;
    }


    public List<PictureBean> pictures;
    public List<VideoBean> videos;
    public LiveBean live;
    private int shareCount;
    private int goodCount;
    private String titleName;

    public String getTitle() {
        return title;
    }

    /**
     * Gson fills this field from the JSON key "updtDt". It is exposed only through getModifyTime.
     */
    @SerializedName(value = "updtDt")
    protected long modifyTime;

    public List<PictureBean> abridgePictures;
    private String videoImgUrl;
    public List<BannerBean> banners;
    public String cover;

    /**
     * Ignores the cover field and uses the first abridged picture's URL instead. A null list, an
     * empty list or a null first element gives "". For example, [null, p] returns "" even though p
     * exists. A non-null first picture with a null url returns null.
     */
    public String getCover() {
        if (abridgePictures != null && abridgePictures.size() > 0 && abridgePictures.get(0) != null) {
            return abridgePictures.get(0).getUrl();
        }
        return "";
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getShareTxt() {
        return shareTxt;
    }

    public String getShareCover() {
        return shareCover;
    }


    public int getAppStyle() {
        return appStyle;
    }

    public boolean getIsCollect() {
        return isCollect == 1;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? 1 : 0;
    }


    public int getIsCollection() {
        return isCollection;
    }

    public boolean getIsPraise() {
        return isPraise == 1;
    }

    public void setIsPraise(boolean isPraise) {
        this.isPraise = isPraise ? 1 : 0;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getOriginal() {
        // For example, original == 2 returns 原创, while original == 1 returns "".
        if (original == 2) {
            return "原创";
        } else {
            return "";
        }
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int count) {
        commentCount = count;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getPublishDt() {
        return publishDt;
    }

    public void setPublishDt(long publishDt) {
        this.publishDt = publishDt;
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    /**
     * Counts the pictures list rather than returning pictureCnt, and falls back to pictureCnt
     * when pictures is null.
     */
    public int getPictureCnt() {
        // For example, an empty pictures list returns 0 even when pictureCnt is 5. A null list
        // returns 5.
        return getPictures() == null ? pictureCnt : getPictures().size();
    }

    public String getAuthor () {
        return author;
    }

    public String getChannelId () {
        return channelId;
    }

    public void setChannelId (String channelId) {
        this.channelId = channelId;
    }

    public void setContentId (String contentId) {
        this.contentId = contentId;
    }

    public void setContentType (int contentType) {
        this.contentType = contentType;
    }

    public void setShareUrl (String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setPraiseCount (int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setTitle (String title) {
        this.title = title;
    }


    public int getContentHome() {
        return contentHome;
    }

    public void setContentHome(int contentHome) {
        this.contentHome = contentHome;
    }

    public String sourceUrl;

    protected String sharePosterUrl;

    public String getSharePosterUrl() {
        return sharePosterUrl;
    }

    public List<PictureBean> getAbridgePictures() {
        // When the field is null, a new empty list is returned but not stored. Items added to it
        // are lost, and the field stays null for getCover.
        return abridgePictures == null ? new ArrayList<>() : abridgePictures;
    }

    public void setAbridgePictures(List<PictureBean> abridgePictures) {
        this.abridgePictures = abridgePictures;
    }


    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }


    public String getTitleName() {
        // Turns a null titleName into "", so callers need no null check. The setter still stores
        // null as given.
        return titleName == null ? "" : titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getVideoImgUrl() {
        // Turns a null into "" in the same way as getTitleName.
        return videoImgUrl == null ? "" : videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

}
