/*
 * A single shared helper collects video playback options through chained setters and then starts a
 * target NewsVideoPlayer with a freshly built controller view. Releasing, suspending and looking
 * up the active player go through NewsVideoPlayerManager, while cross-screen flags (started,
 * manual pause, need pause, mute, last URL) live in VideoConstant. start serves general and list
 * playback. startTargetVideo serves the live-room flow and can resume the manager's current player
 * when its URL matches. The target player, context and URL must be set before either start call,
 * because controller views are built from mContext and the start methods return silently when no
 * player is set. Separate helpers route full-screen events, decide list auto-play, and register
 * rotation and scroll observers.
 */
package cn.britenor.library.video.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.callback.PlayNextListener;
import cn.britenor.library.video.callback.PlayStateListener;
import cn.britenor.library.video.callback.PlayViewClick;
import cn.britenor.library.video.controler.FreeStyleControlView;
import cn.britenor.library.video.controler.NoControlerView;
import cn.britenor.library.video.event.VideoAutoPlayEvent;
import cn.britenor.library.video.event.VideoFullScreenEvent;
import cn.britenor.library.video.event.VideoPlayEvent;
import cn.britenor.library.video.rotation.RotationObserver;
import cn.britenor.library.video.utils.VideoConstant;

import java.lang.ref.WeakReference;

/**
 * 直播间视频 和 列表视频
 */
public class NewsVideoHelper {
    /**
     * Log tag passed to AppLog in the back handler and in startTargetVideo and startTargetPlayer.
     */
    static String                   TAG = "NewsVideoHelper";
    /**
     * 单例
     */
    private static NewsVideoHelper  mNewsVideoHelper;
    /**
     * Application context stored by setContext and used to construct every controller view.
     */
    private        Context          mContext;
    /**
     * The controller most recently built or passed to setTargetVideoPlayer; each build method
     * replaces it.
     */
    NewsVideoPlayerController controller;
    /**
     * Player that the start, pause, stop and full-screen helpers act on when none is passed; the
     * start methods do nothing while it is null.
     */
    private        NewsVideoPlayer  mVideoPlayer;
    private        VideoCoverCallback     videoCoverCallback;
    private        VideoNormalCallback    videoNormalCallback;
    VideoExtendCallback    videoExtendCallback;
    PlayStateListener      playStateListener;
    PlayNextListener       playNextListener;
    //
    private        int              fullScreenSelector;
    private        int              centerPlaySelector;
    private        int              leftPlaySelector;
    private        int              nextPlaySelector;
    int                             VolumSelector;
    //
    private        String           videoUrl;
    private        String           videoTitle;
    private        int              progressDrawable;
    //
    private        boolean          isShowError             = true;
    /**
     * These three flags and isNormalBackShow return to their defaults in release(), but
     * release(boolean) leaves them unchanged.
     */
    private        boolean          isShowCenterPlayButton  = false;
    private        boolean          isShowNextPlayButton    = false;
    private        boolean          isShowOtherMore         = false;
    //
    long                            currentMillisecond;
    int                             listPosition;
    boolean                         isNormalBackShow        = true;
    //
    int                             isVertical              = 0;
    //
    boolean isAuto                       = false;
    boolean isShowVolum;
    IVideoConfig                    iVideoConfig;
    /**
     * Held weakly so that this long-lived singleton does not keep an Activity reachable for
     * garbage collection.
     */
    private WeakReference<Activity> activity;
    /**
     * Forced size handed to the player in start(boolean); release() puts both back to 0.
     */
    int                             forceWidth,forceHeight;
    /**
     * Listener most recently registered by initAutoPlayListener, used by the three-argument
     * isListAutoPlayNext.
     */
    AutoPlayScrollListener          autoPlayScrollListener;
    /**
     * A non-empty value makes start(boolean) use the NoControlerView path, which skips the confirm
     * and auto-play checks.
     */
    String                          assetFileName;
    /**
     * Private so that instances come only from getInstance.
     */
    private NewsVideoHelper() {
    }

    public NewsVideoHelper setForceWidth(int forceWidth) {
        this.forceWidth = forceWidth;
        return this;
    }

    public NewsVideoHelper setForceHeight(int forceHeight) {
        this.forceHeight = forceHeight;
        return this;
    }

    public NewsVideoHelper setAssetFileName(String assetFileName) {
        this.assetFileName = assetFileName;
        return this;
    }

    /**
     * Receives the more and other clicks forwarded from the free-style control view.
     */
    public interface VideoExtendCallback {
        void onMore();

        void onOther();
    }
    public NewsVideoHelper setVideoExtendCallback(VideoExtendCallback videoExtendCallback) {
        this.videoExtendCallback = videoExtendCallback;
        return this;
    }
    public NewsVideoHelper setShowOtherMore(boolean showOtherMore) {
        isShowOtherMore = showOtherMore;
        return this;
    }
    public NewsVideoHelper setShowVolum(boolean showVolum) {
        isShowVolum = showVolum;
        return this;
    }
    public NewsVideoHelper setVolumSelector(int volumSelector) {
        VolumSelector = volumSelector;
        return this;
    }
    public NewsVideoHelper setListPosition(int listPosition) {
        this.listPosition = listPosition;
        return this;
    }
    public NewsVideoHelper setNormalBackShow(boolean normalBackShow) {
        isNormalBackShow = normalBackShow;
        return this;
    }

    /**
     * Locks on the class object so that two first calls on different threads still create a single
     * instance.
     */
    public static NewsVideoHelper getInstance() {
        synchronized (NewsVideoHelper.class) {
            if (mNewsVideoHelper == null) {
                mNewsVideoHelper = new NewsVideoHelper();
            }
        }
        return mNewsVideoHelper;
    }
    public NewsVideoHelper setIVideoConfig(IVideoConfig iVideoConfig) {
        this.iVideoConfig = iVideoConfig;
        return this;
    }

    /**
     * 返回 videoPlayer
     * @return
     */
    public NewsVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * Asks the manager's current player, not mVideoPlayer, so the answer reflects whichever player
     * the manager last registered.
     */
    public boolean isPlaying(){
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()==null){
            return false;
        }
        return NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()
                .isPlaying();
    }
    /**
     * 返回按钮图标id
     *
     * @param selector
     * @return
     */
    public NewsVideoHelper setLeftPlaySelector(int selector) {
        this.leftPlaySelector = selector;
        return this;
    }

    public NewsVideoHelper setNextPlaySelector(int selector) {
        this.nextPlaySelector = selector;
        return this;
    }

    public NewsVideoHelper setShowNextPlayButton(boolean showNextPlayButton) {
        isShowNextPlayButton = showNextPlayButton;
        return this;
    }

    public NewsVideoHelper setProgressDrawable(int progressDrawable) {
        this.progressDrawable = progressDrawable;
        return this;
    }

    public NewsVideoHelper setShowCenterPlayButton(boolean showCenterPlayButton) {
        isShowCenterPlayButton = showCenterPlayButton;
        return this;
    }

    /**
     * Keeps the application context rather than the caller's context, which may be an Activity; a
     * null argument throws a NullPointerException here.
     */
    public NewsVideoHelper setContext(Context context) {
        this.mContext = context.getApplicationContext();
        return this;
    }

    public NewsVideoHelper setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    /**
     * Clears the need-pause flag that the back handler and targetFinish set.
     */
    public NewsVideoHelper uninterrupt() {
        VideoConstant.setIsNeedPause(false);
        return this;
    }
    /**
     * 方向,0 横向, 1 竖向
     *
     * @return
     */
    public NewsVideoHelper setIsVertical(int direction) {
        this.isVertical = direction;
        return this;
    }
    /**
     * 开始播放
     */
    public void start(boolean isExitNoFull) {
        // Releases any previous playback first, copies size, asset, direction and list position
        // into the player, attaches a new controller and then starts unless the config blocks it.
        if (mVideoPlayer == null) {
            // 没有初始化
            return;
        }
        //先释放掉其它视频
        release(isExitNoFull);

        /***视频宽高大小*****/
        mVideoPlayer.setForceWidth(forceWidth);
        // Because release ran above, currentMillisecond is already 0 here, so this path starts
        // from the beginning.
        mVideoPlayer.setForceHeight(forceHeight);
        mVideoPlayer.setUpAssetsFileName(assetFileName);
        /******是否检测全屏动***/
        mVideoPlayer.setExitFull(isExitNoFull);
        // Sets up the stored URL; a null videoUrl is passed through unchanged.
        mVideoPlayer.setUp(videoUrl, null);
        mVideoPlayer.setVideoDirection(isVertical);//是否是竖屏视频
        mVideoPlayer.setPosition(listPosition);
        //没有本地资源文件时使用自定义控制View
        if (TextUtils.isEmpty(assetFileName)){
            //createControllerView
            buildFreeStyleControlView();
            mVideoPlayer.setController(controller);
            // A required confirmation takes priority: the controller shows its confirm view and
            // playback is not started.
            if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
                //播放前需要确认
                controller.showConfirm();
                return;
            }
            // When the config forbids auto-play, the player stays set up with its controller but
            // idle.
            if (iVideoConfig != null && !iVideoConfig.isCanAutoPlay()) {
                return;
            }
        }else {
            // The asset-file path has no config checks and always falls through to start.
            buildNoControlView();
            mVideoPlayer.setController(controller);
        }
        //
        mVideoPlayer.start(currentMillisecond);
    }

    /**
     * 开始播放
     */
    public void start() {
        // Defaults isExitNoFull to true.
        start(true);
    }
    /**
     * 释放
     */
    public void  release() {
        // Full reset: per-video display options, size, asset name and offset return to defaults
        // and the manual-pause flag is cleared before the manager releases its player.
        currentMillisecond = 0l;
        isShowCenterPlayButton = false;
        isShowNextPlayButton = false;
        isShowOtherMore = false;
        isNormalBackShow = true;
        assetFileName=null;
        forceWidth=0;
        forceHeight=0;
        VideoConstant.setIsManualPause(false);
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
    }
    /**
     * Narrow reset that keeps display options, clearing only the offset and the manual-pause flag
     * and passing isExitNoFull on to the manager.
     */
    public void release(boolean isExitNoFull) {
        currentMillisecond = 0l;
        VideoConstant.setIsManualPause(false);
        NewsVideoPlayerManager.instance().releaseNewsVideoPlayer(isExitNoFull);
    }

    /**
     * 自定义播放器控制View
     */
    public NewsVideoHelper buildFreeStyleControlView() {
        // Builds from the current field values for mVideoPlayer; the result is only stored, and
        // the caller must attach it to a player.
        this.controller = buildFreeStyleControlView(mVideoPlayer);
        return this;
    }
    private NewsVideoPlayerController buildFreeStyleControlView(NewsVideoPlayer videoPlayer) {
        // Requires setContext to have run, since mContext is the only context available here.
        FreeStyleControlView controlView = new FreeStyleControlView(mContext);
        if (!TextUtils.isEmpty(videoTitle)) {
            controlView.setVideoTitle(videoTitle);
        }
        controlView.setShowError(isShowError);
        //插入播放首帧
        if (videoCoverCallback != null) {
            // Hands the control's image view to the callback so the caller can load the cover or
            // first frame into it.
            videoCoverCallback.getCoverView(controlView.imageView());
        }
        controlView.setFullScreenSelector(fullScreenSelector);//全屏按钮

        controlView.setCenterPlaySelector(centerPlaySelector);//播放按钮
        controlView.setLeftPlaySelector(leftPlaySelector);//返回按钮
        controlView.setNextPlaySelector(nextPlaySelector);//下一个按钮

        controlView.setShowCenterButton(isShowCenterPlayButton);
        controlView.setNormalShowTitle(false);//竖屏标题隐藏？
        controlView.setShowMore(isShowOtherMore);
        controlView.setShowOther(isShowOtherMore);//在下载按钮显示起作用
        controlView.setNextPlayShow(isShowNextPlayButton);//下一个
        controlView.setProgressImage(progressDrawable);//进度条
        controlView.setPlayStateListener(playStateListener);
        controlView.setPlayNextListener(playNextListener);
        controlView.isNormalBackShow((isNormalBackShow));
        controlView.setVolumeButtonSelector(VolumSelector);
        controlView.setVolumeButtonShow(isShowVolum);
        // Clicks from the control view are turned into callbacks here; videoPlayer is the one
        // captured at build time, which can differ from mVideoPlayer later.
        controlView.setPlayViewClick(new PlayViewClick() {
            @Override
            public void onBack() {
                AppLog.d(TAG, "onBack");
                //手动关闭,通知回调并释放播放器

                if (videoNormalCallback != null) {
                    // Order matters: the caller is told first, then need-pause is set and
                    // everything is released, and only then is full-screen state checked.
                    videoNormalCallback.onBack();
                }
                VideoConstant.setIsNeedPause(true);
                release();
                // When the captured player is not full screen, or is null, the caller additionally
                // gets noFullScreen; in full screen nothing more is sent.
                if ((videoPlayer != null && videoPlayer.isFullScreen())) {
                    //全屏状态
                } else {
                    if (videoNormalCallback != null) {
                        videoNormalCallback.noFullScreen();
                    }

                }
            }

            @Override
            public void onMore() {
                if (videoExtendCallback != null) {
                    videoExtendCallback.onMore();
                }
            }

            @Override
            public void onOther() {
                if (videoExtendCallback != null) {
                    videoExtendCallback.onOther();
                }
            }

            @Override
            public void onPlay() {

            }
        });
        // The config is attached last, after all display options are set.
        controlView.setVideoConfig(iVideoConfig);
        return controlView;
    }

    /**
     * 自定义无控制View
     */
    public NewsVideoHelper buildNoControlView() {
        // Builds the bare controller used for asset files.
        this.controller = buildNoControlView(mVideoPlayer);
        return this;
    }
    private NewsVideoPlayerController buildNoControlView(NewsVideoPlayer videoPlayer) {
        // Only the play-state listener is wired, so titles, selectors and the other display flags
        // have no effect on this view.
        NoControlerView controlView = new NoControlerView(mContext);
        controlView.setPlayStateListener(playStateListener);
        return controlView;
    }

    public NewsVideoHelper setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
        return this;
    }
    public NewsVideoHelper setPlayNextListener(PlayNextListener listener) {
        playNextListener = listener;
        return this;
    }

    /**
     * Unmutes globally and then performs the full reset.
     */
    public void destroy() {
        VideoConstant.setIsMute(false);
        release();
    }

    /***************************视频列表**********************************/

    /***
     * 注册列表自动播放监听
     * @param playerViewId
     * @param recyclerView
     * @return
     */
    public AutoPlayScrollListener initAutoPlayListener(int playerViewId, RecyclerView recyclerView) {
        // Each call makes and attaches a new listener and keeps only the newest; listeners added
        // to earlier RecyclerViews stay registered there.
        AutoPlayScrollListener autoPlayScrollListener = new AutoPlayScrollListener();
        autoPlayScrollListener.setItemId(playerViewId);
        recyclerView.addOnScrollListener(autoPlayScrollListener);
        this.autoPlayScrollListener = autoPlayScrollListener;
        return autoPlayScrollListener;
    }

    public boolean isListAutoPlayNext(boolean isAutoPlay, VideoAutoPlayEvent videoAutoPlayEvent, int position) {
        // Relies on initAutoPlayListener having run; with no listener stored, only the return
        // value is produced.
        return isListAutoPlayNext(autoPlayScrollListener, isAutoPlay, videoAutoPlayEvent, position);
    }

    /****
     * 自己判断下一个
     * @param autoPlayScrollListener
     * @param isAutoPlay
     * @param videoAutoPlayEvent
     * @param position
     * @return
     */
    public boolean isListAutoPlayNext(AutoPlayScrollListener autoPlayScrollListener, boolean isAutoPlay, VideoAutoPlayEvent videoAutoPlayEvent, int position) {
        // Returns true only when auto-play is on, the event position is not past the given
        // position, the event is auto and complete, and the config is absent or allows auto-play.
        // Example: event position 3 and position 2 give false with auto state off; event position
        // 2, position 2, auto and complete, with no config, give true with auto state on.
        if (isAutoPlay) {
            //当前大于 之前的有效position
            if (videoAutoPlayEvent.getCurrentPosition() > position) {
                if (autoPlayScrollListener!=null){
                    autoPlayScrollListener.setAutoState(false);
                }
                return false;
            } else {
                if (videoAutoPlayEvent.isAuto()
                        && videoAutoPlayEvent.isComplete()) {
                    if (iVideoConfig == null || iVideoConfig.isCanAutoPlay()) {
                        if (autoPlayScrollListener!=null){
                            autoPlayScrollListener.setAutoState(true);
                        }
                        return true;
                    } else {
                        // In this branch the listener's auto state is left as it was, unlike the
                        // other false returns.
                        return false;
                    }
                } else {
                    if (autoPlayScrollListener!=null){
                        autoPlayScrollListener.setAutoState(false);
                    }
                    return false;
                }
            }
        } else {
            if (autoPlayScrollListener!=null){
                autoPlayScrollListener.setAutoState(false);
            }
            return false;
        }
    }

    /**
     * 触发列表监听
     *
     * @param videoFullScreenEvent
     * @param position
     */
    public void watchFullScreen(VideoFullScreenEvent videoFullScreenEvent, int position) {
        //只处理第0个位置
        if (position != 0) {
            //do nothing
            return;
        }
        // Only list position 0 reaches here; landscape events enter full screen with the event's
        // orientation and all others exit.
        if (videoFullScreenEvent.isLANDSCAPE()) {
            enterCurrentFullScreen(videoFullScreenEvent.getOrientation());
        } else {
            exitCurrentFullScreen();
        }
    }

    /**
     * Acts on the manager's current player and does nothing when there is none.
     */
    public void enterTinyWindow() {
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
            NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterTinyWindow();
        }
    }

    public void exitTinyWindow() {
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
            NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitTinyWindow();
        }
    }
    /**
     * 根据播放器的状态 进入和退出全屏
     */
    public void enterCurrentFullScreen(int orientation) {
        // The current player is looked up again for each check; it enters full screen only when it
        // is in normal mode, is not idle, errored or completed, and has horizontal direction 0.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
            NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(orientation);
        }
    }

    public void exitCurrentFullScreen() {
        // Exits only a full-screen horizontal player; vertical videos are never toggled by these
        // helpers.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
            NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
        }
    }

    /*****************************视频直播间********************************/
    public NewsVideoHelper fragmentVisible(boolean visible) {
        // Hiding triggers the full reset, while becoming visible changes nothing.
        if (!visible) {
            release();
        }
        return this;
    }

    /***
     * 列表监听
     *
     * @param videoFullScreenEvent
     * @param visible
     */
    public void watchTargetFullScreen(VideoFullScreenEvent videoFullScreenEvent, boolean visible) {
        // Applies the event to mVideoPlayer.
        watchTargetFullScreen(mVideoPlayer, videoFullScreenEvent, visible);
    }

    public NewsVideoHelper watchTargetFullScreen(NewsVideoPlayer videoPlayer, VideoFullScreenEvent videoFullScreenEvent, boolean visible) {
        // A missing player, or one hidden with hideTargetVideo (GONE), ignores full-screen events.
        if (videoPlayer == null) {
            return this;
        }
        if (videoPlayer.getVisibility() == View.GONE) {
            return this;
        }
        // Enters full screen only for a landscape event while visible. Any other combination, such
        // as a landscape event while hidden, takes the exit branch and leaves full screen if the
        // player is in it.
        if (videoFullScreenEvent.isLANDSCAPE() && visible) {
            //只有横向视频进入全屏
            if (videoPlayer != null && videoPlayer.isNormal() && !videoPlayer.isError() && !videoPlayer.isCompleted() && !videoPlayer.isIdle() && videoPlayer.getVideoDirection() == 0) {
                videoPlayer.enterFullScreen(videoFullScreenEvent.getOrientation());
            }
        } else {
            if (videoPlayer != null && videoPlayer.isFullScreen() && videoPlayer.getVideoDirection() == 0) {
                videoPlayer.exitFullScreen();
            }
        }
        return this;
    }
    /**
     * fragment和acitvity共用mHelper需要动态暂停
     *
     * @param stop
     * @return
     */
    public VideoPlayEvent pause(boolean stop) {
        // Only builds an event carrying the pause flag; nothing is paused here, and the caller has
        // to deliver the event.
        return new VideoPlayEvent().setPause(stop);
    }

    public void targetPause() {
        targetPause(mVideoPlayer);
    }

    public void pause() {
        // Setting the manual-pause flag makes targetPause, targetStop and targetOnStart do nothing
        // until a release clears it.
        VideoConstant.setIsManualPause(true);
        NewsVideoPlayerManager.instance().suspendNewsVideoPlayer("videoHelper");
    }

    public NewsVideoHelper targetPause(NewsVideoPlayer videoPlayer) {
        // Skipped after a manual pause; otherwise pause is called whatever the player's state.
        if (!VideoConstant.isManualPause()) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
        return this;
    }

    public void targetStop() {
        targetStop(mVideoPlayer);
    }

    public NewsVideoHelper targetStop(NewsVideoPlayer videoPlayer) {
        // Unlike targetPause, this only pauses a player that is playing or buffering while
        // playing.
        if (!VideoConstant.isManualPause()) {
            //videoPlayer 可能为空
            if (videoPlayer != null
                    && (videoPlayer.isPlaying()
                    || videoPlayer.isBufferingPlaying())) {
                videoPlayer.pause();
            }
        }
        return this;
    }

    //设置 需要播放的控件
    public NewsVideoHelper setTargetVideoPlayer(NewsVideoPlayer videoPlayer, FreeStyleControlView controller) {
        // Attaches the given controller at once; a null player throws a NullPointerException.
        this.mVideoPlayer = videoPlayer;
        this.controller = controller;
        videoPlayer.setController(controller);
        return this;
    }
    public NewsVideoHelper setTargetVideoPlayer(NewsVideoPlayer videoPlayer) {
        this.mVideoPlayer = videoPlayer;
        // Reuses whatever controller the field holds, which may come from an earlier build or be
        // null.
        videoPlayer.setController(controller);
        return this;
    }
    //
    public long getCurrentPosition() {
        // Reads the live position and caches it as the offset for the next start; mVideoPlayer
        // must be set.
        currentMillisecond = mVideoPlayer.getCurrentPosition();
        return currentMillisecond;
    }
    public NewsVideoHelper setCurrentPosition(long currentMillisecond) {
        this.currentMillisecond = currentMillisecond;
        return this;
    }

    /**
     * 封面
     */
    public interface VideoCoverCallback {
        /**
         * Called while a free-style controller is built, with the view that shows the cover.
         */
        void getCoverView(ImageView cover);
    }
    public NewsVideoHelper setVideoCoverCallback(VideoCoverCallback videoCoverCallback) {
        this.videoCoverCallback = videoCoverCallback;
        return this;
    }
    /**
     * onBack runs before the release in the back handler; noFullScreen runs after it, and only
     * when the player is not full screen.
     */
    public interface VideoNormalCallback {
        void noFullScreen();

        void onBack();
    }
    public NewsVideoHelper setVideoNormalCallback(VideoNormalCallback videoNormalCallback) {
        this.videoNormalCallback = videoNormalCallback;
        return this;
    }
    public NewsVideoHelper hideTargetVideo(NewsVideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            // GONE makes watchTargetFullScreen skip this player.
            videoPlayer.setVisibility(View.GONE);
        }
        return this;
    }
    public void hideTargetVideo() {
        if (mVideoPlayer != null) {
            mVideoPlayer.setVisibility(View.GONE);
        }
    }

    /******************************************************/
    public NewsVideoHelper setShowError(boolean showError) {
        isShowError = showError;
        return this;
    }

    /**
     * 播放按钮图标id
     *
     * @param selector
     * @return
     */
    public NewsVideoHelper setCenterPlaySelector(int selector) {
        this.centerPlaySelector = selector;
        return this;
    }

    /**
     * 方向,0 横向, 1 竖向
     *
     * @return
     */
    public NewsVideoHelper setVideoDirection(int direction) {
        // Changes the player directly without updating isVertical, so the next start overwrites it
        // with isVertical.
        mVideoPlayer.setVideoDirection(direction);
        return this;
    }

    public NewsVideoHelper setUrl(String directUrl) {
        setUrl(mVideoPlayer, directUrl);
        return this;
    }

    /**
     * Stores the URL and sets up the player at once with continue-from-last-position enabled; the
     * start paths call setUp again with the same URL.
     */
    public NewsVideoHelper setUrl(NewsVideoPlayer videoPlayer, String directUrl) {
        this.videoUrl = directUrl;
        videoPlayer.setUp(directUrl, null);
        videoPlayer.continueFromLastPosition(true);
        return this;
    }

    public String getVideoUrl() {
        // An unset URL comes back as an empty string, never null.
        return videoUrl == null ? "" : videoUrl;
    }

    public NewsVideoHelper setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    /**
     * 全屏图标id
     *
     * @param fullScreenSelector
     * @return
     */
    public NewsVideoHelper setFullScreenSelector(int fullScreenSelector) {
        this.fullScreenSelector = fullScreenSelector;
        return this;
    }

    /***
     * 只允许同种视频，开启最高优先播放
     */
    public void startTargetVideo() {
        startTargetVideo(true);
    }
    public void startTargetVideo(boolean isExitNoFull) {
        // Live-room start: builds a free-style controller even when an asset name is set, prepares
        // the player, then either stops for confirmation, releases when auto-play is forbidden, or
        // hands off to startTargetPlayer.
        if (mVideoPlayer == null) {
            // 没有初始化
            return;
        }
        // A second call while either global start flag is set returns at once, so repeated
        // visibility changes do not restart playback.
        if (VideoConstant.isStartCurrentPlayer() || VideoConstant.isStarted()) {
            AppLog.d(TAG, "isStartCurrentPlayer||VideoConstant.isStarted return ");
            return;
        }

        //create ControllerView
        buildFreeStyleControlView();
        mVideoPlayer.setController(controller);
        /***是否检测全屏动***/
        mVideoPlayer.setExitFull(isExitNoFull);
        mVideoPlayer.setUp(videoUrl, null);
        mVideoPlayer.setVideoDirection(isVertical);//是否是竖屏视频
        mVideoPlayer.setPosition(listPosition);
        // Enables continuing from the last position.
        mVideoPlayer.continueFromLastPosition(true);
        if (iVideoConfig != null && iVideoConfig.isNeedConfirm()) {
            //播放前需要确认
            controller.showConfirm();
            // Returns with both start flags unchanged, so a later call can still proceed.
            return;
        }
        if (iVideoConfig != null && !iVideoConfig.isCanAutoPlay()) {
            //不能自动播放则释放
            release(isExitNoFull);
            VideoConstant.setIsStarted(false);
            return;
        }
        startTargetPlayer(isExitNoFull);
    }


    /*****立即播放******/
    private void startTargetPlayer(boolean isExitNoFull) {
        // Three cases. With no current player in the manager, mVideoPlayer starts from the offset
        // only if idle. If VideoConstant's URL equals videoUrl, the existing player is reattached
        // and resumed without a new setUp. Otherwise the old player is released and mVideoPlayer
        // starts, if idle, from offset 0.
        if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() == null) {
            //没有对象
            if (mVideoPlayer != null && mVideoPlayer.isIdle())
            {
                AppLog.d(TAG, "getCurrentNewsVideoPlayer ==null ,VideoPlayer.start() ");
                mVideoPlayer.start(currentMillisecond);
                VideoConstant.setIsStartCurrentPlayer(false);
                VideoConstant.setIsStarted(true);
            }
            // Logged whether or not the idle check above started playback.
            AppLog.d(TAG, "!isCanAutoPlay releaseNewsVideoPlayer ");
        } else if (!TextUtils.isEmpty(VideoConstant.getVideoUrl())
                && VideoConstant.getVideoUrl().equals(videoUrl)
                && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null) {
            AppLog.d(TAG, "getCurrentNewsVideoPlayer().getUrl().equals(url)");
            /****切到原来的播放 ，不用重新创建 UP***********/
            mVideoPlayer.preparePlayerView();
            // The flag is raised before startCurrentPlayer runs, so startTargetVideo already
            // returns early during and after the call.
            VideoConstant.setIsStartCurrentPlayer(true);
            mVideoPlayer.startCurrentPlayer();
            AppLog.d(TAG, "VideoPlayer.startCurrentPlayer() ");
        } else {
            // 资源变化，所以需要释放，如果资源相同 继续播不用销毁
            AppLog.d(TAG, "releaseNewsVideoPlayer ");
            // Release resets currentMillisecond, so the start below begins at 0.
            release(isExitNoFull);
            VideoConstant.setIsStartCurrentPlayer(false);
            if (mVideoPlayer != null && mVideoPlayer.isIdle()) {
                AppLog.d(TAG, "VideoPlayer.start() ");
                mVideoPlayer.start(currentMillisecond);
                VideoConstant.setIsStarted(true);
            }
        }
    }

    /****再次开始 ，恢复暂停的播放******/
    public void targetOnStart() {
        targetOnStart(mVideoPlayer);
    }
    /**
     * Resumes only when no manual pause is set and the player is paused or paused while buffering.
     */
    public NewsVideoHelper targetOnStart(NewsVideoPlayer videoPlayer) {
        if (!VideoConstant.isManualPause()) {
            if (videoPlayer != null && (videoPlayer.isPaused()
                    || videoPlayer.isBufferingPaused())) {
                videoPlayer.restart();
            }
        }
        return this;
    }

    /**
     * 取消后台播放
     *
     * @return
     */
    public NewsVideoHelper targetFinish() {
        // Sets the need-pause flag that uninterrupt clears.
        VideoConstant.setIsNeedPause(true);
        return this;
    }

    /*****************************视频旋转*************************************************/
    RotationObserver rotationObserver;

    /**
     * 注册屏幕方向监听
     */
    public RotationObserver watchRotation(Activity activity, Handler handler) {
        // Each call creates and starts a new observer without stopping the previous one, so
        // stopRotation reaches only the newest.
        rotationObserver = new RotationObserver(activity, handler);
        rotationObserver.startObserver();
        return rotationObserver;
    }

    /**
     * 关闭屏幕方向监听
     */
    public void stopRotation() {
        if (rotationObserver != null) {
            // Safe to call before watchRotation; with no observer nothing happens.
            rotationObserver.stopObserver();
        }
    }


}
