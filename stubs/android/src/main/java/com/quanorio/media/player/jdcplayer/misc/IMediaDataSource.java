package com.quanorio.media.player.jdcplayer.misc;

import java.io.IOException;

/**
 * Stand-in for the QuanoRio native player's (com.quanorio.media.player.jdcplayer) custom data
 * source: the player reads the media through it instead of a path or Uri.
 */
public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
