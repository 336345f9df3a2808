/*
 * Ties the shared video player to fragment visibility and lifecycle. This happens only when
 * isNeedWatchVideo returns true, which it does not by default, so subclasses opt in. Becoming
 * invisible or hidden releases the current player. onStart, onPause and onStop forward to
 * NewsVideoHelper, and onStart and onStop also start and stop rotation watching when
 * isNeedWatchRotation allows. onDestroyView releases both the player and the helper. As
 * IVideoConfig it allows auto-play only on Wi-Fi, and it switches full screen on or off when a
 * VideoFullScreenEvent arrives on the main thread.
 */
package cn.britenor.kernel.core.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;

import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.video.api.NewsVideoHelper;
import cn.britenor.library.video.api.NewsVideoPlayerManager;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.event.VideoFullScreenEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentVideo extends BaseFragment implements IVideoConfig {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the transition to invisible releases the player. Becoming visible does not restart
        // playback.
        if (isNeedWatchVideo() && !isVisibleToUser) {
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isNeedWatchVideo() && hidden) {
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isNeedWatchVideo()) {
            NewsVideoHelper.getInstance().targetOnStart();
            // Rotation watching needs a live activity. The Handler is created on the thread
            // running onStart, the main thread.
            if (null != activity && activity.get() != null && isNeedWatchRotation()) {
                NewsVideoHelper.getInstance().watchRotation(activity.get(), new Handler());
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (isNeedWatchVideo()) {
            NewsVideoHelper.getInstance().targetPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (isNeedWatchVideo()) {
            NewsVideoHelper.getInstance().targetStop();
            // Mirrors onStart so that rotation watching started there is stopped here.
            if (isNeedWatchRotation()) {
                NewsVideoHelper.getInstance().stopRotation();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isNeedWatchVideo()) {
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
            NewsVideoHelper.getInstance().release();
        }
    }

    @Override
    public boolean isNeedConfirm() {
        // Every branch returns the opposite of isCanAutoPlay, except Wi-Fi, which always returns
        // false. With the default isCanAutoPlay, 4G without Wi-Fi gives false and so true, which
        // means the user is asked first. A subclass whose isCanAutoPlay returns true is never
        // asked on any network.
        if (NetworkUtils.is4G()) {
            if (isCanAutoPlay()) {
                return false;
            } else {
                return true;
            }
        } else if (NetworkUtils.isWifiConnected()) {
            return false;
        } else {
            if (isCanAutoPlay()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean isCanAutoPlay() {
        if (NetworkUtils.isWifiConnected()) {
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoFullScreenEvent videoFullScreenEvent) {
        // Every event is passed to the helper first, whether or not the player below changes mode.
        NewsVideoHelper.getInstance().watchTargetFullScreen(videoFullScreenEvent, true);
        // Full screen is entered only when a current player exists, is in normal mode, is not
        // idle, in error or completed, and has video direction 0.
        if (videoFullScreenEvent.isLANDSCAPE()) {//播放全屏
            //处于正在播放状态
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isNormal()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isIdle()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isError()
                    && !NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isCompleted()
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().enterFullScreen(videoFullScreenEvent.getOrientation());
            }
        } else {//切换成竖屏幕
            // Exits only when the current player is already full screen and has video direction 0.
            if (NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer() != null &&
                    NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().isFullScreen()
                    && NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().getVideoDirection() == 0) {
                NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer().exitFullScreen();
            }
        }
    }


    /**
     * 是否监听横屏信息 默认true
     */
    protected boolean isNeedWatchRotation() {
        return true;
    }


    /**
     * 是否需要视频
     */
    protected boolean isNeedWatchVideo() {
        return false;
    }
}
