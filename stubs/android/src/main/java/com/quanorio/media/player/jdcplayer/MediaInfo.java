package com.quanorio.media.player.jdcplayer;

/**
 * Stand-in for the QuanoRio native player's (com.quanorio.media.player.jdcplayer) media
 * description; the app only passes it on.
 */
public class MediaInfo {
}
