/*
 * Binds each short-video item to a holder by filling in the publisher, time, caption and cover,
 * configuring a PrimPlayerCC player view, and setting the like, comment and share counters. The
 * host marks the on-screen holder with setCurHolder, and the start, stop, pause, resume and
 * like-count methods then act only on that holder. Whether video may play on mobile data is set in
 * the constructor from the network type and the saved auto-play setting. A tap on the slide view
 * can grant that permission and save it. A like is counted locally first and then posted through
 * the injected repository, with the request kept in the shared CompositeDisposable.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.animation.Animator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.britenor.kernel.common.SharePreferenceUtil;
import cn.britenor.kernel.common.setting.SettingBean;
import cn.britenor.kernel.common.widget.LiveLeftSlideView;
import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.common.widget.SlidTextView;
import cn.britenor.kernel.core.fragment.VideoBaseViewHolder;
import cn.britenor.kernel.provider.support.CompressImageUtil;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.core.utils.ScreenUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.ui.fragment.smallvideo.cover.CoverManager;
import com.jd.healthy.daily.ui.fragment.smallvideo.viewholder.SmallViewHolder;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.config.AVOptions;
import com.prim_player_cc.decoder_cc.listener.OnPlayerEventListener;
import com.prim_player_cc.expand.producer.NetworkEventProducer;
import com.prim_player_cc.source_cc.PlayerSource;
import com.prim_player_cc.view.PrimPlayerCCView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

/**
 * 短视频
 * PrimPlayerCC usage
 */
public class VideoSmallAdapter extends BaseQuickAdapter<VideosBean, SmallViewHolder> {
    private static final String TAG = "VideoSmallAdapter";
    /**
     * Point at the comment and share labels of the holder that updateBase bound most recently.
     * updateComment and updateShare write through them, so within one bind they must run after
     * updateBase.
     */
    private SlidTextView tv_small_comment;
    private SlidTextView tv_small_share;
    /**
     * Slide position last reported by any slide view's left-slide listener, starting at 1.
     * updateSlide moves every attached or bound slide view to it, so the choice carries over to
     * other items.
     */
    private int currentId = 1;
    /**
     * Reassigned by updateLike to the like-count label of the holder being bound.
     */
    private TextView tv_like_count;

    /**
     * Filled in by the Dagger component in the constructor, and null before that. It is used only
     * from like clicks.
     */
    @Inject
    DailyRepository repository;

    /**
     * The caller owns mDisPosable. Like requests are added to it, so disposing it disposes any
     * request still pending.
     */
    public VideoSmallAdapter(int layoutResId, List<VideosBean> data, CompositeDisposable mDisPosable) {
        super(layoutResId, data);

        // Data play is allowed up front exactly when isNeedConfirm sees no need to ask, for
        // example on Wi-Fi, or off Wi-Fi with the data auto-play setting on.
        PrimPlayerCC.setAllowNetdataPlay(!isNeedConfirm());
        this.mDisPosable = mDisPosable;

        // Runs after super, so the repository field is set before any bind can register a like
        // click that uses it.
        DaggerDailyComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    /**
     * A non-append refreshes everything. An append notifies only the new range, for example
     * positionStart 10 and itemCount 5 marks rows 10 to 14 as inserted and leaves rows already
     * bound alone. If the range notification throws, it falls back to a full refresh.
     */
    public void updateNotifyData(List<VideosBean> data, boolean isMore, int positionStart, int itemCount) {
        AppLog.e(TAG, "isMore:" + isMore + " positionStart:" + positionStart + " itemCount:" + itemCount);
        if (!isMore) {
            notifyDataSetChanged();
        } else {
            try {
                notifyItemRangeInserted(positionStart, itemCount);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * updateBase has to come first because it assigns the shared comment and share label fields
     * that the last two calls write to.
     */
    @Override
    protected void convert(SmallViewHolder helper, VideosBean item) {

        //基本信息展示
        updateBase(helper, item);

        //控制video视频播放器
        updateVideo(helper, item);

        //更新 点赞
        updateLike(helper, item);

        //更新 评论
        updateComment(helper, item);

        // 更新 转发
        updateShare(helper, item);
    }

    /**
     * Rebinds the text, counters and cover like convert but does not touch the player view, then
     * hides the cover, which updateBase had just made visible.
     */
    public void updateBaseData(SmallViewHolder helper, VideosBean item) {
        //基本信息展示
        updateBase(helper, item);

        //更新 点赞
        updateLike(helper, item);

        //更新 评论
        updateComment(helper, item);

        // 更新 转发
        updateShare(helper, item);

        helper.setGone(R.id.iv_thumb, false);
    }

    /**
     * 更新 转发
     */
    private void updateShare(SmallViewHolder helper, VideosBean item) {
        // A zero count shows the word label in place of "0"; for example 12 shows "12".
        tv_small_share.setText(item.getShareCount() == 0 ? "转发" : "" + item.getShareCount());
    }


    /**
     * 更新video
     */
    private void updateVideo(VideoBaseViewHolder helper, VideosBean item) {

        PrimPlayerCCView mPrimPlayerView = (PrimPlayerCCView) helper.getView(R.id.playView);
        // The network producer and the cover group are added to the player of this holder on each
        // bind.
        mPrimPlayerView.addEventProducer(new NetworkEventProducer());
        mPrimPlayerView.setCoverGroup(CoverManager.getSmallCoverGroup(mContext));

        // These options go to the player view before any source is set. A cache buffer of 2000 is
        // allowed to grow to 4000, and start-on-prepared is 1.
        AVOptions option = new AVOptions();
        option.setInteger("mediacodec", 0);
        option.setInteger("get-av-frame-timeout", 10000);
        option.setInteger("cache-buffer-duration", 2000);

        option.setInteger("max-cache-buffer-duration", 4000);

        option.setInteger("start-on-prepared", 1);
        //加快prepareAsync
        option.setInteger("probesize", 10 * 1024);
        mPrimPlayerView.setAVOptions(option);

        //事件监听
        mPrimPlayerView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int event, Bundle bundle) {
                // Only two event codes are acted on, and every other code is ignored. The jump to
                // the next video happens only when mContext is a SmallDetailActivity.
                switch (event) {
                    case -1019:
                        //直接切换到下一个视频
                        if (mContext instanceof SmallDetailActivity) {
                            ((SmallDetailActivity) mContext).onPreNext();
                        }
                        break;
                    case -3003:
                        //隐藏封面
                        helper.setGone(R.id.iv_thumb, false);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onViewAttachedToWindow(SmallViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Every time a holder comes on screen, the cover is shown again at full opacity and stays
        // until the player sends event -3003. The slide view is then moved back to currentId.
        holder.setGone(R.id.iv_thumb, true);
        holder.getView(R.id.iv_thumb).setAlpha(1);
        updateSlide(holder);
    }

    @Override
    public void onViewDetachedFromWindow(SmallViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    private void updateBase(SmallViewHolder helper, VideosBean item) {
        // The tag is the adapter position, which can be -1 if the holder has no position. The
        // source tag on the following lines is the same number as text, for example "3" for the
        // fourth row.
        helper.itemView.setTag(helper.getAdapterPosition());

        // The holder keeps this source, and startCurVideoView later hands it to the player. The
        // video URL is read only here.
        PlayerSource mSource = new PlayerSource();
        mSource.setUrl(item.getVideoUrl());
        mSource.setTag(helper.itemView.getTag().toString());
        mSource.setId(item.getContentId() + "");
        mSource.setTitle(item.getTitle());
        mSource.setData(item);
        helper.setSource(mSource);

        //发布者头像
        ShapedImageView iv_small_icon = helper.getView(R.id.iv_people_avatar);
        TextView tv_source = helper.getView(R.id.tv_publish_small_name);
        tv_source.setText("@" + item.getSource());
        //发布时间
        helper.setText(R.id.time, OperationUtils.getNewsPublishDt(item.publishDt));
        //内容描述
        TextView tv_small_content = helper.getView(R.id.tv_small_content);
        //封面图
        ImageView thumb = helper.getView(R.id.iv_thumb);

        tv_small_content.setText(item.title);
        tv_small_comment = helper.getView(R.id.tv_small_comment);
        tv_small_share = helper.getView(R.id.tv_small_share);

        // Both branches make the cover visible, but the cover image is fetched only when video may
        // play here: data play is allowed or the device is on Wi-Fi.
        if (PrimPlayerCC.isAllowNetdataPlay() ||
                NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
            helper.setGone(R.id.iv_thumb, true);
            if (item.getCover() != null) {
                // The size comes from the first abridged picture, converted from dp to px. It is
                // used both to request the compressed URL and to size the Glide load, so a
                // non-null cover needs a non-empty picture list.
                String compressImageUrl = CompressImageUtil.getJDCompressImageUrl(item.getCover(),
                        ScreenUtil.dp2px(item.getAbridgePictures().get(0).getWidth()),
                        ScreenUtil.dp2px(item.getAbridgePictures().get(0).getHeight()));
                PDGlideLoader.loadImage(mContext, Uri.parse(compressImageUrl), ScreenUtil.dp2px(item.getAbridgePictures().get(0).getWidth()),
                        ScreenUtil.dp2px(item.getAbridgePictures().get(0).getHeight()), thumb);
            }
        } else {
            helper.setGone(R.id.iv_thumb, true);
        }

        // Share taps go to the adapter's item-child click listener and are not handled here.
        helper.addOnClickListener(R.id.tv_small_share);

        //右侧拖动
        LiveLeftSlideView mLiveLeftSlideView = updateSlide(helper);

        //进度条
        SeekBar mSeekBar = helper.getView(R.id.st_video_seekbar);
        mSeekBar.setPadding(0, 0, 0, 0);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PrimPlayerCCView view = getPlayView(helper);
                // Progress is read as per-mille of the duration. For example, duration 60000 and
                // progress 250 seek to 60000 * 250 / 1000 = 15000. Playback then resumes and the
                // bar hides.
                long seekValue = (view.getDuration() * seekBar.getProgress() / 1000);
                if (view != null) {
                    view.seekTo(seekValue);
                    view.start();
                    mSeekBar.setVisibility(View.GONE);
                }
            }
        });

        // Handles three cases. On mobile data without permission, a tap counts as consent:
        // auto-play on data is saved as "1" and enabled before playing. When allowed and playing,
        // a tap pauses. Otherwise a tap plays.
        mLiveLeftSlideView.setOnClickListener(() -> {
            PrimPlayerCCView view = getPlayView(helper);

            //流量播放
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI
                    && !PrimPlayerCC.isAllowNetdataPlay()) { //非流量允许
                SettingBean mSettingBean = SharePreferenceUtil.getInstance().getSetting();
                mSettingBean.setAutoPlay("1");//是
                SharePreferenceUtil.getInstance().saveSettingBean(mSettingBean);
                PrimPlayerCC.setAllowNetdataPlay(true);

                //是否暂停中
                if (view.getState() == 2) {//从暂停切换到播放
                    view.start();
                    mSeekBar.setVisibility(View.GONE);
                } else {
                    view.releaseSurface();
                    view.rePlay();
                    view.setVolume(1, 1);
                    mSeekBar.setVisibility(View.GONE);
                }
            } else if (view.isPlaying()) {
                //暂停
                view.pause();
                // The seek bar is shown only while paused, so the user can drag to a new position.
                mSeekBar.setVisibility(View.VISIBLE);
            } else {
                //是否暂停中
                if (view.getState() == 2) {//从暂停切换到播放
                    view.start();
                } else {
                    view.releaseSurface();
                    view.rePlay();
                    view.setVolume(1, 1);
                }
                mSeekBar.setVisibility(View.GONE);
            }
            // Syncs the bar in per-mille, for example position 15000 of 60000 gives 250. A
            // duration of 0 skips this, so there is no division by zero.
            if (view.getDuration() > 0) {
                mSeekBar.setProgress((int) (view.getCurrentPosition() * 1000 / view.getDuration()));
            }
        });

        mLiveLeftSlideView.setOnLeftSlideListener(position -> {
            // Only records the new position. Other slide views move to it the next time
            // updateSlide runs for them.
            if (currentId != position) {
                currentId = position;
            }
        });

    }

    /**
     * The 4G branch and the non-Wi-Fi branch give the same answer. Because isCanAutoPlay is true
     * on Wi-Fi, the result is true only when Wi-Fi is off and the data auto-play setting is off.
     */
    public boolean isNeedConfirm() {
        if (NetworkUtils.is4G()) {
            return !isCanAutoPlay();
        } else {
            if (NetworkUtils.isWifiConnected()) {
                return false;
            } else {
                return !isCanAutoPlay();
            }
        }
    }

    public boolean isCanAutoPlay() {
        if (NetworkUtils.isWifiConnected()) { // wifi自动播放
            return true;
        } else {
            // The saved setting is read only when Wi-Fi is not connected.
            if (SharePreferenceUtil.getInstance().getSetting().isCanNetAutoPlay()) { // 流量自动播放开
                return true;
            }
        }
        return false;
    }

    private void updateComment(SmallViewHolder helper, VideosBean item) {
        // A zero count shows the word label. Comment taps go to the adapter's item-child click
        // listener.
        tv_small_comment.setText(item.getCommentCount() == 0 ? "评论" : "" + item.getCommentCount());
        helper.addOnClickListener(R.id.tv_small_comment);
    }

    private LiveLeftSlideView updateSlide(VideoBaseViewHolder helper) {
        LiveLeftSlideView mLiveLeftSlideView = helper.getView(R.id.slideView);
        // Posting defers the move until the view has been laid out. currentId is read when the
        // runnable runs, not when it is posted.
        mLiveLeftSlideView.post(new Runnable() {
            @Override
            public void run() {
                mLiveLeftSlideView.moveToDest(currentId);
            }
        });
        return mLiveLeftSlideView;
    }

    /**
     * 点赞
     */
    private void updateLike(VideoBaseViewHolder helper, VideosBean item) {
        // The like icon, count label and Lottie view all come from the holder being bound, and the
        // listeners below capture them and the item.
        ImageView tv_small_like = helper.getView(R.id.tv_small_like);

        tv_like_count = helper.getView(R.id.tv_like_count);

        LottieAnimationView lottie_view = helper.getView(R.id.lottie_view);

        tv_like_count.setText(item.getPraiseCount() == 0 ? "点赞" : "" + item.getPraiseCount());

        // The icon reflects the item's liked flag, so a recycled holder does not keep the previous
        // item's state.
        if (item.getIsPraise()) {
            tv_small_like.setImageResource(R.mipmap.smallhaszanicon);
        } else {
            tv_small_like.setImageResource(R.mipmap.smallzanicon);
        }

        lottie_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation finishes, the hidden icon comes back in its liked form and
                // the animation is cancelled.
                tv_small_like.setVisibility(View.VISIBLE);
                tv_small_like.setImageResource(R.mipmap.smallhaszanicon);
                lottie_view.cancelAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        helper.setOnClickListener(R.id.tv_small_like, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only an unliked item reacts. The count goes up locally and is shown before the
                // request, for example 7 becomes 8. The response is ignored, and neither success
                // nor error changes the local count back.
                if (!item.getIsPraise()) {
                    item.autoAddLikesCount();
                    helper.setText(R.id.tv_like_count, "" + item.getPraiseCount());
                    tv_small_like.setVisibility(View.INVISIBLE);
                    lottie_view.playAnimation();
                    // 实时更新
                    mDisPosable.add(repository.praiseArticle(new ArticleIdRequest(item.getContentId()))
                            .subscribe(new Consumer<BaseNoDataResponse>() {
                                @Override
                                public void accept(BaseNoDataResponse response) throws Exception {
                                }
                            }, new DefaultErrorHandler() {
                                @Override
                                public void onErrorCompleted() {
                                }
                            }));
                }
            }
        });
    }

    public void startCurVideoView(boolean loop) {
        // Loads the current holder's source with full volume and the given looping. Nothing here
        // calls start, and a player that is already playing is left unchanged.
        if (mCurHolder != null) {
            PrimPlayerCCView mPrimPlayerView = getPlayView(mCurHolder);
            if (!mPrimPlayerView.isPlaying()) {
                mPrimPlayerView.setDataSource(mCurHolder.getSource());
                mPrimPlayerView.setVolume(1, 1);
                mPrimPlayerView.setLooping(loop);
            }
        }
    }

    public void stopCurVideoView() {
        if (mCurHolder != null) {
            PrimPlayerCCView mPrimPlayerView = getPlayView(mCurHolder);
            (mCurHolder).setGone(R.id.iv_thumb, true);
            mCurHolder.getView(R.id.iv_thumb).setAlpha(1);
            mPrimPlayerView.stop();
        }
    }

    public void pauseVideo() {
        if (mCurHolder != null) {
            PrimPlayerCCView mPrimPlayerView = getPlayView(mCurHolder);
            // Pauses only a playing player, so calling this twice is harmless.
            if (mPrimPlayerView.isPlaying()) {
                mPrimPlayerView.pause();
            }
        }
    }

    public void currentVideo() {
        if (mCurHolder != null) {
            PrimPlayerCCView mPrimPlayerView = getPlayView(mCurHolder);
            // Resumes only from state 2. A player in any other state is left as it is.
            if (mPrimPlayerView.getState() == 2) {//从暂停切换到播放
                mPrimPlayerView.start();
            }
        }
    }

    /**
     * Null until setCurHolder is called. While it is null, each of the current-video methods does
     * nothing.
     */
    private SmallViewHolder mCurHolder;

    public void setCurHolder(SmallViewHolder holder) {
        mCurHolder = holder;
    }

    public PrimPlayerCCView getPlayView(SmallViewHolder holder) {
        return (PrimPlayerCCView) holder.getView(R.id.playView);
    }

    CompositeDisposable mDisPosable;


    /**
     * Changes only the label. The bean's praiseCount stays as it was, so a later rebind shows the
     * bean's own count.
     */
    public void setPraiseCount(int count) {
        // Writes to the current video's like counter.
        if (mCurHolder != null) {
            mCurHolder.setText(R.id.tv_like_count, String.valueOf(count));
        }
    }

}
