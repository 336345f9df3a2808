/*
 * Multi-type adapter for a video list. Type 6 rows are bound by the nested VideoNoral holder and
 * type 7 rows by MainLiveRecyclerAdapter.LiveCommonBannerItem. Rows make no network calls of their
 * own: first plays, likes and share taps are posted on the default EventBus as
 * FirstStartClickEvent, VideoPraiseEvent and VideoShowDialogEvent. The list's visible screen rect
 * is kept in a static field, refreshed on every global layout while the list is attached, and
 * handed to each row's player.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.ScreenUtil;

import com.jd.healthy.commonmoudle.CommonContants;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.player.OnControlEventListener;
import com.jd.healthy.commonmoudle.player.VideoInfo;
import com.jd.healthy.commonmoudle.player.VideoType;
import com.jd.healthy.commonmoudle.player.VideoView;
import com.jd.healthy.commonmoudle.utils.AnimUtilsKt;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.event.FirstStartClickEvent;
import com.jd.healthy.daily.event.VideoPraiseEvent;
import com.jd.healthy.daily.event.VideoShowDialogEvent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.ui.activity.VideoClassifiDetailActivity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoCommonEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.dialog.JDDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NewMainVideoRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    @Inject
    DailyRepository repository;
    /**
     * 当前屏幕所能看见的recyclerview的范围，用于标识视频是否离开屏幕
     */
    static Rect recyclerRect = new Rect();
    JDDialogFragment mDialogFragment;
    FragmentManager mFragmentManager;
    CompositeDisposable mDisPosable;

    public NewMainVideoRecyclerAdapter(FragmentManager fragmentManager, RecyclerView recyclerView,
                                       List<MultiItemEntity> datas, CompositeDisposable compositeDisposable) {
        super(recyclerView, datas);
        mFragmentManager = fragmentManager;
        mDisPosable = compositeDisposable;
        // Injects repository from a daily component built on the application's base component.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);

        // The visible rect follows each layout while the list is attached; the listener is
        // removed on detach, so a destroyed list neither stays referenced nor writes the rect.
        ViewTreeObserver.OnGlobalLayoutListener rectListener = () -> recyclerView.getGlobalVisibleRect(recyclerRect);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnGlobalLayoutListener(rectListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(rectListener);
            }
        });
        // The attach callback fires only on later attaches, so a list that is already attached
        // gets the layout listener here directly.
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(rectListener);
        }
        // Type 6 maps to the video row layout and holder, and type 7 to the banner layout and
        // holder; getViewType returns each item's own type to pick between them.
        addItemType(6, R.layout.new_item_main_video_video_common, VideoNoral.class);
        addItemType(7, R.layout.item_video_common_banner, MainLiveRecyclerAdapter.LiveCommonBannerItem.class);
    }

    /**
     * Static nested holder for type 6 rows; it reaches the list rect through the outer class's
     * static field rather than through an adapter instance.
     */
    public static class VideoNoral extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, VideoCommonEntity> {

        public VideoNoral(BaseQuickAdapter baseQuickAdapter) {
            super(baseQuickAdapter);
        }

        @Override
        public void convert(final BaseViewHolder holder, VideoCommonEntity videoCommonEntity, final int position, boolean isScrolling) {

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
            videoInfo.setShareUrl(CommonContants.getShareBaseUrl(videoCommonEntity.contentId));
            videoInfo.setDuration(videoCommonEntity.duration);
            videoInfo.setType(VideoType.Http);
            videoInfo.setBelongName(videoCommonEntity.className);
            videoView.setVideoSource(videoInfo);
            // Every row receives the same static rect that the layout listener keeps refreshing.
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
                    // A first play posts only the content id, leaving any request to whoever
                    // subscribes.
                    EventBus.getDefault().post(new FirstStartClickEvent(videoCommonEntity.contentId));
                }
            });

            // An isPraise of 0 shows the unliked, clickable icon; any other value shows the liked
            // icon and makes it unclickable.
            if (videoCommonEntity.isPraise == 0) {
                videoGoodImg.setImageResource(R.mipmap.main_video_video_no_good);
                videoGoodImg.setClickable(true);
            } else {
                videoGoodImg.setImageResource(R.mipmap.main_video_video_good);
                videoGoodImg.setClickable(false);
            }
            //分享
            videoMoreImg.setOnClickListener(v -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                // The share tap posts the whole entity, not just its id.
                EventBus.getDefault().post(new VideoShowDialogEvent(videoCommonEntity));
            });
            //跳转详情界面
            View.OnClickListener gotoDetailListener = v -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                // A contentType of 12 opens the entity's link, and any other type opens sourceUrl;
                // contentId is passed in both cases.
                Navigater.gotoDetailActivity(videoCommonEntity.contentType, videoCommonEntity.contentType == 12 ? videoCommonEntity.link : videoCommonEntity.sourceUrl, videoCommonEntity.contentId);
            };
            videoCommentImg.setOnClickListener(gotoDetailListener);
            videoCommentTv.setOnClickListener(gotoDetailListener);
            // Besides the comment icon and text, the row's view area also opens the detail screen.
            holder.getView(cn.britenor.doctor.R.id.view).setOnClickListener(gotoDetailListener);
            // Updates the row at once, without waiting for any response. It posts
            // VideoPraiseEvent, sets isPraise to 1, raises goodCount (for example 9 to 10), swaps
            // the icon and runs heartBeat with 300. The isPraise check stops a second tap on the
            // still-clickable text from posting again.
            View.OnClickListener goodListener = v -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                if (videoCommonEntity.isPraise == 0) {

                    EventBus.getDefault().post(new VideoPraiseEvent(videoCommonEntity.contentId));
                    videoGoodImg.setClickable(false);
                    videoCommonEntity.isPraise = 1;
                    videoCommonEntity.goodCount++;
                    videoGoodImg.setImageResource(R.mipmap.main_video_video_good);
                    videoGoodTv.setText(OperationUtils.getCommentCount(videoCommonEntity.goodCount));
                    AnimUtilsKt.heartBeat(videoGoodImg, 300L);
                }
            };
            videoGoodTv.setOnClickListener(goodListener);
            videoGoodImg.setOnClickListener(goodListener);
            ImageView oneVideoImg = holder.getView(R.id.oneVideo);
            View view1 = holder.getView(R.id.view1);
            // When this layout has no oneVideo image, binding ends here, so that row gets no badge
            // and no badge tap handler.
            if (oneVideoImg == null) {
                return;
            }
            // An empty or null belongLogo hides both the badge and view1; otherwise both are shown
            // and the logo is loaded without a transform.
            if (TextUtils.isEmpty(videoCommonEntity.belongLogo)) {
                oneVideoImg.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            } else {
                view1.setVisibility(View.VISIBLE);
                oneVideoImg.setVisibility(View.VISIBLE);
                PDGlideLoader.loadNoTransform(holder.getContext(), videoCommonEntity.belongLogo, oneVideoImg);
                // The cast expects the badge's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneVideoImg.getLayoutParams();
                // A belongId of "4" gets a 42 by 16 dp badge and any other id gets 64 by 20 dp,
                // each converted to pixels by ScreenUtil.dp2px.
                if ("4".equals(videoCommonEntity.belongId)) {
                    layoutParams.width = ScreenUtil.dp2px(42.0F);
                    layoutParams.height = ScreenUtil.dp2px(16.0F);
                } else {
                    layoutParams.width = ScreenUtil.dp2px(64.0F);
                    layoutParams.height = ScreenUtil.dp2px(20.0F);
                }
                oneVideoImg.setLayoutParams(layoutParams);
            }
            OnMultiClickListener goInnerVideoListener = new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Opens VideoClassifiDetailActivity for belongId, passing type "2" when
                    // belongId is "4" and "3" for any other id.
                    Intent intent = new Intent(holder.getContext(), VideoClassifiDetailActivity.class);
                    intent.putExtra("classId", videoCommonEntity.belongId);
                    if ("4".equals(videoCommonEntity.belongId)) {
                        intent.putExtra("type", "2");
                    } else {
                        intent.putExtra("type", "3");
                    }
                    holder.getContext().startActivity(intent);
                }
            };
            // When the row is already shown inside VideoClassifiDetailActivity, the badge area
            // opens the content detail instead of starting that classification screen again.
            if (holder.getContext() instanceof VideoClassifiDetailActivity) {
                view1.setOnClickListener(gotoDetailListener);
            } else {
                view1.setOnClickListener(goInnerVideoListener);
            }
        }


    }

    @Override
    protected int getViewType(MultiItemEntity item) {
        // The view type is whatever the item reports, so an item's own type selects its layout and
        // holder.
        return item.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity item) {
        // The key is the type followed by an underscore, for example "6_"; it carries no item id,
        // so every row of one type has the same key.
        return item.getItemType() + "_";
    }


}
