/*
 * Embeds a video player in a FrameLayout whose inner container holds a TextureView for frames and
 * a controller overlay. The container is moved between this view and the activity's content view
 * for normal, full-screen and tiny-window modes. Playback runs on an IMediaPlayer, either
 * ijkplayer or the platform wrapper chosen by mPlayerType, and its callbacks drive the integer
 * state in mCurrentState, which is reported to the controller through onPlayStateChanged. The
 * expected order is setUp or setUpAssetsFileName, then start(), which creates the player, prepares
 * it asynchronously and attaches the texture view; the player's listeners are hooked up once the
 * texture's surface becomes available. Start flags, the current URL and the current player are
 * kept in VideoConstant and NewsVideoPlayerManager and shared across instances, which lets
 * startCurrentPlayer adopt another view's player.
 */
package cn.britenor.library.video.api;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.library.video.callback.INewsVideoPlayer;
import cn.britenor.library.video.provider.RawDataSourceProvider;
import cn.britenor.library.video.utils.VideoConstant;
import cn.britenor.library.video.utils.VideoUtil;
import cn.britenor.library.video.view.NewsTextureView;

import com.britenor.pdvideolibrary.R;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NewsVideoPlayer extends FrameLayout
        implements INewsVideoPlayer, TextureView.SurfaceTextureListener {
    /**
     * Values for mPlayerType: TYPE_NATIVE makes initMediaPlayer build an AndroidMediaPlayer, and
     * any other value, including the default TYPE_IJK, builds an IjkMediaPlayer with setOption
     * applied.
     */
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    String TAG = NewsVideoPlayer.class.getSimpleName();
    /**
     * Copied into VideoConstant's current position only when start() actually creates a player.
     */
    int position = 0;  //当前列表项的位置
    /**
     * Counts error callbacks with what == -10000 that have gone through the retry branch; once it
     * passes 5 the player goes to the error state, and only release(boolean) sets it back to 0.
     */
    int retryCount = 0;

    private FrameLayout mContainer;  /**屏幕容器，用于放置播放器、全屏控制器、迷你控制器*/
    private NewsTextureView mTextureView;  /**纹理视图*/
    private SurfaceTexture mSurfaceTexture;  /**实际内容展示*/
    /**
     * Built once over mSurfaceTexture and handed to the player; releaseView releases and nulls it
     * together with the texture.
     */
    private Surface mSurface;

    /**播放器类型，IjkPlayer 或原生 MediaPlayer*/
    private int mPlayerType = TYPE_IJK;

    /**播放请求头*/
    private Map<String, String> mHeaders;

    /**播放状态：-1错误，0空闲，1准备中，2准备完成，3播放中，4暂停，5缓冲中(播放)，6缓冲中(暂停)，7播放完成*/
    private int mCurrentState = 0;
    /**播放模式：10正常，11全屏，12边缘小窗口*/
    private int mCurrentMode = 10;

    // 本地资源assets路径
    private String assetFileName;
    /**
     * Non-null only between initAudioManager and releasePlayer; openMediaPlayer sets the player
     * volume only while it is set, and the volume getters return fixed fallbacks without it.
     */
    private AudioManager mAudioManager;
    /**
     * Either created by initMediaPlayer or borrowed from the manager's current player in
     * startCurrentPlayer, so two views can hold the same instance.
     */
    private IMediaPlayer mMediaPlayer;
    /**
     * Last percentage delivered by the buffering-update callback, returned as is by
     * getBufferPercentage.
     */
    private int mBufferPercentage;

    /**是否需要在第一次加载时跳到上一次播放的位置*/
    private boolean continueFromLastPosition = false;

    /**跳转到指定播放位置的具体进度*/
    private long skipToPosition;

    /**视频默认横屏还是竖屏， 横屏（0），竖屏（1）*/
    private int videoDirection = 0;
    /**是否退出全屏*/
    private boolean isExitFull = true;

    private Context mContext;
    private NewsVideoPlayerController mController;
    /**
     * URL given to setUp; openMediaPlayer copies it into VideoConstant, and from then on the URL
     * is read back from there, including as the key for saved play positions.
     */
    private String tempUrl;
    /**
     * Refreshed on every getCurrentPosition call; restart from the error state and the -10000
     * retry resume from it, so it is only as recent as the last time a caller polled the position.
     */
    long positionToError;
    /**
     * Read once in init and used as the tiny window's width.
     */
    int screenWidth;

    /**
     * Filled from the resBg attribute; when the attribute is absent getResourceId returns
     * Color.BLACK, and init passes the value straight to setBackgroundColor.
     */
    int resBg;
    private Matrix matrix;  //用于无需变形比例的视频设置transform所需矩阵
    private int fixedWidth, fixedHeight;  //NewsTextureView 的宽高
    /*临时修改变量 start*/
    int forceWidth;   //强制修改宽
    /**
     * Together with forceWidth: when both are non-zero, video size changes go through
     * transformVideo's centre crop instead of NewsTextureView.adaptVideoSize, and
     * startCurrentPlayer also passes them to adaptVideoSize.
     */
    int forceHeight;  //强制修改高

    public void setForceWidth(int forceWidth) {
        this.forceWidth = forceWidth;
    }

    public void setForceHeight(int forceHeight) {
        this.forceHeight = forceHeight;
    }

    /**
     * Passed to release when playback completes, deciding whether completion also leaves
     * full-screen mode.
     */
    public void setExitFull(boolean exitFull) {
        isExitFull = exitFull;
    }

    /*临时修改变量 end*/
    public NewsVideoPlayer(Context context) {
        this(context, null);
    }

    public NewsVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init because init paints the container with resBg.
     */
    public NewsVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        obtainAttributes(context, attrs);
        init();
    }

    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.video_Attr);
        resBg = typedArray.getResourceId(R.styleable.video_Attr_resBg, Color.BLACK);
        typedArray.recycle();
    }

    private void init() {
        AppLog.d(TAG, "init");
        // Player content lives in mContainer rather than directly in this view, so the whole block
        // can be moved into the activity's content view for full-screen or tiny-window mode and
        // brought back.
        mContainer = new FrameLayout(mContext);

        mContainer.setBackgroundColor(resBg);

        screenWidth = ScreenUtil.getScreenWidth(mContext);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, params);
    }

    @Override
    public void setUp(String url, Map<String, String> headers) {
        // Only stores the URL and headers; nothing is opened until start() reaches
        // openMediaPlayer.
        tempUrl = url;
        mHeaders = headers;
    }

    @Override
    public void setUpAssetsFileName(String fileName) {
        // A non-empty asset name takes precedence over the URL in openMediaPlayer.
        assetFileName = fileName;
    }

    @Override
    public void preparePlayerView() {
        // Sets up audio focus, the texture view and the controller without creating a media
        // player; start() later reuses the same texture view because initTextureView only creates
        // one when none exists.
        initAudioManager();
        initTextureView();
        addTextureView();
        if (mController != null) {
            mController.prepareControler();
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        AppLog.d(TAG, "setListPosition " + position);
    }

    @Override
    public void start() {
        // Two global one-shot flags in VideoConstant each make a single start() call return
        // without doing anything and then clear themselves; startCurrentPlayer sets the first, so
        // a start() that follows adoption of a shared player does not build a second player.
        if (VideoConstant.isStartCurrentPlayer()) {
            AppLog.d(TAG, " start. isStartCurrentPlayer , return ");
            VideoConstant.setIsStartCurrentPlayer(false);
            return;
        }
        if (VideoConstant.isStarted()) {
            AppLog.d(TAG, " start. isStarted , return ");
            VideoConstant.setIsStarted(false);
            return;
        }

        // Only the idle (0) and error (-1) states may build a new player; the error listener's
        // retry sets the state to 0 before calling start(position) so it passes this check.
        if (mCurrentState == 0
                || mCurrentState == -1) {
            // Registers this view as the manager's current player, so a later startCurrentPlayer
            // on another view takes mMediaPlayer from here.
            NewsVideoPlayerManager.instance().setCurrentNewsVideoPlayer(this, true);
            initAudioManager();
            // initMediaPlayer already calls prepareAsync through openMediaPlayer before the
            // texture view is attached; surface and listeners follow in onSurfaceTextureAvailable.
            initMediaPlayer();
            initTextureView();
            addTextureView();
            VideoConstant.setCurrentPosition(position);

            AppLog.d(TAG, "STATE_IDLE start.");
        } else {
            AppLog.d(TAG, "只有在mCurrentState == STATE_IDLE 或 STATE_ERROR 时才能调用start方法.");
        }
    }

    @Override
    public void startCurrentPlayer() {
        AppLog.d(TAG, "startCurrentPlayer. mMediaPlayer = " + mMediaPlayer);

        // Adopts the player held by the manager's current view instead of creating one, so the
        // same playback continues in this view.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().mMediaPlayer != null) {

            mMediaPlayer = NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().mMediaPlayer;

            AppLog.d(TAG, "startCurrentPlayer. mMediaPlayer = " + mMediaPlayer);

            // Registration is deferred by 50 ms through the view's message queue; the state checks
            // below run before it and therefore still read the previous view.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsVideoPlayerManager.instance().setCurrentNewsVideoPlayer(NewsVideoPlayer.this);
                }
            }, 50);

            // 沿用当前播放器的状态
            if (mMediaPlayer != null
                    && mMediaPlayer.isPlaying()) {
                // The state is copied from the borrowed player: a running player counts as
                // playing, otherwise the previous view's state decides, and a paused source also
                // pauses the shared player. If no check matches, this view keeps its own current
                // state.
                mCurrentState = 3;
                if (mController != null) mController.onPlayStateChanged(mCurrentState);
            } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isPaused()) {
                if (mMediaPlayer != null) mMediaPlayer.pause();
                mCurrentState = 4;
            } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isPrepared()) {
                mCurrentState = 2;
            } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isPreparing()) {
                mCurrentState = 1;
            } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isBufferingPlaying()) {
                mCurrentState = 5;
            } else if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isBufferingPaused()) {
                mCurrentState = 6;
            }

            AppLog.d(TAG, "startCurrentPlayer mCurrentState " + mCurrentState);

            if (mController != null)
                mController.onPlayStateChanged(mCurrentState);
            // Makes the next start() call on any view return early once, because start() checks
            // this global flag first.
            VideoConstant.setIsStartCurrentPlayer(true);

            AppLog.d(TAG, "startCurrentPlayer videoWidth " + mMediaPlayer.getVideoWidth() + ",videoHeight " + mMediaPlayer.getVideoHeight());
            if (mTextureView != null && mMediaPlayer != null) {
                if (forceWidth != 0 && forceHeight != 0) {
                    mTextureView.adaptVideoSize(forceWidth, forceHeight);
                }
                mTextureView.adaptVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            }
        } else {
            AppLog.d(TAG, "只有在 CurrentNewsVideoPlayer 不为空时才能调用startCurrentPlayer方法.");
        }
    }

    @Override
    public void start(long position) {
        // Stored for onPrepared, which seeks there once preparation completes; the value is not
        // cleared afterwards, so later preparations of this view seek there too.
        this.skipToPosition = position;
        start();
    }

    @Override
    public void restart() {
        // Resumes by state: paused (4) becomes playing (3), buffering-paused (6) becomes
        // buffering-playing (5), completed (7) reopens the source on the reset player, and error
        // (-1) starts over from positionToError. Any other state only logs.
        if (mCurrentState == 4) {
            mMediaPlayer.start();
            mCurrentState = 3;
            if (mController != null) {
                mController.onPlayStateChanged(3);
            }
            AppLog.d(TAG, "STATE_PLAYING");
        } else if (mCurrentState == 6) {
            mMediaPlayer.start();
            mCurrentState = 5;
            if (mController != null) {
                mController.onPlayStateChanged(5);
            }
            AppLog.d(TAG, "STATE_BUFFERING_PLAYING");
        } else if (mCurrentState == 7) {
            // reset returns the player to its idle state so openMediaPlayer can set the data
            // source and prepare it again.
            mMediaPlayer.reset();
            openMediaPlayer();
            AppLog.d(TAG, "STATE_COMPLETED ||STATE_ERROR");
        } else if (mCurrentState == -1) {
            // start(long) stores the position for onPrepared and goes through start(), which
            // accepts the error state.
            start(positionToError);
        } else {
            AppLog.d(TAG, "NiceVideoPlayer在mCurrentState == " + mCurrentState + "时不能调用restart()方法.");
        }
    }

    @Override
    public void pause() {
        AppLog.d(TAG, "mCurrentState " + mCurrentState);

        // Playing (3) becomes paused (4) and buffering-playing (5) becomes buffering-paused (6);
        // the second check cannot fire after the first because the state is then 4. Any other
        // state is ignored.
        if (mCurrentState == 3) {
            mMediaPlayer.pause();
            mCurrentState = 4;
            if (mController != null) {
                mController.onPlayStateChanged(4);
            }
            AppLog.d(TAG, "STATE_PAUSED");
        }

        if (mCurrentState == 5) {
            mMediaPlayer.pause();
            mCurrentState = 6;
            if (mController != null) {
                mController.onPlayStateChanged(6);
            }
            AppLog.d(TAG, "STATE_BUFFERING_PAUSED");
        }
    }

    @Override
    public void seekTo(long pos) {
        // Ignored when no player exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
        }
    }

    private void initMediaPlayer() {
        AppLog.d(TAG, "initMediaPlayer mMediaPlayer = " + mMediaPlayer);
        // A player left from an earlier run is released before the new one replaces it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mPlayerType == TYPE_NATIVE) {
            mMediaPlayer = new AndroidMediaPlayer();
        } else {
            mMediaPlayer = new IjkMediaPlayer();
            // setOption casts mMediaPlayer to IjkMediaPlayer, so it may only run in this branch,
            // right after the IjkMediaPlayer is created and before openMediaPlayer gives it a data
            // source and calls prepareAsync.
            setOption();
        }
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        openMediaPlayer();
    }

    private void setOption() {
        // A static call into the native library, so the log level is not tied to this player
        // instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        // 设置视频、音频的拆分缓存时长（毫秒），直播使用
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "cache-buffer-duration", 2000);
        // 设置总共分配内存上限，直播使用
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-cache-buffer-duration", 4 * 1000);
        // 是否播放错误时重连接，直播使用
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

        // 关闭音视频渲染消息回调
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "audio-render-msg-cb", 0);
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "video-render-msg-cb", 0);

        // 关闭无画面的播放
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "nodisp", 0);

        // 是否播放时清理网络缓存
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        // 是否开启DropFrame丢帧
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "framedrop", 1);  // 设置是否开启丢帧

        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);

        // 设置播放前的最大探测时间
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzeduration", 1); // 数字越小， 加载时间越短
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzemaxduration", 100L); // 数字越小， 加载时间越短
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "probesize", 10240); // 设置探测数据的大小

        // 是否开启开播后自动播放
        // 0关闭开播后自动播放，1开启开播后自动播放
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "start-on-prepared", 1);
        // 是否需要缓冲
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);// 关闭缓冲

        // 像素格式 RV32
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "live-streaming", 0);
        // 获取视频帧超时时间
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "get-av-frame-timeout", 10000000L);
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "delay-optimization", 0);

        // Android开启精确seek模式
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "enable-accurate-seek", 1);

        // 防止 HTTP 400 Bad Request错误
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "http-detect-range-support", 0);

        // 设置是否开启环路过滤: 0开启画面质量高，解码速度慢; 48关闭画面质量低,解码速度快
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_loop_filter", 48);

        // 丢帧数
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 3);

        //rtsp拉流相关
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
        // 如果只想开音频，或者只想开视频，就通过这个属性设置
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "allowed_media_types", "video");// 根据媒体类型来配置
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316L);
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1L);  // 无限读
        // 是否设置直播视频补充数据
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);

        // enable mediacodec-mpeg4 for non-standard mpeg4:
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);

        // 关闭 mediacodec 硬解码
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);

        // 关闭videotoolbox
        ((IjkMediaPlayer) mMediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0);
    }

    /**
     * Chooses the data source, starts asynchronous preparation and moves to the preparing state;
     * the prepared and playing states arrive later through the listeners.
     */
    private void openMediaPlayer() {

        AppLog.d(TAG, "openMediaPlayer mMediaPlayer = " + mMediaPlayer);

        // Keep-screen-on is set before any early return, so it stays on even when there is no
        // source; onCompletion switches it off.
        mContainer.setKeepScreenOn(true);
        //设置视频源地址，以准备视频播放
        try {
            // The global URL is replaced even when an asset is played, so getUrl and the
            // saved-position keys follow the last setUp call.
            VideoConstant.setVideoUrl(tempUrl);
            if (!TextUtils.isEmpty(assetFileName)) {
                // Assets are read through a RawDataSourceProvider built on the
                // AssetFileDescriptor; openFd throws IOException when the asset cannot be opened,
                // and the catch below only logs it.
                AssetFileDescriptor fd = mContext.getAssets().openFd(assetFileName);
                RawDataSourceProvider rawDataSourceProvider =
                        new RawDataSourceProvider(fd);
                mMediaPlayer.setDataSource(rawDataSourceProvider);
            } else {
                // With no asset and an empty URL the method returns quietly, leaving the state
                // unchanged and the player without a source.
                if (TextUtils.isEmpty(VideoConstant.getVideoUrl()))
                    return;

                mMediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(VideoConstant.getVideoUrl()), mHeaders);
            }
            // For ijkplayer, the start-on-prepared option set in setOption lets playback begin
            // once preparation finishes; onInfo then reports rendering start.
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setScreenOnWhilePlaying(true);
            //将系统状态切换为准备中
            mCurrentState = 1;
            if (mController != null) {
                mController.onPlayStateChanged(1);
            }

            if (this.mAudioManager != null) {
                // Applies the global mute flag: 0 on both channels when muted, otherwise the music
                // stream's current volume index from getVolume.
                mMediaPlayer.setVolume(VideoConstant.isMute() ? 0 : getVolume(), VideoConstant.isMute() ? 0 : getVolume());
            }

            AppLog.d(TAG, "STATE_PREPARING");
        } catch (IOException e) {
            e.printStackTrace();
            AppLog.e(TAG, "打开播放器发生错误", e);
        }
    }

    private void initAudioManager() {
        // Focus is requested once per manager instance with no focus listener; releasePlayer
        // abandons it and clears the field so the next call asks again.
        if (this.mAudioManager == null) {
            mAudioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    private void initTextureView() {
        AppLog.d(TAG, "initTextureView mTextureView = " + mTextureView);

        // Created once and reused until releaseView drops it; this class is its surface listener.
        if (mTextureView == null) {
            mTextureView = new NewsTextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
        }
    }

    private void addTextureView() {
        // Removes the texture view if it is already a child so it can be re-added at index 0,
        // under the controller, because addView throws IllegalStateException for a child that
        // already has a parent.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child == mTextureView) {
                mContainer.removeView(mTextureView);
            }
        }

        //实际内容展示
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        mContainer.addView(mTextureView, 0, params);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setController(NewsVideoPlayerController controller) {
        // The old controller is taken out first so only one overlay is present; the new one is
        // reset, linked back to this player and added last, so it draws above the texture view.
        mContainer.removeView(mController);
        mController = controller;
        mController.reset();
        mController.setViewVideoPlayer(this);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    /**
     * 设置播放类型
     *
     * @param playerType IjkPlayer or MediaPlayer.
     */
    public void setPlayerType(int playerType) {
        // Read only by initMediaPlayer, so a change applies to the next player that start()
        // creates.
        mPlayerType = playerType;
    }

    /**
     * 获取视频方向
     *
     * @return
     */
    public int getVideoDirection() {
        return videoDirection;
    }

    @Override
    public void setVideoDirection(int videoDirection) {
        // Chooses the orientation used by enterFullScreen(): 0 gives landscape, any other value
        // portrait.
        this.videoDirection = videoDirection;
        AppLog.d(TAG, "videoDirection " + videoDirection);
    }

    /**
     * 设置播放速度
     *
     * @param speed
     */
    @Override
    public void setSpeed(float speed) {
        // Only ijkplayer supports speed here; with the platform player or no player at all the
        // call only logs.
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).setSpeed(speed);
        } else {
            AppLog.d(TAG, "只有IjkPlayer才能设置播放速度");
        }
    }

    /**
     * 是否需要在第一次加载时跳到上一次位置播放
     *
     * @param continueFromLastPosition 当true时需要跳转至上次观看的进度点
     */
    @Override
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        // Read in onPrepared, which then seeks to the position saved for the current global URL.
        this.continueFromLastPosition = continueFromLastPosition;
    }

    @Override
    public boolean isIdle() {
        // Each state query compares mCurrentState with one code from the list on that field.
        return mCurrentState == 0;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == 1;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == 2;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == 5;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == 6;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == 3;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == 4;
    }

    @Override
    public boolean isError() {
        return mCurrentState == -1;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == 7;
    }

    /**
     * Mode queries compare mCurrentMode with 10, 11 and 12, the values written by the
     * mode-switching methods below.
     */
    @Override
    public boolean isFullScreen() {
        return mCurrentMode == 11;
    }

    @Override
    public boolean isTinyWindow() {
        return mCurrentMode == 12;
    }

    @Override
    public boolean isNormal() {
        return mCurrentMode == 10;
    }

    @Override
    public int getMaxVolume() {
        // Without an audio manager both volume getters return fixed fallbacks, 255 here and 90 in
        // getVolume.
        return mAudioManager != null ? mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 255;
    }

    @Override
    public int getVolume() {
        if (mAudioManager != null) {
            AppLog.d(TAG, "getVolume getStreamVolume" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Returns the music stream index, which openMediaPlayer and setMute pass to the player
            // as channel volume.
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 90;
        }
    }

    @Override
    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Changes the system music stream volume rather than the player's channel volume, and
            // does nothing without an audio manager; flags 0 means no volume UI is shown.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * 设置是否静音
     *
     * @param isMute isMute 为true代表静音 为false代表正常
     */
    @Override
    public void setMute(boolean isMute) {

        AppLog.d(TAG, "setMute isMute " + isMute);

        // Muting only sets the player's channels to 0 and leaves VideoConstant's mute flag alone,
        // although openMediaPlayer reads that flag for the next player; unmuting restores the
        // stream index from getVolume.
        if (isMute) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(0, 0);
            }
        } else {
            if (mMediaPlayer != null) {
                getMaxVolume();
                int volume = getVolume();

                AppLog.d(TAG, "setMute volume " + volume);
                mMediaPlayer.setVolume(volume, volume);
            }
        }
    }

    @Override
    public long getDuration() {
        // 0 when no player exists.
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        // Every poll records the position in positionToError, which restart() and the error retry
        // use to resume.
        positionToError = mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public float getSpeed(float speed) {
        // Forwards the argument to ijkplayer's getSpeed; returns 0 for the platform player or when
        // there is no player.
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) mMediaPlayer).getSpeed(speed);
        } else {
            return 0f;
        }
    }

    @Override
    public long getTcpSpeed() {
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            // 0 whenever the player is not an IjkMediaPlayer, including when there is none.
            return ((IjkMediaPlayer) mMediaPlayer).getTcpSpeed();
        }

        return 0;
    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Preparation is done: state 2 is reported, then up to two seeks run, and when both a
            // saved position and skipToPosition apply, the skipToPosition seek is issued last.
            mCurrentState = 2;
            if (mController != null) {
                mController.onPlayStateChanged(mCurrentState);
            }
            AppLog.d(TAG, "onPreparing ——> STATE_PREPARED");
            if (continueFromLastPosition) {
                long savedPlayPosition = VideoUtil.getInstance().getSavedPlayPosition(mContext, VideoConstant.getVideoUrl());
                mp.seekTo(savedPlayPosition);
            }
            // Zero means no requested position, so start(0) does not seek.
            if (skipToPosition != 0) {
                mp.seekTo(skipToPosition);
            }
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // With force sizes set, the centre-crop matrix is computed from the player's reported
            // video size; otherwise NewsTextureView adapts to the callback's width and height.
            if (mTextureView != null) {
                if (forceWidth != 0 && forceHeight != 0) {
                    transformVideo(mp.getVideoWidth(), mp.getVideoHeight());
                } else {
                    mTextureView.adaptVideoSize(width, height);
                }
            }
            AppLog.d(TAG, "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Completion reports state 7, clears the saved progress and then tears everything down
            // through release, which leaves the state at 0; isExitFull decides whether full-screen
            // mode is left as well.
            mCurrentState = 7;
            if (mController != null)
                mController.onPlayStateChanged(mCurrentState);
            AppLog.d(TAG, "onCompletion ——> STATE_COMPLETED");
            // 清除屏幕常亮
            mContainer.setKeepScreenOn(false);
            // 清除保存的播放进度
            VideoUtil.getInstance().savePlayPosition(mContext, VideoConstant.getVideoUrl(), 0);
            release(isExitFull);
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener =
            new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    // -38 or Integer.MIN_VALUE in either argument is ignored unless what is
                    // -10000, which goes to the retry branch; any other combination sets the error
                    // state and clears both start flags so a later start() is not skipped.
                    AppLog.e(TAG, "onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);
                    // -38 与 Integer.MIN_VALUE 忽略不处理，-10000 时尝试重新播放
                    if (what != -38 && what != Integer.MIN_VALUE
                            && extra != -38 && extra != Integer.MIN_VALUE
                            && what != -10000) {
                        mCurrentState = -1;
                        VideoConstant.setIsStarted(false);
                        VideoConstant.setIsStartCurrentPlayer(false);
                        if (mController != null)
                            mController.onPlayStateChanged(mCurrentState);
                    } else if (what == -10000) {
                        retryCount++;
                        // Up to five retries are made; the sixth -10000 error, with retryCount at
                        // 6, becomes a final error.
                        if (retryCount > 5) {
                            AppLog.d(TAG, "onError ——> what ==-10000 already retry... " + retryCount + ", error");
                            VideoConstant.setIsStartCurrentPlayer(false);
                            VideoConstant.setIsStarted(false);
                            mCurrentState = -1;
                            if (mController != null)
                                mController.onPlayStateChanged(mCurrentState);
                        } else {
                            // A retry only happens when the player is neither playing nor
                            // buffering during playback: state 0 lets start() pass its idle check,
                            // and start(positionToError) resumes from the last polled position.
                            // During playback the error is treated as final.
                            if (mCurrentState != 5 &&
                                    mCurrentState != 3) {
                                VideoConstant.setIsStarted(false);
                                VideoConstant.setIsStartCurrentPlayer(false);
                                AppLog.d(TAG, "onError ——> what ==-10000 retry... " + retryCount);
                                mCurrentState = 0;
                                start(positionToError);
                            } else {
                                AppLog.e(TAG, "onError ——> what ==-10000 播放中，失败..");
                                VideoConstant.setIsStarted(false);
                                VideoConstant.setIsStartCurrentPlayer(false);
                                mCurrentState = -1;
                                if (mController != null)
                                    mController.onPlayStateChanged(mCurrentState);
                            }
                        }
                    }
                    // Returns true for every code, including the ignored ones.
                    return true;
                }
            };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // First rendered frame: mp.start() is called and the state becomes playing (3).
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mp.start();
                mCurrentState = 3;
                if (mController != null)
                    mController.onPlayStateChanged(mCurrentState);
                AppLog.d(TAG, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");

            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering keeps the paused or playing distinction: a paused or buffering-paused
                // view goes to 6, any other state to 5.
                if (mCurrentState == 4 || mCurrentState == 6) {
                    mCurrentState = 6;
                    AppLog.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PAUSED");
                } else {
                    mCurrentState = 5;
                    AppLog.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_START：STATE_BUFFERING_PLAYING");
                }

                if (mController != null)
                    mController.onPlayStateChanged(mCurrentState);

            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // Buffering end restores the matching state; once the first check has moved 5 to 3
                // the second cannot match, and other states are left as they are.
                if (mCurrentState == 5) {
                    mCurrentState = 3;
                    if (mController != null)
                        mController.onPlayStateChanged(mCurrentState);
                    AppLog.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PLAYING");
                }

                if (mCurrentState == 6) {
                    mCurrentState = 4;
                    if (mController != null)
                        mController.onPlayStateChanged(mCurrentState);

                    AppLog.d(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_END： STATE_PAUSED");
                }
            } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                if (mTextureView != null) {
                    // extra carries the rotation in degrees, applied to the texture view.
                    mTextureView.setRotation(extra);
                    AppLog.d(TAG, "视频旋转角度：" + extra);
                }
            } else if (what == 801) {
                AppLog.d(TAG, "视频不能seekTo，为直播视频");
            } else {
                AppLog.d(TAG, "onInfo ——> what：" + what);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Stored only, for getBufferPercentage.
            mBufferPercentage = percent;
        }
    };

    /**
     * 全屏，将mContainer(内部包含mTextureView和mController)从当前容器中移除，并添加到android.R.content中.
     * 切换横置屏幕时需要在manifest的activity标签下添加android:configChanges="orientation|keyboardHidden|screenSize"配置，
     * 以避免Activity重新走生命周期
     */
    @Override
    public void enterFullScreen() {
        // videoDirection 0 maps to landscape, any other value to portrait.
        enterFullScreen(videoDirection == 0 ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 退出全屏，将mContainer从android.R.content中移除，并重新添加到当前NewsVideoPlayer中.
     */
    @Override
    public boolean exitFullScreen() {
        // Acts only in full-screen mode and returns whether it did: the action bar is shown, the
        // activity is set to portrait, and the container moves from the content view back into
        // this view at full size.
        if (mCurrentMode == 11) {
            VideoUtil.showActionBar(mContext);
            VideoUtil.scanForActivity(mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ViewGroup vp = (ViewGroup) VideoUtil.scanForActivity(mContext).findViewById(
                    Window.ID_ANDROID_CONTENT
            );
            vp.removeView(mContainer);
            // Detaches the container from any remaining parent, because addView throws
            // IllegalStateException for a child that already has one.
            if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }

            FrameLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            this.addView(mContainer, params);


            mCurrentMode = 10;
            mCurrentMode = 10;
            if (mController != null) {
                mController.onPlayModeChanged(10);
            }
            AppLog.d(TAG, "MODE_NORMAL");
            return true;
        }
        return false;
    }

    /**
     * 全屏，将mContainer(内部包含mTextureView和mController)从当前容器中移除，并添加到android.R.content中.
     * 切换横置屏幕时需要在manifest的activity标签下添加android:configChanges="orientation|keyboardHidden|screenSize"配置，
     * 以避免Activity重新走生命周期
     *
     * @param screenOrientation 全屏时的屏幕方向
     */
    @Override
    public void enterFullScreen(int screenOrientation) {
        // Already in full screen means nothing to do. From tiny-window mode the container sits in
        // the content view, otherwise in this view, so it is removed from whichever holds it
        // before being added to the content view at full size.
        if (mCurrentMode == 11) return;

        VideoUtil.hideActionBar(mContext);

        VideoUtil.scanForActivity(mContext)
                .setRequestedOrientation(screenOrientation);


        ViewGroup vp = (ViewGroup) VideoUtil.scanForActivity(mContext).findViewById(
                Window.ID_ANDROID_CONTENT
        );

        AppLog.d(TAG, "mCurrentMode == MODE_TINY_WINDOW ?" + (mCurrentMode == 12));

        if (mCurrentMode == 12) {
            vp.removeView(mContainer);
        } else {
            this.removeView(mContainer);
        }
        // Covers any other parent still holding the container, as in exitFullScreen.
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        ViewGroup.LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vp.addView(this.mContainer, params);

        mCurrentMode = 11;
        if (mController != null) {
            mController.onPlayModeChanged(11);
        }
        AppLog.d(TAG, "MODE_FULL_SCREEN");
    }


    @Override
    public void enterTinyWindow() {
        // Builds a screenWidth by 211 dp box pinned to the top start of the content view, offset
        // by the status bar height plus 40 dp.
        if (mCurrentMode == 12) return;

        //将container从当前视频窗口移除，并添加到 android.R.content 中去
        this.removeView(mContainer);
        if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }

        ViewGroup vp = (ViewGroup) VideoUtil.scanForActivity(mContext).findViewById(Window.ID_ANDROID_CONTENT);
        FrameLayout.LayoutParams params =
                new LayoutParams(screenWidth, ScreenUtil.dp2px(211f));
        params.gravity = Gravity.TOP | Gravity.START;
        params.topMargin = ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2px(40f);

        AppLog.d(TAG, "mCurrentMode == MODE_FULL_SCREEN ?" + (mCurrentMode == 11));
        vp.addView(mContainer, params);

        mCurrentMode = 12;
        if (mController != null) {
            mController.onPlayModeChanged(12);
        }
        AppLog.d(TAG, "MODE_TINY_WINDOW");
    }

    @Override
    public boolean exitTinyWindow() {
        // Acts only in tiny-window mode; moves the container back into this view at full size and
        // returns true.
        if (mCurrentMode == 12) {
            ViewGroup vp = (ViewGroup) VideoUtil.scanForActivity(mContext).findViewById(Window.ID_ANDROID_CONTENT);
            vp.removeView(mContainer);

            if (mContainer != null && mContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContainer.getParent()).removeView(mContainer);
            }

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(mContainer, params);

            mCurrentMode = 10;

            if (mController != null) {
                mController.onPlayModeChanged(10);
            }
            AppLog.d(TAG, "MODE_NORMAL");
            return true;
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 释放播放器资源
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 释放播放器
     */
    @Override
    public void releasePlayer() {
        AppLog.d(TAG, "releasePlayer");
        // Abandoning focus and nulling the manager makes the next initAudioManager call request
        // focus again.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            mAudioManager = null;
        }
        if (mMediaPlayer != null) {
            // reset runs before release; afterwards mMediaPlayer is null, so getDuration,
            // getCurrentPosition and seekTo take their no-player paths.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 释放播放器视图
     */
    @Override
    public void releaseView() {
        AppLog.d(TAG, "releaseView");
        if (mContainer != null) {
            // Releasing the Surface and SurfaceTexture here means the next
            // onSurfaceTextureAvailable keeps a fresh texture rather than reattaching an old one.
            mContainer.removeView(mTextureView);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureView != null) {
            // The texture view is detached from this listener and dropped, so initTextureView
            // creates a new one on the next start.
            mTextureView.setSurfaceTextureListener(null);
            mTextureView = null;
        }
        // Back to idle, which lets start() build a new player.
        mCurrentState = 0;
        if (mController != null) {
            mController.reset();
            mController.onPlayStateChanged(mCurrentState);
        }
    }

    /**
     * 释放播放器，一个播放容器
     */
    @Override
    public void release(boolean exitFull) {
        AppLog.d(TAG, "release");
        // 保存播放位置
        if (isPlaying() || isBufferingPlaying() || isBufferingPaused() || isPaused()) {
            VideoUtil.getInstance().savePlayPosition(mContext, VideoConstant.getVideoUrl(), getCurrentPosition());
        } else if (isCompleted()) {
            VideoUtil.getInstance().savePlayPosition(mContext, VideoConstant.getVideoUrl(), 0);
        }
        // 退出全屏或小窗口
        if (exitFull && isFullScreen()) {
            exitFullScreen();
            mCurrentMode = 10;
        }
        if (isTinyWindow()) {
            exitTinyWindow();
            mCurrentMode = 10;
        }

        // 释放播放器
        releasePlayer();
        // 释放播放器视图
        releaseView();
        // 释放
        VideoConstant.setIsStartCurrentPlayer(false);
        // Clearing both start flags, the global URL and the retry counter means the next start()
        // is neither skipped nor limited by earlier retries.
        VideoConstant.setIsStarted(false);
        VideoConstant.setVideoUrl(null);
        retryCount = 0;
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        release(true);
    }

    @Override
    public String getUrl() {
        return VideoConstant.getVideoUrl();
    }
    ///////////////////////////////////////////////////////////////////////////
    // 与SurfaceTexture关联的回调
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture s, int width, int height) {
        // On first availability the new texture is kept. After the container has moved between
        // parents the saved texture is set back on the view, so the player keeps drawing into the
        // same Surface.
        if (mSurfaceTexture == null) {   //默认开始为null
            mSurfaceTexture = s;
        } else {  //但是一旦切换全屏以后就不会再空了。所以始终使用
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
        if (mSurface == null) {
            mSurface = new Surface(mSurfaceTexture);
        }
        // Player listeners are attached only here, so a player built by start() receives its
        // callbacks once the texture view's surface exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        AppLog.d(TAG, "onSurfaceTextureDestroyed mSurfaceTexture ==null " + (mSurfaceTexture == null));
        // Returning false tells TextureView not to release the texture, so while this class holds
        // one it survives detaching during mode changes; releaseView frees it instead.
        return mSurfaceTexture == null; // 我们这里选择不销毁 SurfaceTexture
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Non-zero fixed sizes replace the measured view size in transformVideo's calculation.
     */
    public int getFixedWidth() {
        return fixedWidth;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public int getFixedHeight() {
        return fixedHeight;
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * A non-zero fixed height overrides the measured height, and 0 falls back to getHeight();
     * getResizedWidth follows the same rule.
     */
    public int getResizedHeight() {
        return fixedHeight == 0 ? getHeight() : fixedHeight;
    }

    public int getResizedWidth() {
        return fixedWidth == 0 ? getWidth() : fixedWidth;
    }


    /**
     * 各个尺寸的视频按照一定的比例缩放到 NewsTextureView 上
     */
    private void transformVideo(int videoWidth, int videoHeight) {
        // Scales the video to cover the view and crops the overflow around the centre. Example:
        // view 1000x500, video 800x800 gives sx 1.25, sy 0.625 and maxScale 1.25; the matrix maps
        // the content corner (0,0) to (0,-250) and (1000,500) to (1000,750), so a 1000x1000 image
        // shows with 250 px cut off at top and bottom.
        float sx, sy;  // 记录view中宽、高目前各自的缩放比例
        // Without a usable view size the transform is left unchanged.
        if (getResizedHeight() == 0 || getResizedWidth() == 0) {
            AppLog.d(TAG, "transformVideo, getResizedHeight=" + getResizedHeight() + ",getResizedWidth=" + getResizedWidth());
            return;
        }
        //计算宽度和高度需要的缩放比例。
        //将展示的View的宽度、高度，除以视频的宽度、高度，得到相应比例，在下面matrix中进行缩放
        sx = (float) (getResizedWidth()) / videoWidth;
        sy = (float) (getResizedHeight()) / videoHeight;

        AppLog.d(TAG, "transformVideo, sx=" + sx);
        AppLog.d(TAG, "transformVideo, sy=" + sy);

        //取较大的值
        float maxScale = Math.max(sx, sy);
        //确定缩放比例后，根据缩放比例设置matrix，并以View中心为基准缩放，超出部分被裁减
        if (matrix == null) {
            // The Matrix is reused across calls and reset rather than reallocated.
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        // The first two steps undo the texture view's stretch to view size and centre the video at
        // its own pixel size; the offsets use integer division, so an odd size difference drops
        // half a pixel.
        matrix.preTranslate((getResizedWidth() - videoWidth) / 2, (getResizedHeight() - videoHeight) / 2);
        matrix.preScale(videoWidth / (float) getResizedWidth(),
                videoHeight / (float) getResizedHeight());
        matrix.postScale(maxScale, maxScale, getResizedWidth() / 2, getResizedHeight() / 2);


        AppLog.d(TAG, "transformVideo, maxScale=" + maxScale);

        // The transform applies on the texture view's next draw, which the invalidate below
        // requests.
        mTextureView.setTransform(matrix);

        // 提醒View进行绘制，避免出现不刷新的情况
        postInvalidate();

        AppLog.d(TAG, "transformVideo, videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
    }
}
