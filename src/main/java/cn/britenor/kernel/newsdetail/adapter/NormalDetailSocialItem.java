/*
 * Binds the social bar of a news-detail item: the praise or blessing button with its count and
 * Lottie animation, and a row of share icons with a caption image. A caller builds it from a view
 * holder, then chains setDisposable (which also runs Dagger injection of the repository),
 * setListener and setNewsDetailItem. Binding picks paddings, margins and icons from two flags on
 * the data and from whether it is the special subclass, and re-attaches the click handlers. Share
 * clicks go to the listener; a praise click sends a request through the repository, and on success
 * it updates the bound data object, posts an event and plays the animation.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocialSpecial;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.provider.data.PriseEvent;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.ScreenUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.BaseDailyApplication;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class NormalDetailSocialItem {

    /**
     * Collects the praise request subscriptions; setDisposable must run before the praise button
     * is clicked, since the click handler adds to it without a null check.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Null until setDisposable runs the Dagger injection; the praise click handler depends on it.
     */
    @Inject
    ArticleRepository repository;
    private NormalDetailListener mListener;
    TextView tv_apprise_social_bar;
    ImageView iv_share_sina;
    ImageView iv_share_weChat;
    ImageView iv_share_weChat_circle;
    ImageView iv_share_qrcode;
    TextView tv_share_to;
    ImageView iv_attention;
    ConstraintLayout cc_praise_info;
    LottieAnimationView lottieAnimationView;
    View view;
    private final static String TAG = NormalDetailSocialItem.class.getSimpleName();
    ImageView tv_prise_to;

    public NormalDetailSocialItem(BaseViewHolder holder) {
        iv_share_sina = holder.getView(R.id.iv_share_sina);
        iv_share_weChat = holder.getView(R.id.iv_share_weChat);
        iv_share_weChat_circle = holder.getView(R.id.iv_share_weChat_circle);
        tv_apprise_social_bar = holder.getView(R.id.tv_apprise_social_bar);
        iv_share_qrcode = holder.getView(R.id.iv_share_qrcode);
        tv_share_to = holder.getView(R.id.tv_share_to);
        iv_attention = holder.getView(R.id.iv_attention);
        cc_praise_info = holder.getView(R.id.cc_praise_info);
        // These two lookups are guarded so an exception does not abort construction; the fields
        // then stay null, and setNewsDetailItem checks both before use.
        try {
            view = holder.getView(R.id.view);
            tv_prise_to = holder.getView(R.id.tv_prise_to);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lottieAnimationView = holder.getView(R.id.lottieAnimationView);

    }

    public NormalDetailSocialItem setDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        // Builds the article component on top of the application's base component and injects this
        // instance, which sets repository.
        DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(NormalDetailSocialItem.this);
        return this;
    }

    public NormalDetailSocialItem setListener(NormalDetailListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public NormalDetailSocialItem setNewsDetailItem(NewsDetailSocial normalPhotoSocial) {
        // Blessing style: an empty count label when the count is zero, and a 55dp-high animation
        // view.
        if (normalPhotoSocial.isBlessing) {
            /*****************************祝福样式****************************/
            tv_apprise_social_bar.setText(normalPhotoSocial.appraiseCount == 0 ? "" : String.valueOf(normalPhotoSocial.appraiseCount));
            // The cast requires the animation view's parent to be a FrameLayout; this params
            // object is edited below and written back by setLayoutParams so the new margins take
            // effect.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lottieAnimationView.getLayoutParams();
            if (normalPhotoSocial instanceof NewsDetailSocialSpecial) {
                iv_attention.setImageResource(normalPhotoSocial.like == 1 ? R.drawable.icon420 : R.drawable.icon419);
                // Horizontal padding shrinks once there is a count to show: with appraiseCount 0
                // it is 37dp left and 42dp right, otherwise 25dp and 28.5dp; top and bottom
                // padding are kept.
                cc_praise_info.setPadding(ScreenUtil.dp2px(normalPhotoSocial.appraiseCount == 0 ? 37f : 25f), cc_praise_info.getPaddingTop(), ScreenUtil.dp2px(normalPhotoSocial.appraiseCount == 0 ? 42f : 28.5f), cc_praise_info.getPaddingBottom());
                params.topMargin = ScreenUtil.dp2px(0);
                iv_attention.setPadding(iv_attention.getPaddingLeft(), iv_attention.getPaddingTop(), iv_attention.getPaddingRight(), ScreenUtil.dp2px(3f));
            } else {
                iv_attention.setImageResource(normalPhotoSocial.like == 1 ? R.drawable.icon420 : R.drawable.icon421);
                params.topMargin = ScreenUtil.dp2px(26f);
                iv_attention.setPadding(ScreenUtil.dp2px(5f), iv_attention.getPaddingTop(), iv_attention.getPaddingRight(), ScreenUtil.dp2px(3f));
            }
            params.height = ScreenUtil.dp2px(55f);
            // 24 - 20 gives a 4dp bottom margin, the same value the normal style uses.
            params.bottomMargin = ScreenUtil.dp2px(24f - 20f);
            lottieAnimationView.setLayoutParams(params);
        } else {
            /*****************************普通样式*****************************************************************/
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lottieAnimationView.getLayoutParams();
            params.bottomMargin = ScreenUtil.dp2px(24f - 20f);
            if (normalPhotoSocial instanceof NewsDetailSocialSpecial) {
                cc_praise_info.setPadding(ScreenUtil.dp2px(23f), cc_praise_info.getPaddingTop(), ScreenUtil.dp2px(28.5f), cc_praise_info.getPaddingBottom());
                iv_attention.setImageResource(normalPhotoSocial.like == 1 ? R.drawable.icon418 : R.drawable.icon417);
                params.topMargin = 0;
            } else {
                cc_praise_info.setPadding(ScreenUtil.dp2px(15f), cc_praise_info.getPaddingTop(), ScreenUtil.dp2px(15f), cc_praise_info.getPaddingBottom());
                params.leftMargin = ScreenUtil.dp2px(5f);
                // 40 - 20 puts the animation 20dp from the top for the plain, non-special item.
                params.topMargin = ScreenUtil.dp2px(40f - 20f);
                iv_attention.setPadding(ScreenUtil.dp2px(5f), iv_attention.getPaddingTop(), iv_attention.getPaddingRight(), iv_attention.getPaddingBottom());
                iv_attention.setImageResource(normalPhotoSocial.like == 1 ? R.drawable.icon418 : R.drawable.article_praise);
            }
            lottieAnimationView.setLayoutParams(params);
            // Unlike the blessing style, a zero count shows a fixed text label instead of an empty
            // string.
            tv_apprise_social_bar.setText(normalPhotoSocial.appraiseCount == 0 ? "点赞" : String.valueOf(normalPhotoSocial.appraiseCount));
        }
        // The animation asset follows isBlessing, so it matches the icon set chosen above.
        lottieAnimationView.setAnimation(normalPhotoSocial.isBlessing ? R.raw.blessing_animation : R.raw.parise_animation);
        // Each share click passes the clicked view itself to the listener, which tells the targets
        // apart; with no listener set, the click does nothing.
        iv_share_sina.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClicked(iv_share_sina);
        });
        // The share icons and caption image are shown or hidden together, and the spacer's top
        // margin moves with them: 131 - 20 = 111dp when shown, 20dp when hidden.
        if (normalPhotoSocial.isNeedShare) {
            iv_share_sina.setVisibility(View.VISIBLE);
            iv_share_weChat.setVisibility(View.VISIBLE);
            iv_share_weChat_circle.setVisibility(View.VISIBLE);
            iv_share_qrcode.setVisibility(View.VISIBLE);
            tv_share_to.setVisibility(View.VISIBLE);
            if (tv_prise_to != null) {
                tv_prise_to.setVisibility(View.VISIBLE);
                tv_prise_to.setImageResource(R.drawable.article_share_to);
            }
            if (view != null) {
                ConstraintLayout.LayoutParams viewParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                viewParams.topMargin = ScreenUtil.dp2px(131f - 20f);
                view.setLayoutParams(viewParams);
            }

        } else {
            iv_share_sina.setVisibility(View.GONE);
            iv_share_weChat.setVisibility(View.GONE);
            iv_share_weChat_circle.setVisibility(View.GONE);
            iv_share_qrcode.setVisibility(View.GONE);
            tv_share_to.setVisibility(View.GONE);
            if (tv_prise_to != null) {
                tv_prise_to.setVisibility(View.GONE);
            }
            if (view != null) {
                ConstraintLayout.LayoutParams viewParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                viewParams.topMargin = ScreenUtil.dp2px(20);
                view.setLayoutParams(viewParams);
            }
        }

        if (normalPhotoSocial.isNeedPrise) {
            cc_praise_info.setVisibility(View.VISIBLE);
        } else {
            // Hiding the praise button also hides and stops the animation, so nothing keeps
            // playing behind a hidden button.
            cc_praise_info.setVisibility(View.GONE);
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.clearAnimation();
            }
        }
        iv_share_weChat.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClicked(iv_share_weChat);
        });
        iv_share_weChat_circle.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClicked(iv_share_weChat_circle);
        });
        iv_share_qrcode.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClicked(iv_share_qrcode);
        });
        // The handler reads normalPhotoSocial at click time, and pariseResult mutates that same
        // object, so a click after a successful praise sees like == 1 and sends nothing.
        cc_praise_info.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only an item not yet liked sends a request; clicks on a liked item are ignored.
                if (!(normalPhotoSocial.like == 1)) {
                    compositeDisposable.add(repository.praiseArticle(new ArticleIdRequest(normalPhotoSocial.newsId)).subscribe(resp -> {
                                // Status 1 marks the article as praised for other subscribers of
                                // the event bus.
                                EventBus.getDefault().post(new PriseEvent().setArticelId(normalPhotoSocial.newsId).setStatus(1));
                                // The model is updated before the animation starts, so the count
                                // the update listener writes is already incremented, e.g. 7
                                // becomes 8.
                                pariseResult(normalPhotoSocial);
                                if (lottieAnimationView != null) {
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    lottieAnimationView.playAnimation();
                                    // The static icon is made transparent while the animation
                                    // plays over it; the update listener brings it back.
                                    iv_attention.setImageAlpha(0);
                                    lottieAnimationView.addAnimatorUpdateListener(animator -> {
                                        AppLog.d(TAG, lottieAnimationView.getProgress());
                                        if (lottieAnimationView.getDuration() >= 0.5) {
                                            tv_apprise_social_bar.setText(String.valueOf(normalPhotoSocial.appraiseCount));
                                        }
                                        // From a quarter of the way through the animation, the
                                        // icon is made opaque again and switched to the liked
                                        // drawable for its style.
                                        if (lottieAnimationView.getProgress() >= 0.25) {
                                            if (normalPhotoSocial.isBlessing) {
                                                iv_attention.setImageAlpha(255);
                                                iv_attention.setImageResource(R.drawable.icon420);
                                            } else {
                                                iv_attention.setImageAlpha(255);
                                                iv_attention.setImageResource(R.drawable.icon418);
                                            }
                                        }

                                    });
                                }
                            }
                            , (throwable) -> {
                                // On failure the animation is stopped and hidden; like, the count
                                // and the icon stay as they were.
                                if (lottieAnimationView != null) {
                                    lottieAnimationView.pauseAnimation();
                                    lottieAnimationView.clearAnimation();
                                    lottieAnimationView.setVisibility(View.GONE);
                                }
                            }));
                }
            }
        });
        return this;
    }

    /**
     * Tells the listener first, then marks the bound object as liked and adds one to its count; it
     * changes that object itself, so a later rebind shows the liked state.
     */
    private void pariseResult(NewsDetailSocial data) {
        if (mListener != null) mListener.updateApprise(true);
        data.like = 1;
        data.appraiseCount = data.appraiseCount + 1;
    }

}
