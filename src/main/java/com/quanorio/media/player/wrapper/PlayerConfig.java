package com.quanorio.media.player.wrapper;

/**
 * 播放器初始化参数
 */
public class PlayerConfig {

    /**
     * Values 0 to 5 are the accepted player types; mPlayerType starts at -1, which matches none of
     * them.
     */
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_HLS = 2;
    public static final int PLAY_TYPE_VOD_FLV = 3;
    public static final int PLAY_TYPE_VOD_HLS = 4;
    public static final int PLAY_TYPE_VOD_MP4 = 5;


    /**
     * Log levels grow in severity from LOG_DEFAULT 1 to LOG_SILENT 8; the field mNativeLogLevel
     * starts at LOG_ERROR 6.
     */
    public static final int LOG_DEFAULT = 1;
    public static final int LOG_VERBOSE = 2;
    public static final int LOG_DEBUG = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_WARN = 5;
    public static final int LOG_ERROR = 6;
    public static final int LOG_FATAL = 7;
    public static final int LOG_SILENT = 8;



    /**
     * {@link #PLAY_TYPE_LIVE_RTMP}, {@link #PLAY_TYPE_LIVE_FLV}, {@link #PLAY_TYPE_LIVE_HLS}
     * , {@link #PLAY_TYPE_VOD_FLV}, {@link #PLAY_TYPE_VOD_HLS}, {@link #PLAY_TYPE_VOD_MP4}
     */
    int mPlayerType = -1;

    /**
     * Default : false
     */
    private boolean mCacheEnable;

    /**
     * No default path is set, so the path stays null unless setCacheFolderPath is called.
     */
    private String mCacheFolderPath;

    /**
     * The file uses a maximum of some MB cache
     * Default : 1024
     */
    private long mCacheMaxSizeMB = 1024;

    /**
     * Maximum duration
     * Default : -1
     */
    private double mMaxDuration = -1;

    /**
     * Whether seeking jumps to the accurate position
     * default : false
     */
    boolean mEnableAccurateSeek = false;

    /**
     *  When prepare is complete, whether to start playing
     *  default : false
     */
    boolean mAutoPlay = false;

    /**
     * Default : true
     */
    boolean mHardwareDecoder = true;

    /**
     * Whether playback is allowed while the application is in the background
     * default : true
     */
    boolean mEnableBackgroud = true;


    /**
     * Default : {@link #LOG_ERROR}
     *
     * log level
     */
    int mNativeLogLevel = LOG_ERROR;

    /**
     * Reads the background playback flag, which is true unless setEnableBackgroud(false) was
     * called.
     */
    public boolean isEnableBackgroud() {
        return mEnableBackgroud;
    }

    /**
     * @param playerType {@link #PLAY_TYPE_LIVE_RTMP}, {@link #PLAY_TYPE_LIVE_FLV}, {@link #PLAY_TYPE_LIVE_HLS}
     *                   , {@link #PLAY_TYPE_VOD_FLV}, {@link #PLAY_TYPE_VOD_HLS}, {@link #PLAY_TYPE_VOD_MP4}
     *                   Default : -1
     */
    public void setPlayerType(int playerType) {
        // The value is stored as given and is not checked against the PLAY_TYPE constants.
        this.mPlayerType = playerType;
    }

    /**
     * Default : false
     */
    public void setCacheEnable(boolean cacheEnable) {
        this.mCacheEnable = cacheEnable;
    }

    /**
     * If {@link #setCacheEnable(boolean)} is set to true，You need to actively set the cache path.
     * <p>
     * If you set the cache path,it is a prerequisite that you have obtained permission to write the file.
     */
    public void setCacheFolderPath(String cacheFolderPath) {
        // The path is stored as given; no check for null, empty or write access happens here.
        this.mCacheFolderPath = cacheFolderPath;
    }

    /**
     * Maximum duration
     * Default : -1
     */
    public void setMaxDuration(double maxDuration) {
        // Stored without a range check; the default -1 is kept only if this is never called.
        this.mMaxDuration = maxDuration;
    }

    /**
     * Whether seeking jumps to the accurate position
     * default : false
     */
    public void setEnableAccurateSeek(boolean enableAccurateSeek) {
        this.mEnableAccurateSeek = enableAccurateSeek;
    }

    /**
     *  When prepare is complete, whether to start playing
     *  default : false
     */
    public void setAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    /**
     *  Whether to use hardware decoding
     *  Default : true
     */
    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.mHardwareDecoder = hardwareDecoder;
    }

    /**
     * Whether playback is allowed while the application is in the background
     * default : true
     */
    public void setEnableBackgroud(boolean enableBackgroud) {
        this.mEnableBackgroud = enableBackgroud;
    }

    /**
     * Any int is accepted; pass one of the LOG_ constants, 1 to 8.
     */
    public void setNativeLogLevel(int nativeLogLevel) {
        this.mNativeLogLevel = nativeLogLevel;
    }

}
