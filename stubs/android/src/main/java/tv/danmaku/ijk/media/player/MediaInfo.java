package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) media description, filled by
 * IjkMediaPlayer.getMediaInfo().
 */
public class MediaInfo {
    public IjkMediaMeta mMeta;
}
