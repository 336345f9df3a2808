package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) loader of its native libraries. The
 * stand-in has no native code, so nothing is ever loaded through it.
 */
public interface IjkLibLoader {
}
