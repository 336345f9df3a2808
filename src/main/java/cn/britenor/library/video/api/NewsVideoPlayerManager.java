/*
 * Keeps a process-wide reference to the one current player. It releases, pauses or resumes that
 * player on request and clears the reference when the player is released.
 */
package cn.britenor.library.video.api;

import cn.britenor.library.core.utils.AppLog;

/**
 * 管理当前正在使用的 NewsVideoPlayer，同一时间只有一个
 */
public class NewsVideoPlayerManager {
    private static final String TAG = "NewsVideoPlayerManager";

    private static NewsVideoPlayerManager sInstance;
    private NewsVideoPlayer mVideoPlayer;

    private NewsVideoPlayerManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one manager.
     */
    public static synchronized NewsVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NewsVideoPlayerManager();
        }
        return sInstance;
    }

    public NewsVideoPlayer getCurrentNewsVideoPlayer() {
        return mVideoPlayer;
    }

    /**
     * 换成 videoPlayer，之前的不释放（它的播放器已被 videoPlayer 沿用）
     */
    public void setCurrentNewsVideoPlayer(NewsVideoPlayer videoPlayer) {
        setCurrentNewsVideoPlayer(videoPlayer, false);
    }

    /**
     * @param releaseOld 是否先释放之前的另一个播放器
     */
    public void setCurrentNewsVideoPlayer(NewsVideoPlayer videoPlayer, boolean releaseOld) {
        // Setting the same player again does nothing, so releaseOld can never release the player
        // being installed.
        if (mVideoPlayer != videoPlayer) {
            if (releaseOld) {
                releaseNewsVideoPlayer();
            }
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseNewsVideoPlayer() {
        releaseNewsVideoPlayer(true);
    }

    /**
     * @param exitFull 是否退出全屏
     */
    public void releaseNewsVideoPlayer(boolean exitFull) {
        if (mVideoPlayer != null) {
            // The reference is cleared after release, so a second call does nothing.
            mVideoPlayer.release(exitFull);
            mVideoPlayer = null;
        }
    }

    /**
     * 暂停正在播放的播放器
     *
     * @param tag 调用方，用于日志
     */
    public void suspendNewsVideoPlayer(String tag) {
        AppLog.d(TAG, "suspendNewsVideoPlayer " + tag);
        // Only a player that is playing, or buffering while playing, is paused; other states are
        // left as they are.
        if (mVideoPlayer != null && (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying())) {
            mVideoPlayer.pause();
        }
    }

    /**
     * 恢复暂停中的播放器
     */
    public void resumeNewsVideoPlayer() {
        if (mVideoPlayer != null && (mVideoPlayer.isPaused() || mVideoPlayer.isBufferingPaused())) {
            // Only a paused player, or one buffering while paused, is restarted.
            mVideoPlayer.restart();
        }
    }
}
