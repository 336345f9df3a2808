/*
 * Shows an article with a video player above the base fragment's RecyclerView. When the base
 * delivers a replacing article, updateResult builds a VideoInfo from the first video and the share
 * fields and attaches a listener that reports the first play. It then starts playback if a network
 * is connected. The static VideoManager.currentPlayPosition lets playback of the same URL resume,
 * and it is reset after each start attempt and when the view is destroyed, so a saved position is
 * used at most once. Pause, resume and release follow the fragment's lifecycle.
 */
package cn.britenor.kernel.newsdetail.newsvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailAdapter;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseFragment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.event.RequestScrollEvent;
import cn.britenor.kernel.newsdetail.utils.Constant;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.utils.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.player.OnControlEventListener;
import com.jd.healthy.commonmoudle.player.VideoInfo;
import com.jd.healthy.commonmoudle.player.VideoManager;
import com.jd.healthy.commonmoudle.player.VideoType;
import com.jd.healthy.commonmoudle.player.VideoView;

import java.util.ArrayList;

public class NewsVideoDetailFragment<T extends ArticleBean> extends NormalDetailBaseFragment<T> {

    /**
     * Bound in initViews during onCreateView; updateResult and the lifecycle methods use it
     * without null checks.
     */
    VideoView videoView;

    /**
     * Built on first getAdapter call and reused afterwards.
     */
    NormalDetailAdapter normalDetailAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.detail_layout_fragment_video_detail,container,false);
        // Views are bound before the base onCreateView(View) handles the inflated layout, so
        // videoView exists from then on.
        initViews(contentView);
        return onCreateView(contentView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is allocated in onCreate, which runs before onCreateView, so it exists when
        // getAdapter hands it to the adapter.
        mContentList = new ArrayList<>();
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // The base scroll listener is added after the base setup, which creates recyclerView.
        recyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        videoView = contentView.findViewById(R.id.videoView);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        if (normalDetailAdapter == null) {
            normalDetailAdapter = new NormalDetailAdapter(mDisPosable, mContentList, replyListener);
        }
        return normalDetailAdapter;
    }

    @Override
    protected NewsDetailBody getNewsBody(T articleBean) {
        return super.getNewsBody(articleBean);
    }

    @Override
    public void handleRequestScrollEvent(RequestScrollEvent scrollEvent) {
        super.handleRequestScrollEvent(scrollEvent);
        // Once the base has handled a requested scroll, every player in the list is paused; the
        // cast relies on getAdapter supplying a NormalDetailAdapter.
        if (adapter != null) {
            ((NormalDetailAdapter)adapter).pauseAll();
        }
    }

    @Override
    protected void updateResult(T article, boolean isReplaceData) {
        super.updateResult(article, isReplaceData);
        // A null article, an empty video list or a non-replacing update leaves the player as it
        // was, so incremental updates never restart playback.
        if (article == null) {
            return;
        }

        if (article.getVideos().isEmpty()) {
            return;
        }

        if (!isReplaceData) {
            return;
        }

        videoView.setOnControlEventListener(new OnControlEventListener() {
            @Override
            public void onFirstStartClick() {
                // On the first start click, one play is reported for newsId; the subscription
                // joins mDisPosable, the response is ignored and errors are only printed.
                mDisPosable.add(viewModel.addPlayCount(new ArticleIdRequest(newsId))
                        .subscribe(response -> {
                        },throwable -> {
                            throwable.printStackTrace();
                        }));
            }

            @Override
            public boolean onPreCompletion() {
                return false;
            }

            @Override
            public boolean onPreError() {
                return false;
            }
        });

        // Only the first entry of getVideos() supplies the URL and duration.
        VideoInfo video = new VideoInfo();
        //设置播放URL
        video.setVideoUrl(article.getVideos().get(0).getUrl());
        //设置视频封面URL
        video.setCoverUrl(article.getCover());
        //设置视频分享封面图片URL
        video.setShareCover(article.shareCover);
        //设置视频分享文字描述
        video.setShareText(article.shareTxt);
        //设置视频标题
        video.setTitle(article.title);
        //设置分享URL
        video.setShareUrl(CommonContants.getShareBaseUrl(article.contentId));
        //设置时长
        video.setDuration(article.getVideos().get(0).getDuration());

        //如果是详情页面的视频，必须要设置类型
        video.setType(VideoType.VideoDtail);


        // The source is set before the network check, so the cover and title appear even offline.
        videoView.setVideoSource(video);

        // Offline, the method returns before the reset below, so a saved play position survives
        // for a later load.
        if(!NetworkUtils.isConnected()){//没有网络，不播放
            return;
        }
        //是否自动播放
        try {
            // Example: with currentPlayUrl equal to this URL and currentPlayPosition 15000,
            // start(false, 15000) runs; a different URL or a position of 0 gives start(true, 0).
            if (TextUtils.equals(VideoManager.currentPlayUrl, video.getVideoUrl()) && VideoManager.currentPlayPosition > 0) {//同一视频已有播放进度，从该位置继续
                videoView.start(false,VideoManager.currentPlayPosition);
            } else {
                videoView.start(true,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared after any start attempt, even a failed one, so the position is not reused by the
        // next video.
        VideoManager.currentPlayPosition = 0;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released with the view and the shared position is cleared.
        videoView.release();
        VideoManager.currentPlayPosition = 0;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The player is resumed only while it is visible, but it is paused in onPause regardless.
        if (videoView.getVisibility()==View.VISIBLE){
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected String getWebPath() {
        return Constant.WEB_VIEW_LOCAL_PATH;
    }

    @Override
    protected void showEmptyView() {
        // The empty and error overrides forward to the base overloads with the extra boolean set
        // to true.
        showEmptyView(true);
    }

    @Override
    protected void showEmptyView(String errorPrompt) {
        showEmptyView(errorPrompt, true);
    }

    @Override
    protected void showError() {
        showErrorView(true);
    }
}
