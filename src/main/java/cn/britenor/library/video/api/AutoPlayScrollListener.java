/*
 * Drives video playback in a RecyclerView as it scrolls: onScrolled records the first and last
 * visible adapter positions from a LinearLayoutManager. When scrolling goes idle, the listener may
 * start the first fully visible player, then releases the shared player if its stored position has
 * left that range. Auto-play runs only after setAutoState(true) has armed it and only when the
 * configuration allows it, and the item id set beforehand names the player view inside each row.
 */
package cn.britenor.library.video.api;

import android.graphics.Rect;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.video.callback.IVideoConfig;
import cn.britenor.library.video.utils.VideoConstant;

public class AutoPlayScrollListener extends RecyclerView.OnScrollListener {

    //播放策略
    public enum VideoTagEnum {
        AUTO_PLAY_VIDEO,
        STOP_VIDEO
    }

    /**
     * 第一个可见item的位置
     */
    private int firstVisibleItem = 0;
    /**
     * 最后一个可见item的位置
     */
    private int lastVisibleItem = 0;

    /**
     * 一屏幕可见的item
     */
    private int visibleCount = 1;

    /**
     * 标记该监听是否被执行
     */
    private boolean isAutoState = false;

    /**
     * iVideoConfig
     */
    IVideoConfig iVideoConfig;

    /**
     * item id
     */
    private int itemId;

    public void setiVideoConfig(IVideoConfig iVideoConfig) {
        this.iVideoConfig = iVideoConfig;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setAutoState(boolean autoState) {
        isAutoState = autoState;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动
            // The flag is cleared after one attempt, so each setAutoState(true) yields at most one
            // auto-play on the next idle state.
            if (isAutoState) {
                autoPlayVideo(recyclerView, VideoTagEnum.AUTO_PLAY_VIDEO);
                isAutoState = false;
            }
        }

        // Runs after the auto-play step, using the positions recorded by the last onScrolled call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动
            releasePlayVideo(recyclerView);
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers leave the recorded positions and count unchanged.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // 获取第一个可见view的位置
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            // 获取最后一个可见view的位置
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // When only one item is visible the previous count is kept. With first 3 and last 6
            // the count is 4, so the loop reaches the last visible child.
            if (firstVisibleItem != lastVisibleItem) {
                visibleCount = lastVisibleItem - firstVisibleItem + 1;
            }
        }
    }

    public void autoPlayVideo(RecyclerView view, VideoTagEnum tag) {
        // getChildAt takes an index among the attached child views, not an adapter position, so i
        // walks children from the first one.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(itemId) != null) {
                //每一个itemview
                NewsVideoPlayer player = view.getChildAt(i).findViewById(itemId);
                Rect rect = new Rect();
                //获取高度
                int videoHeight = player.getHeight();
                // For a player fully on screen the local visible rectangle spans 0 to its height;
                // a 300 px player cut off by 40 px at the top gives top 40 and is skipped.
                player.getLocalVisibleRect(rect);
                //可视区域完全包含item时
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    handleVideo(tag, player);
                    // Only the first fully visible player in child order is handled.
                    return;
                }
            }
        }
    }

    /**
     * 滚动结束时，释放
     */
    public void releasePlayVideo(RecyclerView view) {
        AppLog.d("AutoPlayScrollListener", "firstVisibleItem " + firstVisibleItem);
        AppLog.d("AutoPlayScrollListener", "lastVisibleItem " + lastVisibleItem);
        AppLog.d("AutoPlayScrollListener", "VideoConstant.CurrentPosition " + VideoConstant.getCurrentPosition());

        // With stored position 2 and visible range 3 to 6 the player is released; with position 4
        // it keeps playing.
        if (VideoConstant.getCurrentPosition() < firstVisibleItem || VideoConstant.getCurrentPosition() > lastVisibleItem) {
            AppLog.d("AutoPlayScrollListener", "releaseNewsVideoPlayer ");
            NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
        }
    }

    //处理播放策略
    private void handleVideo(VideoTagEnum tag, NewsVideoPlayer player) {
        switch (tag) {
            case AUTO_PLAY_VIDEO:
                //自动播放
                if (iVideoConfig != null && iVideoConfig.isCanAutoPlay()) {
                    //当前状态为空闲播放状态
                    if (player.isIdle()) {
                        // Starts only a player that reports idle; other states are left untouched.
                        player.start();
                    }
                }
                break;
            case STOP_VIDEO:
                if (player.isPlaying()) {
                    player.release();
                }
                break;
        }
    }

}
