/*
 * No system MediaPlayer is created or called, so the device's codecs play no part in this adapter.
 */
package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) adapter of the system MediaPlayer: the
 * same plain clock player as IjkMediaPlayer (see ClockMediaPlayer), which never starts by itself.
 */
public class AndroidMediaPlayer extends ClockMediaPlayer {

    @Override
    protected boolean isStartOnPrepared() {
        return false;
    }
}
