/*
 * Recommendation feed with two row types, registered in the constructor: a top banner and a
 * horizontal strip of recommended accounts. The banner row shows one static image when there is
 * exactly one banner and an auto-turning carousel otherwise. Both the image and the carousel route
 * taps by banner type to a detail page or a web page. The account strip builds its own nested
 * adapter, whose follow buttons use the static view model and disposable container.
 * setWeakReference must therefore be called before any follow tap. A successful follow change
 * updates the item, redraws it and broadcasts a FollowEvent.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.RecmommedHaoUserVosEntity;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.kernel.provider.model.BannerBean;
import cn.britenor.kernel.provider.model.HaoUserVoBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.kernel.provider.user.UserInfoSave;
import cn.britenor.library.core.utils.OnMultiClickListener;
import cn.britenor.library.core.utils.ScreenUtil;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendTopBannerEntity;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.ConvenientBannerFixed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorHaoMainRecommendAdapter extends BaseDailyRecyclerAdapter {
    /**
     * banner
     */
    static final int DOCTOR_HOME_RECOMMEND_TOP_BANNER = 928;

    /**
     * 推荐的HaoUserVos
     */
    static final int DOCTOR_HOME_RECOMMEND_HAOUSERVOS = 710;

    /**
     * Held only long enough to look up the fragment-scoped view model in setWeakReference.
     */
    WeakReference<Fragment> weakReference;
    /**
     * Static, so it is shared by every instance, and the last setWeakReference call wins. The
     * static nested holders reach it without an outer instance.
     */
    static CompositeDisposable compositeDisposable;
    static DoctorHaoViewModel viewModel;
    public DoctorHaoMainRecommendAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);

        addItemType(DOCTOR_HOME_RECOMMEND_TOP_BANNER, R.layout.item_main_doctor_recommend_banner,
                DoctorHomeRecommendTopBannerItem.class);

        addItemType(DOCTOR_HOME_RECOMMEND_HAOUSERVOS, R.layout.item_main_doctor_haouservos,
                MainHaoRecommendHaoUserVosItem.class);
    }

    public DoctorHaoMainRecommendAdapter setWeakReference(Fragment weakReference,CompositeDisposable compositeDisposable) {
        // Assigns the static field through the instance; this has the same effect as a class-level
        // assignment.
        DoctorHaoMainRecommendAdapter.this.weakReference = new WeakReference(weakReference);
        DoctorHaoMainRecommendAdapter.this.compositeDisposable =compositeDisposable;
        // The view model is scoped to the given fragment, so repeated calls with the same fragment
        // return the same instance. The fragment argument is still strongly held here, so get()
        // returns it.
        viewModel = ViewModelProviders.of(DoctorHaoMainRecommendAdapter.this.weakReference.get()).get(DoctorHaoViewModel.class);
        return this;
    }
    static class DoctorHomeRecommendTopBannerItem extends RecyclerViewHolder<BaseQuickAdapter,
            BaseViewHolder, RecommendTopBannerEntity> {
        private ConvenientBannerFixed topBanner;
        private FrameLayout topBannerFl;
        private SimpleDraweeView topBannerImg;

        public DoctorHomeRecommendTopBannerItem(BaseQuickAdapter recyclerAdapter) {
            super(recyclerAdapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final RecommendTopBannerEntity data, final int position, boolean isScrolling) {
            topBanner = holder.getView(R.id.topBanner);
            topBannerFl = holder.getView(R.id.topBannerFl);
            topBannerImg = holder.getView(R.id.topBannerImg);

            // Exactly one banner shows the static image; zero or several use the carousel. The
            // list must be non-null, because size() is called on it.
            if (data.bannerUrlImgs.size() == 1) {
                topBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);

                BannerBean bannerBean = data.bannerUrlImgs.get(0);
                topBannerImg.setImageURI(bannerBean.imageUrl);
                topBannerFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores a second tap arriving too soon after the previous one.
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return;
                        }
                        BannerBean bannerBean = data.bannerUrlImgs.get(0);
                        if (bannerBean != null) {
                            // Type 0 opens a content detail page, passing link instead of
                            // sourceUrl when contentType is 12. Type 1 opens a web page only when
                            // link is non-empty, and other types do nothing.
                            if (bannerBean.type == 0) {
                                Navigater.gotoDetailActivity(bannerBean.contentType, bannerBean.contentType == 12 ? bannerBean.link : bannerBean.sourceUrl, bannerBean.contentId, bannerBean.channelId);
                            } else if (bannerBean.type == 1) {
                                if (!TextUtils.isEmpty(bannerBean.link)) {
                                    Navigater.gotoWeb(bannerBean.link, bannerBean.bannerTitle, bannerBean.shareTxt, bannerBean.shareCover, bannerBean.linkShareUrl, bannerBean.supportSharing);
                                }
                            }
                        }
                    }
                });
            } else {
                topBanner.setVisibility(View.VISIBLE);
                topBannerFl.setVisibility(View.GONE);
                // Each carousel page is built by NetImageHolderView from item_recommend_img. The
                // two indicator images are the normal and focused dots, and startTurning begins
                // auto-scrolling.
                topBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recommend_img;
                    }
                }, data.bannerUrlImgs).setPageIndicator(new int[]{
                        R.mipmap.main_home_top_banner_indicator,
                        R.mipmap.main_home_top_banner_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBannerFixed.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                        .setPointViewVisible(true)
                        .startTurning().setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return;
                        }
                        if (data.bannerUrlImgs != null && !data.bannerUrlImgs.isEmpty()) {
                            // The position indexes the same list given to setPages, so the tapped
                            // page maps straight to its banner.
                            BannerBean bannerBean = data.bannerUrlImgs.get(position);
                            if (bannerBean != null) {
                                if (bannerBean.type == 0) {
                                    Navigater.gotoDetailActivity(bannerBean.contentType, bannerBean.contentType == 12 ? bannerBean.link : bannerBean.sourceUrl, bannerBean.contentId, bannerBean.channelId);
                                } else if (bannerBean.type == 1) {
                                    if (!TextUtils.isEmpty(bannerBean.link)) {
                                        Navigater.gotoWeb(bannerBean.link, bannerBean.bannerTitle, bannerBean.shareTxt, bannerBean.shareCover, bannerBean.linkShareUrl,bannerBean.supportSharing);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }



    /**
     * Binds the recommended-accounts row from RecmommedHaoUserVosEntity.
     */
    private static class MainHaoRecommendHaoUserVosItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecmommedHaoUserVosEntity> {

        public MainHaoRecommendHaoUserVosItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, RecmommedHaoUserVosEntity data, int position, boolean isScrolling) {
            // A null or empty account list hides the whole row instead of showing an empty strip.
            if (data.getHaoUserVos() != null && !data.getHaoUserVos().isEmpty()) {
                holder.itemView.setVisibility(View.VISIBLE);

                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                // A new horizontal layout manager and adapter are created on every bind, replacing
                // whatever a recycled view held.
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                HaoUserVosAdapter adapter = new HaoUserVosAdapter(recyclerView, R.layout.item_haouservos_doctorhao_main_recommend, data.getHaoUserVos());
                recyclerView.setAdapter(adapter);

                /**
                 * 查看全部
                 */
                holder.getView(R.id.tv_more_haouservos).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Navigater.gotoDoctorSubCenterActivity();
                    }
                });
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }


        /**
         * Inner class of the static holder; its follow actions rely on the outer class's static
         * compositeDisposable and viewModel.
         */
        class HaoUserVosAdapter extends BaseQuickAdapter<HaoUserVoBean, BaseViewHolder> {

            public HaoUserVosAdapter(RecyclerView recyclerView, int layoutId, List<HaoUserVoBean> data) {
                super(recyclerView, layoutId, data);

            }

            @Override
            protected void convert(BaseViewHolder holder, HaoUserVoBean item, int position, boolean isScrolling) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Only the first card gets a 15dp left margin, indenting the strip's start. The
                // else branch resets the margin on views recycled from position 0.
                if (position == 0) {
                    layoutParams.leftMargin = ScreenUtil.dp2px(15);
                } else {
                    layoutParams.leftMargin = ScreenUtil.dp2px(0);
                }
                holder.itemView.setLayoutParams(layoutParams);

                holder.itemView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Navigater.gotoDoctorHomeActivity(item.getHaoId());
                    }
                });
                PDGlideLoader.loadAvatar(holder.getContext(), item.getAvatar(), holder.getView(R.id.siv_avatar));
                holder.setText(R.id.tv_title, item.getName());
                holder.setText(R.id.tv_desc, item.getWishes());

                //是否关注
                holder.setImageResource(R.id.iv_attention, item.isFollow() ? R.drawable.article_attentioned : R.drawable.article_attention);
                holder.getView(R.id.iv_attention).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (UserInfoSave.isLogin()) {
                            // Following calls cancelFollow; not following calls oneSub. Both take
                            // the account's haoId.
                            if (item.isFollow()) {
                                // The subscription goes into the shared container so its owner can
                                // dispose it; this needs setWeakReference to have run first.
                                compositeDisposable.add(viewModel.cancelFollow(item.getHaoId())
                                        .subscribe(new Consumer<BaseNoDataResponse>() {
                                            @Override
                                            public void accept(BaseNoDataResponse baseNoDataResponse) throws Exception {
                                                // On success the local flag flips to 0 and
                                                // notifyItemChanged rebinds the card, which swaps
                                                // the icon. The posted FollowEvent carries the haoId
                                                // so other screens can sync. The position used is
                                                // the one captured at bind time.
                                                item.setIsFollow(0);
                                                notifyItemChanged(position);
                                                EventBus.getDefault().post(new FollowEvent(0).setHaoId(item.getHaoId()));
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // Failures are only printed; the flag and icon stay
                                                // unchanged.
                                                throwable.printStackTrace();
                                            }
                                        }));
                            } else {
                                compositeDisposable.add(viewModel.oneSub(item.getHaoId())
                                        .subscribe(new Consumer<BaseNoDataResponse>() {
                                            @Override
                                            public void accept(BaseNoDataResponse list) throws Exception {
                                                // Mirrors the cancel path with flag 1 and
                                                // FollowEvent(1).
                                                item.setIsFollow(1);
                                                notifyItemChanged(position);
                                                EventBus.getDefault().post(new FollowEvent(1).setHaoId(item.getHaoId()));
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                throwable.printStackTrace();
                                            }
                                        }));

                            }
                        } else {
                            // Users who are not logged in go to the login screen instead of
                            // changing follow state.
                            Navigater.gotoLogin();
                        }
                    }
                });
            }
        }
    }
}
