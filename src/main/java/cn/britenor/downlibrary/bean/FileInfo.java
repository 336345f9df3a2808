/*
 * Holds the state of one downloaded or downloading file, from its addresses and path to its size,
 * position, status and display details, and can be written to a Parcel or serialized. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order, because a Parcel
 * carries no field names. Identity rests on id, download url, file path and size, which equals and
 * hashCode both use. A new instance starts in DownloadStatus.PAUSE until a status is set or read
 * from a Parcel.
 */
package cn.britenor.downlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.britenor.downlibrary.core.DownloadStatus;
import cn.britenor.library.core.utils.FileUtil;

import java.io.Serializable;
import java.util.Objects;

/**
 * 文件信息参数
 */

public class FileInfo implements Serializable,Parcelable{
    /**
     * The Parcelable contract requires this creator to rebuild instances, and each one is read
     * back through the protected Parcel constructor.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
    private String fileName;
    private String imgUrl;
    private String downloadUrl;
    private String filePath;
    private long size;
    private String id;
    private long downloadLocation;
    private int downloadStatus = DownloadStatus.PAUSE;
    private String source;

    //小视频播放地址
    private String miniUrl;

    //播放时长
    private long duration;

    //资讯文档的id
    private String docId;

    private String flag;

    private long timeStamp;


    /**
     * Kept as an int here and written and read with writeInt and readInt, while DownloadInfo holds
     * the same setting as a boolean.
     */
    private int forceDownload;

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with id, downloadUrl,
     * filePath and size. Reading one field out of turn, or adding a field on only one side, shifts
     * every later value into the wrong field.
     */
    protected FileInfo(Parcel in) {
        id = in.readString();
        downloadUrl = in.readString();
        filePath = in.readString();
        size = in.readLong();
        downloadLocation = in.readLong();
        source = in.readString();
        imgUrl = in.readString();
        fileName = in.readString();
        docId = in.readString();
        duration = in.readLong();
        flag = in.readString();
        miniUrl = in.readString();
        downloadStatus = in.readInt();
        timeStamp = in.readLong();
        forceDownload = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(downloadUrl);
        dest.writeString(filePath);
        dest.writeLong(size);
        dest.writeLong(downloadLocation);
        dest.writeString(source);
        dest.writeString(imgUrl);
        dest.writeString(fileName);
        dest.writeString(docId);
        dest.writeLong(duration);
        dest.writeString(flag);
        dest.writeString(miniUrl);
        dest.writeInt(downloadStatus);
        dest.writeLong(timeStamp);
        dest.writeInt(forceDownload);
    }

    public String getMiniUrl() {
        return miniUrl == null ? "" : miniUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDocId() {
        return docId == null ? "" : docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName == null ? "" : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public FileInfo() {
    }

    public String getSource() {
        return source == null ? "" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getId() {
        // Only a null id is replaced, and an empty id is returned unchanged, unlike
        // DownloadInfo.getId. The key text uses the raw fields, so fileName null, downloadUrl "u"
        // and timeStamp 5 give "nullu5".
        return id == null ? FileUtil.hashForKey(fileName + downloadUrl + timeStamp) : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getForceDownload() {
        return forceDownload;
    }

    public void setForceDownload(int forceDownload) {
        this.forceDownload = forceDownload;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileInfo)) return false;

        FileInfo fileInfo = (FileInfo) o;
        boolean idSame = Objects.equals(getId(), fileInfo.getId());
        boolean urlSame = Objects.equals(getDownloadUrl(), fileInfo.getDownloadUrl());
        boolean filePathSame = Objects.equals(getFilePath(), fileInfo.getFilePath());
        boolean sizeSame = (getSize() == fileInfo.getSize());
        return idSame && urlSame && filePathSame && sizeSame;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, which keeps the two consistent.
        // Changing the id, url, path or size while the object is in a hash-based collection leaves
        // it under its old bucket.
        return Objects.hash(getId(), getDownloadUrl(), getFilePath(), getSize());
    }

    @Override
    public String toString() {
        // Prints the raw id field, so an id that getId would derive shows as null.
        return "FileInfo{" +
                "id='" + id + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", size=" + size +
                ", downloadLocation=" + downloadLocation +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus=" + downloadStatus +
                '}';
    }
}
