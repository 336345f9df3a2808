package tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.util.Locale;

/**
 * Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) metadata of the opened media: the flat
 * values in a Bundle, with the stream list under IJKM_KEY_STREAMS, and the video stream.
 */
public class IjkMediaMeta {
    public static final String IJKM_KEY_STREAMS = "streams";

    public Bundle mMediaMeta;
    public IjkStreamMeta mVideoStream;

    public static class IjkStreamMeta {
        public int mWidth;
        public int mHeight;

        /** "width x height", or null while the size is unknown. */
        public String getResolutionInline() {
            // An unknown size gives null in this stub, where ijkplayer's version returns "N/A".
            if (mWidth <= 0 || mHeight <= 0) {
                return null;
            }
            return String.format(Locale.US, "%d x %d", mWidth, mHeight);
        }
    }
}
