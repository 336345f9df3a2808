/*
 * Holds the cover, content, title and share URL of shared content, and can be written to and
 * rebuilt from a Parcel.
 */
package com.jd.healthy.commonmoudle.share

import android.os.Parcel
import android.os.Parcelable

data class ShareInfo(val cover: String, val content: String, val title: String, val shareUrl: String): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cover)
        dest.writeString(content)
        dest.writeString(title)
        dest.writeString(shareUrl)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR: Parcelable.Creator<ShareInfo>{
        override fun newArray(size: Int): Array<ShareInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ShareInfo {
            // Reads the four strings in the same order writeToParcel writes them, so changing only
            // one of the two orders would swap fields.
            return ShareInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }


    }

}
