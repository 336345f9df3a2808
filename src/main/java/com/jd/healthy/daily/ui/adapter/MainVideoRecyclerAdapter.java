/*
 * Binds each video entry to one list row. Each row's player gets a source built from the entry,
 * two counters show the comment and like totals, and taps open the detail, share or like actions.
 * The constructor waits for the first global layout that has a non-empty visible area, stores that
 * area in recyclerRect and rebinds every row, and each player is handed that rect. Like and
 * play-count requests go through the injected repository and join the caller's
 * CompositeDisposable, so disposing it cancels them. Opening the share dialog registers the
 * adapter on the default EventBus and dismissing it unregisters, so collection events arrive only
 * between those two points.
 */
package com.jd.healthy.daily.ui.adapter;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.player.OnControlEventListener;
import com.jd.healthy.commonmoudle.player.VideoInfo;
import com.jd.healthy.commonmoudle.player.VideoType;
import com.jd.healthy.commonmoudle.player.VideoView;
import com.jd.healthy.commonmoudle.share.ShareFragment;
import com.jd.healthy.commonmoudle.utils.AnimUtilsKt;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.event.CollectionEvent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.utils.ToastUtil;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;
import com.jd.healthy.lib.base.widget.dialog.listener.OnDismissListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Single-layout adapter: every row uses the same item layout and is bound by convert with one
 * VideoCommonEntity.
 */
public class MainVideoRecyclerAdapter extends BaseQuickAdapter<VideoCommonEntity, BaseViewHolder> {
    /**
     * Filled during construction by the component's inject call, so convert, onEvent and the tap
     * handlers can rely on it once the constructor returns.
     */
    @Inject
    DailyRepository repository;
    /**
     * 当前屏幕所能看见的recyclerview的范围，用于标识视频是否离开屏幕
     */
    Rect recyclerRect = new Rect();
    /**
     * The most recent share dialog, kept so showShareDialog can skip opening a second one while it
     * is still showing.
     */
    JDDialogFragment mDialogFragment;
    /**
     * Handed to the dialog builder, which shows the share dialog through it.
     */
    FragmentManager mFragmentManager;
    /**
     * Owned by the caller; every request started here is added to it, so disposing it also drops
     * the pending success and error callbacks.
     */
    CompositeDisposable mDisPosable;

    public MainVideoRecyclerAdapter(FragmentManager fragmentManager, RecyclerView recyclerView,
                                    List<VideoCommonEntity> datas, CompositeDisposable compositeDisposable) {
        super(recyclerView, R.layout.item_main_video_video_common, datas);
        mFragmentManager = fragmentManager;
        mDisPosable = compositeDisposable;
        // Builds a daily component on top of the application's base component and injects
        // repository; this must happen before any row is bound.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);

        // The listener is added to the observer the list has now, and removed from the one the
        // list holds once laid out.
        final ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Writes the list's visible area, in screen coordinates, into recyclerRect, the
                // same rect every bound player was given.
                recyclerView.getGlobalVisibleRect(recyclerRect);
                // A zero width or height means the list is not laid out or not visible yet, so the
                // listener stays registered and retries on the next layout.
                if (recyclerRect.width() > 0 && recyclerRect.height() > 0) {
                    // Rebinds every row so each player is set up again now that the rect is
                    // filled.
                    notifyDataSetChanged();
                    ViewTreeObserver current = recyclerView.getViewTreeObserver();
                    // Removing a listener from an observer that is no longer alive throws, so the
                    // observer is checked before removal.
                    if (current.isAlive()) {
                        current.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    protected void convert(final BaseViewHolder holder, VideoCommonEntity videoCommonEntity, final int position, boolean isScrolling) {

        LinearLayout videoLayout = holder.getView(R.id.videoLl);
        ImageView videoMoreImg = holder.getView(R.id.videoMoreImg);
        final TextView videoCommentTv = holder.getView(R.id.videoCommentTv);
        //评论
        videoCommentTv.setText(TextUtils.isEmpty(videoCommonEntity.commentCount) ? "评论" : videoCommonEntity.commentCount);
        ImageView videoCommentImg = holder.getView(R.id.videoCommentImg);
        final TextView videoGoodTv = holder.getView(R.id.videoGoodTv);
        //点赞
        videoGoodTv.setText(videoCommonEntity.goodCount > 0 ? OperationUtils.getCommentCount(videoCommonEntity.goodCount) : "点赞");
        final ImageView videoGoodImg = holder.getView(R.id.videoGoodImg);

        final VideoView videoView = holder.getView(cn.britenor.doctor.R.id.videoView);
        final VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoUrl(videoCommonEntity.videoUrl);
        videoInfo.setCoverUrl(videoCommonEntity.videoImgUrl);
        videoInfo.setShareText(videoCommonEntity.shareTxt);
        videoInfo.setShareCover(videoCommonEntity.shareCover);
        videoInfo.setTitle(videoCommonEntity.titleName);
        // The share link is built from contentId rather than taken from a field of the entity.
        videoInfo.setShareUrl(CommonContants.getShareBaseUrl(videoCommonEntity.contentId));
        videoInfo.setDuration(videoCommonEntity.duration);
        videoInfo.setType(VideoType.Http);
        videoView.setVideoSource(videoInfo);
        videoView.setParentRectOnScreen(recyclerRect);
        videoView.setWillObserveEdgeMoveOut(true);
        videoView.setOnControlEventListener(new OnControlEventListener() {
            @Override
            public boolean onPreError() {
                return false;
            }

            @Override
            public boolean onPreCompletion() {
                return false;
            }

            @Override
            public void onFirstStartClick() {
                // Reports the first play of this content; both callbacks are empty, so the row
                // stays unchanged whether the request succeeds or fails.
                mDisPosable.add(repository.addPlayCount(new ArticleIdRequest(videoCommonEntity.contentId)).subscribe(new Consumer<BaseNoDataResponse>() {
                    @Override
                    public void accept(BaseNoDataResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
            }
        });

        // An isPraise of 0 shows the unliked icon and keeps the icon clickable; any other value
        // shows the liked icon and makes it unclickable.
        if (videoCommonEntity.isPraise == 0) {
            videoGoodImg.setImageResource(R.mipmap.main_video_video_no_good);
            videoGoodImg.setClickable(true);
        } else {
            videoGoodImg.setImageResource(R.mipmap.main_video_video_good);
            videoGoodImg.setClickable(false);
        }

        //视频点击事件
        videoLayout.setOnClickListener(v -> {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return;
            }
        });
        //分享
        videoMoreImg.setOnClickListener(v -> {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return;
            }
            showShareDialog(videoCommonEntity);
        });
        //跳转详情界面
        View.OnClickListener gotoDetailListener = v -> {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return;
            }
            // A contentType of 12 passes the entity's link as the target, and any other type
            // passes sourceUrl; contentId is sent in both cases.
            Navigater.gotoDetailActivity(videoCommonEntity.contentType, videoCommonEntity.contentType == 12 ? videoCommonEntity.link : videoCommonEntity.sourceUrl, videoCommonEntity.contentId);
        };
        videoCommentImg.setOnClickListener(gotoDetailListener);
        videoCommentTv.setOnClickListener(gotoDetailListener);
        //点赞
        View.OnClickListener goodListener = v -> {
            if (KeyBoardUtils.isFastDoubleClick()) {
                return;
            }
            if (videoCommonEntity.isPraise == 0) {
                // On success the entity is updated in place, so later rebinds show the liked
                // state. For example, a goodCount of 9 becomes 10, is shown through
                // getCommentCount, and the icon is disabled and animated.
                mDisPosable.add(repository.praiseArticle(new ArticleIdRequest(videoCommonEntity.contentId)).subscribe(new Consumer<BaseNoDataResponse>() {
                    @Override
                    public void accept(BaseNoDataResponse response) throws Exception {
                        videoGoodImg.setClickable(false);
                        videoCommonEntity.isPraise = 1;
                        videoCommonEntity.goodCount++;
                        videoGoodImg.setImageResource(R.mipmap.main_video_video_good);
                        videoGoodTv.setText(OperationUtils.getCommentCount(videoCommonEntity.goodCount));
                        AnimUtilsKt.heartBeat(videoGoodImg, 300L);
                    }
                }, new DefaultErrorHandler() {
                    @Override
                    public void onErrorCompleted() {
                        // On failure only the icon's clickability is restored; isPraise stays 0,
                        // so the row can be liked again.
                        videoGoodImg.setClickable(true);
                    }
                }));
            }
        };
        videoGoodTv.setOnClickListener(goodListener);
        videoGoodImg.setOnClickListener(goodListener);


    }

    /**
     * Runs on the posting thread. An entity that is already collected gets the cancel request, and
     * any other entity gets the collect request.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CollectionEvent event) {

        ArticleIdRequest request = new ArticleIdRequest(event.entity.contentId);
        Observable<BaseNoDataResponse> observable;
        if (event.entity.isCollected) {
            observable = repository.cancelCollectionArticle(request);
        } else {
            observable = repository.collectionArticle(request);
        }

        mDisPosable.add(observable
                .subscribe(new Consumer<BaseNoDataResponse>() {
                    @Override
                    public void accept(BaseNoDataResponse response) throws Exception {
                        // The flag flips only after the server accepts the request, so a failure
                        // leaves it unchanged, and the toast text reflects the new value.
                        event.entity.isCollected = !event.entity.isCollected;
                        ToastUtil.show(event.entity.isCollected ? "收藏成功" : "收藏已取消", R.mipmap.login_success);
                    }
                }, new DefaultErrorHandler() {
                    @Override
                    public void onErrorCompleted() {

                    }
                }));
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog(VideoCommonEntity dynamicInformationDataBean) {
        if (mDialogFragment == null || !mDialogFragment.isShowing()) {
            ShareFragment.ShareUrlInfo shareInfo = new ShareFragment.ShareUrlInfo(dynamicInformationDataBean.shareCover,
                    TextUtils.isEmpty(dynamicInformationDataBean.shareTxt) ? "   " : dynamicInformationDataBean.shareTxt,
                    dynamicInformationDataBean.titleName,CommonContants.getShareBaseUrl(dynamicInformationDataBean.contentId), dynamicInformationDataBean.contentId);
            JDDialogFragment.Builder builder = new JDDialogFragment.Builder(mFragmentManager);
            builder.setDialogHeightAspect(4);
            builder.setCustomValueHeight(-1);
            builder.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Fragment fragment) {
                    // Unregisters the adapter, which stops collection events until the next dialog
                    // opens.
                    EventBus.getDefault().unregister(MainVideoRecyclerAdapter.this);
                }
            });
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            builder.setGravity(Gravity.BOTTOM);
            // The dialog hosts the daily module's ShareFragment, while the share info object comes
            // from the common module's ShareFragment.
            builder.setAttachFragment(com.jd.healthy.daily.ui.fragment.ShareFragment.class);
            builder.setTag("artical_share_popu");
            Bundle bundle = new Bundle();
            bundle.putParcelable("share_url_info", shareInfo);
            // The fragment receives both the share info and the entity itself; onEvent later reads
            // the entity back from the event.
            bundle.putSerializable("entity", dynamicInformationDataBean);
            builder.setBundle(bundle);
            mDialogFragment = builder.create();
            mDialogFragment.show();
        }
    }
}
