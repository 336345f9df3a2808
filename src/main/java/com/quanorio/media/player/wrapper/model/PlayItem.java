/*
 * An immutable pair of a playback address and whether that address is a local path or a network
 * address.
 */
package com.quanorio.media.player.wrapper.model;

/**
 * 一条播放内容：地址及其类型
 */
public class PlayItem {
    /**
     * LOCAL 为本地文件路径，NET 为网络地址
     */
    public enum PlayType {
        LOCAL, NET
    }

    private final String playUrl;
    private final PlayType playType;

    /**
     * Both values are stored as given, and neither is checked for null.
     */
    public PlayItem(String playUrl, PlayType playType) {
        this.playUrl = playUrl;
        this.playType = playType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public PlayType getPlayType() {
        return playType;
    }
}
