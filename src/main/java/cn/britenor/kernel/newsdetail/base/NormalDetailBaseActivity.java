/*
 * Adds a title bar, image viewing, full-screen video, text-to-speech control and event-driven
 * comment counters to the article detail activity. The header stub is inflated during setupViews,
 * and the title bar and buttons are checked for null before use, because a failed inflation is
 * caught and leaves them unset. Page switches and scroll-change events all clear pending work on
 * weakHandler. EventBus subscribers run on the main thread and turn video, photo and scroll events
 * into fragment changes and counter updates.
 */
package cn.britenor.kernel.newsdetail.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.event.OnNewsDetailScrollChangeEvent;
import cn.britenor.kernel.newsdetail.event.OnNewsVideoPlayEvent;
import cn.britenor.kernel.newsdetail.event.OnPhotoViewClickEvent;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.newsdetail.event.VideoPlayerFullScreenEvent;
import cn.britenor.kernel.newsdetail.news.NormalVideoFullScreenFragment;
import cn.britenor.kernel.newsdetail.view.NativeWebView;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.speech.HtmlUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.utils.OperationUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NormalDetailBaseActivity<T extends ArticleBean> extends DetailBaseActivity<T> {
    protected View mTitleBar;
    protected ImageView mBackButton;
    protected ImageView news_detail_more;
    protected TextView tv_title;
    protected View titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData is an empty hook, called once the base onCreate has finished.
        initData();
    }

    protected void initData() {
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (getHeaderViewStub() != null) {
            // Inflation failures are printed and swallowed, leaving the header fields null; the
            // null checks below then skip the title bar, back and more buttons.
            try {
                titleLayout = getHeaderViewStub().inflate();
                mBackButton = (ImageView) titleLayout.findViewById(R.id.news_detail_back);
                news_detail_more = titleLayout.findViewById(R.id.news_detail_more);
                mTitleBar = titleLayout.findViewById(R.id.news_detail_title_bar);
                tv_title = titleLayout.findViewById(R.id.tv_title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> finish());
        }
        if (news_detail_more != null) {
            // The more button opens sharing through inputShare.
            news_detail_more.setOnClickListener(v -> inputShare());
        }
    }

    /**
     * Hides the title bar in full screen and shows it again on exit; nothing changes if the header
     * was never inflated.
     */
    @Override
    protected void enterFullScreen(boolean isFullScreen) {
        super.enterFullScreen(isFullScreen);

        if (isFullScreen) {
            if (mTitleBar != null) {
                mTitleBar.setVisibility(View.GONE);
            }
        } else {
            if (mTitleBar != null) {
                mTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void clickShowCommentsPage() {
        super.clickShowCommentsPage();
        // After the base switches pages, any callbacks and messages still queued on weakHandler
        // are removed; the other three page-switch overrides do the same.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void scrollShowCommentsPage(int page) {
        super.scrollShowCommentsPage(page);
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void scrollShowContentPage(int page) {
        super.scrollShowContentPage(page);
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void clickShowContentPage() {
        super.clickShowContentPage();
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void showCommentPostResult(AnswerCommentResponse response) {
        super.showCommentPostResult(response);
        if (response != null) {
            // Only a non-null reply is broadcast, as a refresh event carrying the posted comment.
            EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setCommentBean(response));
        }
    }

    @Override
    public void onNewsImageClicked(int position, ArrayList<PictureBean> imageInfos) {
        // Collapses the comment input before opening the viewer.
        collapseInput();
        viewImages(position, imageInfos);
    }

    private void viewImages(int position, ArrayList<PictureBean> imageInfos) {
        // URLs are collected before the connectivity check, so the list is built even when the
        // viewer is not opened.
        ArrayList<String> mImages = new ArrayList<>();
        for (PictureBean info : imageInfos) {
            mImages.add(info.getUrl());
        }
        // When offline, only a toast is shown and no viewer opens.
        if (!NetworkUtils.isConnected()) {
            toast(getResources().getString(R.string.base_networkerror_checktip));
            return;
        } else {
            Bundle args = new Bundle();
            // The image viewer is looked up by route path and receives the URL list, the start
            // index and downloads turned off, then it is shown in main_container.
            args.putSerializable("mImages", mImages);
            args.putInt("currentPosition", position);
            args.putBoolean("canDownload", false);
            Fragment fragment = (Fragment) ARouter.getInstance().build("/detail/imageViewerFragment")
                    .with(args).navigation();
            showFragment(R.id.main_container, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // isCanShowComment is cleared on every back press, whether or not the activity then
        // closes.
        if (isCanShowComment) {
            isCanShowComment = false;
        }
        // In landscape, back rotates the screen to sensor portrait instead of leaving; only in
        // portrait does it reach the normal back handling.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayEvent(OnNewsVideoPlayEvent event) {
        // Only the full-screen action is handled: the video view and its callback move into a
        // full-screen fragment over main_container.
        if (event.type == NativeWebView.ACTION_VIDEO_FULL_SCREEN) {
            NormalVideoFullScreenFragment fragment = new NormalVideoFullScreenFragment();
            fragment.setVideoView(event.view, event.callback);
            showFragment(R.id.main_container, fragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFullScreenEvent(VideoPlayerFullScreenEvent event) {
        enterFullScreen(event.isFullScreen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoViewClickEvent(OnPhotoViewClickEvent event) {
        // A photo tap closes the top fragment.
        popupFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailScrollChangeEvent(OnNewsDetailScrollChangeEvent event) {
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        // Copies collection, apprise and comment state from the event; the comment count goes
        // through OperationUtils.getCommentCount before it is stored.
        isCollection = event.isCollection;
        isApprise = event.isApprise;
        appriseCount = event.appriseCount;
        commentCount = OperationUtils.getCommentCount(event.commentCount);
        // The count label is refreshed only outside the comment page, and the comment icon only
        // when the event did not come from scrolling.
        if (!isInComment) {
            showCommentCount();
        }
        if (!event.isScroll) {
            setCommentImageView(articleBean);
        }
    }

    /**
     * When this article is already the speech source, it pauses if speaking, resumes if paused, or
     * starts over if neither; any other source is replaced by starting this article. Video is
     * paused in every case.
     */
    protected void handleSpeak() {
        if (isCurrentSpeech()) {
            if (isSpeaking()) {
                pauseSpeak();
            } else if (isSpeakPaused()) {
                resumeSpeak();
            } else {
                startSpeech();
            }
        } else {
            startSpeech();
        }
        pauseVideo();
    }

    protected void startSpeech() {
        // Title and body are joined with a comma and HTML-decoded into the text to read.
        String article = new HtmlUtil().htmlDecode(articleBean.title + "," + articleBean.getContent());
        //判断当前是否可以播放
        if (article == null || TextUtils.isEmpty(article)) {
            return;
        }
        // Content type, home, id and cover are passed along with the text.
        startSpeak(article, articleBean.getContentType(), articleBean.getContentHome(), articleBean.getContentId(), articleBean.getCover());
    }

}
