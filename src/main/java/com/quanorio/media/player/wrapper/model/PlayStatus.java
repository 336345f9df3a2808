/*
 * Playback states the simple player records itself, from preparing to stopped.
 */
package com.quanorio.media.player.wrapper.model;

/**
 * SimpleMediaPlayer 自己记录的播放状态
 */
public enum PlayStatus {
    PREPARRING, PREPARED, PLAYING, PAUSED, BUFFERRING, COMPLETED, STOPED
}
