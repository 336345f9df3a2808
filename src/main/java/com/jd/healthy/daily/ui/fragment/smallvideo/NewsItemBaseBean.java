/*
 * Holds one feed content item filled by Gson, which maps the JSON keys contentTxt, publishDt and
 * editorName onto differently named fields. Most getters turn a null string into "" and a null
 * list into a new empty list, so callers seldom need null checks; getLive and getFirstId return
 * fields as stored. Integer codes become booleans and labels: contentType marks video, audio or
 * atlas, contentHome 2 picks the full picture list over the abridged one, and weightType 7 and
 * original "1" yield tag text. autoAddLikesCount and cancelLikesCount change isPraise and
 * praiseCount together.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import cn.britenor.kernel.common.helper.CountFormatHelper;
import cn.britenor.kernel.provider.model.AudioBean;
import cn.britenor.kernel.provider.model.LiveBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.kernel.provider.model.VideoBean;
import cn.britenor.kernel.provider.support.TimeUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsItemBaseBean implements Serializable {
    @SerializedName("contentTxt")
    public String content;
    public int isPraise;
    protected int praiseCount;
    public String introduction;
    // 0不收藏 1收藏
    private int isCollect;
    /**
     * Starts at 1, so getIsShare returns true unless a 0 is set.
     */
    private int isShare = 1;    // 0不可分享 1可分享
    private String shareUrl;
    private int contentType;
    private String title;
    private String shortTitle;
    /**
     * Stored by setPictureCnt, but getPictureCnt ignores it and counts the pictures list instead.
     */
    private int pictureCnt;
    private String source;
    @SerializedName("publishDt")
    private long publishTime;
    private List<VideoBean> videos;
    private List<PictureBean> pictures;
    private List<PictureBean> abridgePictures;
    private List<AudioBean> audios;
    private LiveBean live;
    private String link;
    private int appStyle;
    /**
     * Nested items of this same type; getTopicNewsVos returns an empty list when none are set.
     */
    private List<NewsItemBaseBean> topicNewsVos;
    private int contentHome;
    private String introTitle;
    public String firstId;
    public String noticeMsg;
    private int readState;
    // 置顶数值  如果等于7 标识置顶
    public int weightType;
    private String channelId;
    public String shareTxt;              //分享标题
    @SerializedName("editorName")
    private String editor;
    public String shareCover;             //分享图
    private String contentId;
    public int commentCount;
    public String original;

    /**
     * True only for the pair contentType 1 and appStyle 4; either value alone is not enough.
     */
    public boolean isNormalThreeImgNews() {
        return contentType == 1 && appStyle == 4;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getNoticeMsg() {
        return noticeMsg == null ? "" : noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public void setTopicNewsVos(List<NewsItemBaseBean> topicNewsVos) {
        this.topicNewsVos = topicNewsVos;
    }

    public String getEditor() {
        return editor == null ? "" : editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public int getContentHome() {
        return contentHome;
    }

    public int getContentType() {
        return contentType;
    }

    public String getIntroTitle() {
        return introTitle == null ? "" : introTitle;
    }

    public void setIntroTitle(String introTitle) {
        this.introTitle = introTitle;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }


    public String getShortTitle() {
        return shortTitle == null ? "" : shortTitle;
    }

    /**
     * contentHome 2 returns pictures, any other value returns abridgePictures; neither branch
     * returns null.
     */
    public List<PictureBean> getPictureList() {
        return isXXHao() ? getPictures() : getAbridgePictures();
    }

    public List<PictureBean> getAbridgePictures() {
        // A null field yields a fresh list on every call, so adding to the returned list stores
        // nothing in the bean.
        return abridgePictures == null ? new ArrayList<>() : abridgePictures;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getShareTxt() {
        return shareTxt == null ? "" : shareTxt;
    }

    public void setShareTxt(String shareTxt) {
        this.shareTxt = shareTxt;
    }

    public String getShareCover() {
        return shareCover == null ? "" : shareCover;
    }

    public void setShareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    /**
     * Picks the first image of the list that getPictureList would use. For example, with
     * contentHome 1 and a first abridged picture in state 2, the compressed URL is returned.
     */
    public String getCover() {
        if (isXXHao()) {
            if (pictures != null && pictures.size() > 0 && pictures.get(0) != null) {
                return pictures.get(0).getUrl();
            }
        } else {
            if (abridgePictures != null && abridgePictures.size() > 0 && abridgePictures.get(0) != null) {
                // State 2 selects the compressed URL; every other state uses the plain URL.
                if (abridgePictures.get(0).getState() == 2) {
                    return abridgePictures.get(0).getCompressUrl();
                } else {
                    return abridgePictures.get(0).getUrl();
                }
            }
        }
        // Reached when the chosen list is null or empty or its first entry is null.
        return "";
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    /**
     * Returns label text rather than the stored number: 7 gives "置顶", any other value gives "".
     */
    public String getWeightType() {
        if (weightType == 7) {
            return "置顶";
        } else {
            return "";
        }
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    public String getOriginal() {
        // Only the exact string "1" yields "原创"; null or any other value gives "".
        if (original != null && original.equals("1")) {
            return "原创";
        } else {
            return "";
        }
    }

    /**
     * canComment, getBottomTag, canDel, canUnLike, getShareCount and getTags return fixed values
     * that do not depend on any field of the bean.
     */
    public boolean canComment() {
        return true;
    }

    public String getBottomTag() {
        return "";
    }

    public boolean canDel() {
        return false;
    }

    public boolean canUnLike() {
        return false;
    }

    public boolean getIsCollect() {
        // Any non-zero code counts as collected, not only 1.
        return isCollect == 0 ? false : true;
    }

    public boolean getIsShare() {
        return isShare == 0 ? false : true;
    }

    public String getShareUrl() {
        return shareUrl == null ? "" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The boolean overload stores true as 1 and false as 0, matching the int codes read by
     * getIsCollect.
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? 1 : 0;
    }

    public String getShareCount() {
        return "";
    }


    public int getAppStyle() {
        return appStyle;
    }


    public long getPublishTime() {
        return publishTime;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public int getPictureCnt() {
        // Counts the pictures list, so it returns 0 when pictures is null, whatever pictureCnt
        // holds.
        return getPictures().size();
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public List<VideoBean> getVideos() {
        return videos == null ? new ArrayList<>() : videos;
    }

    public List<PictureBean> getPictures() {
        return pictures == null ? new ArrayList<>() : pictures;
    }


    public List<AudioBean> getAudios() {
        return audios == null ? new ArrayList<>() : audios;
    }

    public LiveBean getLive() {
        return live;
    }

    public List<NewsItemBaseBean> getTopicNewsVos() {
        return topicNewsVos == null ? new ArrayList<>() : topicNewsVos;
    }

    protected boolean isXXHao() {
        // contentHome 2 switches both getCover and getPictureList to the full pictures list.
        return contentHome == 2;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentHome(int contentHome) {
        this.contentHome = contentHome;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public int getPraiseCountInt() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setAppStyle(int appStyle) {
        this.appStyle = appStyle;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTags() {
        return "专题";
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getStringCommentCount() {
        // Zero shows the text "评论" instead of a number; for example, 12 becomes "12".
        return commentCount == 0 ? "评论" : "" + commentCount;
    }
    
    public String getPraiseCount() {
        return praiseCount == 0 ? "0" : "" + praiseCount;
    }

    /**
     * Does not check the current state, so two calls in a row set isPraise to 1 and add 2 to the
     * count.
     */
    public void autoAddLikesCount() {
        isPraise = 1;
        praiseCount++;
    }

    public void cancelLikesCount() {
        isPraise = 0;
        // The guard keeps the count from going negative; cancelling at 0 leaves 0 while isPraise
        // still becomes 0.
        if (praiseCount > 0) {
            --praiseCount;
        }
    }

    public boolean isVideo() {
        // Three content type codes, 6, 8 and 9, all count as video.
        return contentType == 6 || contentType == 8 || contentType == 9;
    }

    public boolean isAudio() {
        return contentType == 4;
    }

    public boolean isAtlas() {
        return contentType == 5;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPictureCnt(int pictureCnt) {
        this.pictureCnt = pictureCnt;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public void setAbridgePictures(List<PictureBean> abridgePictures) {
        this.abridgePictures = abridgePictures;
    }

    public void setAudios(List<AudioBean> audios) {
        this.audios = audios;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public String getCommentNum() {
        // The count is passed as a decimal string, and CountFormatHelper.formatGlobalRule$1
        // decides the display format; getMasterPraiseCount does the same for praiseCount.
        return CountFormatHelper.formatGlobalRule$1(String.valueOf(commentCount));
    }

    public String getMasterPraiseCount() {
        return CountFormatHelper.formatGlobalRule$1(String.valueOf(praiseCount));
    }

    public boolean hasVideoDuration() {
        // Only the first video is checked; it must exist and have a duration above 0.
        return getVideos().size() > 0 && getVideos().get(0).getDuration() > 0;
    }

    public String getVideoDuration() {
        // The first video's duration in seconds is formatted by TimeUtil.secondsToTime; with no
        // videos the result is "00:00".
        return getVideos().size() > 0 ? TimeUtil.secondsToTime(getVideos().get(0).getDuration()) : "00:00";
    }


}
