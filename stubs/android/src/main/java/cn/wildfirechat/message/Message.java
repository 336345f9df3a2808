package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the WildfireChat client SDK's Message, which no registry serves: one IM message as
 * handed across processes by IGetRemoteMessageCallback, whose stub reads and writes lists of it
 * through CREATOR and writeToParcel.
 */
public class Message implements Parcelable {

    public long messageUid;
    public String sender;
    /**
     * Here content is a plain string, unlike the WildfireChat SDK's Message, where content is a
     * MessageContent object.
     */
    public String content;
    public long serverTime;

    public Message() {
    }

    protected Message(Parcel in) {
        messageUid = in.readLong();
        sender = in.readString();
        content = in.readString();
        serverTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageUid);
        dest.writeString(sender);
        dest.writeString(content);
        dest.writeLong(serverTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
