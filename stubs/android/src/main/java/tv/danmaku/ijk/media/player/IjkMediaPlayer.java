package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) native player: the plain clock player of
 * ClockMediaPlayer, with ijk's options. Options are kept by category; of them only the player
 * option "start-on-prepared" acts (a value other than 0 starts playback once prepared). There are
 * no native libraries to load or log.
 */
public class IjkMediaPlayer extends ClockMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_ERROR = 6;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Four-character code of the 32-bit RGBX overlay format, "RV32". */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Map<Integer, Map<String, String>> mOptions = new HashMap<>();

    /**
     * Does nothing in this stub; ijkplayer's loads its native libraries once, through the given
     * loader.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
        Map<String, String> options = mOptions.get(category);
        if (options == null) {
            options = new HashMap<>();
            mOptions.put(category, options);
        }
        options.put(name, value);
    }

    public void setOption(int category, String name, long value) {
        setOption(category, name, String.valueOf(value));
    }

    @Override
    protected boolean isStartOnPrepared() {
        Map<String, String> options = mOptions.get(OPT_CATEGORY_PLAYER);
        String value = options == null ? null : options.get("start-on-prepared");
        return value != null && !"0".equals(value);
    }

    public float getSpeed(float speed) {
        return getPlaybackSpeed();
    }

    /** Bytes per second read from the network; the stand-in fetches nothing. */
    public long getTcpSpeed() {
        return 0;
    }

    /**
     * A fixed rate while playing, where ijkplayer reads the rendered frame rate from its native
     * player.
     */
    public float getVideoOutputFramesPerSecond() {
        return isPlaying() ? VIDEO_FPS : 0f;
    }

    /**
     * Fills only the metadata (format, duration, one video stream), where ijkplayer's also names
     * the player and its decoders.
     */
    public MediaInfo getMediaInfo() {
        IjkMediaMeta.IjkStreamMeta video = new IjkMediaMeta.IjkStreamMeta();
        video.mWidth = getVideoWidth();
        video.mHeight = getVideoHeight();

        Bundle stream = new Bundle();
        stream.putString("type", "video");
        stream.putString("width", String.valueOf(video.mWidth));
        stream.putString("height", String.valueOf(video.mHeight));
        ArrayList<Bundle> streams = new ArrayList<>();
        streams.add(stream);

        Bundle meta = new Bundle();
        meta.putString("format", containerOf(getDataSource()));
        meta.putString("duration_us", String.valueOf(getDuration() * 1000));
        meta.putParcelableArrayList(IjkMediaMeta.IJKM_KEY_STREAMS, streams);

        MediaInfo info = new MediaInfo();
        info.mMeta = new IjkMediaMeta();
        info.mMeta.mMediaMeta = meta;
        info.mMeta.mVideoStream = video;
        return info;
    }

    /** The container named by the source's scheme or extension; mp4 when neither tells. */
    static String containerOf(String source) {
        if (source == null) {
            return null;
        }
        Uri uri = Uri.parse(source);
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.endsWith(".m3u8")) {
            return "hls";
        }
        if (path.endsWith(".flv") || "rtmp".equalsIgnoreCase(uri.getScheme())) {
            return "flv";
        }
        if (path.endsWith(".ts")) {
            return "mpegts";
        }
        return "mp4";
    }
}
