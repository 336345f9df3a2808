/*
 * Serializable channel whose identity is its channelId alone.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.Objects;

public class ChannelBean implements Serializable {
    public static String VIDEO_CHANNEL_ID = "7140e3c09da849189874892808583085";

    public String channelId;  //频道Id,
    public boolean isDefault; //是否默认的（true，false）,
    public String name;       //频道名称,
    public int num;
    public boolean isSelected;

    /**
     * Compares only channelId, so two channels that differ in name, num or isSelected still count
     * as equal, for example in List.contains or indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChannelBean that = (ChannelBean) o;
        return Objects.equals(channelId, that.channelId);
    }

    @Override
    public int hashCode() {
        // Hashes only channelId, which keeps it consistent with equals.
        return Objects.hash(channelId);
    }
}
