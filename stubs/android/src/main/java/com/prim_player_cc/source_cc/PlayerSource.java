package com.prim_player_cc.source_cc;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) description of what to play. The data object
 * rides along for the app and is not parcelled.
 */
public class PlayerSource implements Parcelable {
    private String mId;
    private String mTitle;
    private String mUrl;
    private String mTag;
    private Object mData;
    private Map<String, String> mHeaders;
    private long mStartPos;

    public PlayerSource() {
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setData(Object data) {
        mData = data;
    }

    public Uri getVideoUri() {
        return mUrl == null ? null : Uri.parse(mUrl);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public long getStartPos() {
        return mStartPos;
    }

    /** Whether there is something to play. */
    public boolean isPlayerSource() {
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public String toString() {
        return "PlayerSource{id=" + mId + ", title=" + mTitle + ", url=" + mUrl + ", tag=" + mTag + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeString(mTag);
        dest.writeLong(mStartPos);
    }

    public static final Creator<PlayerSource> CREATOR = new Creator<PlayerSource>() {
        @Override
        public PlayerSource createFromParcel(Parcel in) {
            PlayerSource source = new PlayerSource();
            source.mId = in.readString();
            source.mTitle = in.readString();
            source.mUrl = in.readString();
            source.mTag = in.readString();
            source.mStartPos = in.readLong();
            return source;
        }

        @Override
        public PlayerSource[] newArray(int size) {
            return new PlayerSource[size];
        }
    };
}
