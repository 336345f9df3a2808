package com.quanorio.media.player.jdcplayer.misc;

/**
 * Stand-in for the QuanoRio native player's (com.quanorio.media.player.jdcplayer) description of
 * one track; the app only passes these on, and the stand-in reports none.
 */
public interface ITrackInfo {
}
