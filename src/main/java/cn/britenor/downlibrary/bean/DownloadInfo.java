/*
 * Carries the parameters of one download request as a mutable object whose setters return this, so
 * a request can be built in a single chained expression. Most string getters turn null into an
 * empty string, while getUrl and getFile hand back the raw field. getDuration and getId fill in a
 * value when the field is unset, computing it again on each call rather than storing it.
 */
package cn.britenor.downlibrary.bean;

import android.text.TextUtils;

import cn.britenor.downlibrary.callback.InnerCallback;
import cn.britenor.library.core.utils.FileUtil;

import java.io.File;
import java.io.Serializable;

/**
 * <p/>
 * 下载参数
 */
public class DownloadInfo implements Serializable {

    private String url;

    private String miniUrl;

    private File file;

    private InnerCallback innerCallback;

    private String fileName;

    private String cachePath;

    private String source;

    private String flag;

    private String imgUrl;

    /**
     * When no id is set, this value is part of the key that getId derives, so two requests with
     * the same name and url get different keys only if their time stamps differ.
     */
    private long timeStamp;

    //播放时长，未设置时取当前时间
    private long duration;

    //资讯文档的id
    private String docId;

    //是否强制下载
    private boolean forceDownload;

    private String id;


    public String getMiniUrl() {
        return miniUrl == null ? "" : miniUrl;
    }

    public DownloadInfo setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
        return this;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public DownloadInfo setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public long getDuration() {
        // Zero means unset, so each call then returns the current clock time; two calls on the
        // same unset object can return different values, and an explicit duration of 0 can never
        // be read back.
        return duration == 0 ? System.currentTimeMillis() : duration;
    }

    public DownloadInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getDocId() {
        return docId == null ? "" : docId;
    }

    public DownloadInfo setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public DownloadInfo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public DownloadInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public DownloadInfo setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public DownloadInfo setId(String id) {
        this.id = id;
        return this;
    }

    public String getId(){
        // An id that is null or empty is replaced by a key built from fileName, url and timeStamp;
        // for example, fileName "a.mp4", url "u" and timeStamp 5 pass "a.mp4u5" to hashForKey, and
        // a null url adds the text "null". Nothing is cached, so changing any of those three
        // fields changes the id, whereas FileInfo.getId builds its key from the raw fields and
        // only when id is null.
        return TextUtils.isEmpty(id)?FileUtil.hashForKey(getFileName()+getUrl()+getTimeStamp()):id;
    }

    public String getUrl() {
        return url;
    }

    public DownloadInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public File getFile() {
        return file;
    }

    public DownloadInfo setFile(File file) {
        this.file = file;
        return this;
    }

    public InnerCallback getInnerCallback() {
        return innerCallback;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public String getCachePath() {
        return cachePath == null ? "" : cachePath;
    }

    public DownloadInfo setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public DownloadInfo setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadInfo setInnerCallback(InnerCallback innerCallback) {
        this.innerCallback = innerCallback;
        return this;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public DownloadInfo setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url='" + url + '\'' +
                ", file=" + file +
                ", innerCallback=" + innerCallback +
                ", fileName='" + fileName + '\'' +
                ", cachePath='" + cachePath + '\'' +
                '}';
    }
}
