package com.prim_player_cc.cover_cc;

import com.prim_player_cc.source_cc.PlayerSource;

/**
 * Stand-in for prim_player_cc's (com.prim_player_cc) control that covers hold of their player view.
 */
public interface IMediaPlayerControl {
    PlayerSource getPlayerSource();

    int getState();

    boolean isPlaying();

    void start();

    void pause();

    void setVolume(float leftVolume, float rightVolume);

    /** Lets go of the drawing surface; the next play makes a new one. */
    void releaseSurface();

    /** Plays the current source again from its start. */
    void rePlay();
}
