/*
 * Builds the rows of the 精选 list from a multi-type recycler adapter. Two banner row types are
 * registered, and each is bound by a view holder that takes a list of BannerBean entries. A
 * missing or empty list hides the whole banner block. One entry shows a static image, and more
 * entries show a swipeable ConvenientBannerFixed carousel. Clicks on either form go through one
 * routing method, which opens a detail page, a React Native screen or a web page depending on the
 * banner's type. The isShowPoint flag is fixed at construction and decides whether the base holder
 * shows indicator points and starts the carousel turning.
 */
package com.jd.healthy.daily.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.BannerBean;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.ui.adapter.NewsBannerEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendCommonBannerEntity;
import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.ConvenientBannerFixed;

import java.util.List;

import org.json.JSONException;

/**
 * 精选adapter
 *
 */
public class MainHomeNewsRecyclerAdapter extends BaseDailyRecyclerAdapter {
    public MainHomeNewsRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);

        // Registers view type 21 with the news banner layout and holder class, and view type 815
        // with the common banner layout and holder class.
        addItemType(21, R.layout.item_main_home_newschannel_news_banner, MainHomeNewsBannerItem.class);
        addItemType(815, R.layout.item_main_home_newschannel_common_banner, MainHomeRecommendCommonTopItem.class);
    }

    /**
     * 精选－广告位－通用
     */
    public static class MainHomeRecommendCommonTopItem<T extends RecommendCommonBannerEntity> extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, T> {
        /**
         * This field is protected so the subclass can start the carousel turning after the shared
         * binding has run.
         */
        protected ConvenientBannerFixed topBanner;
        private FrameLayout topBannerFl;
        private SimpleDraweeView topBannerImg;
        /**
         * This stays false when the one-argument constructor is used, so that holder shows no
         * indicator points and does not start turning here.
         */
        private boolean isShowPoint;

        public MainHomeRecommendCommonTopItem(BaseQuickAdapter instance, boolean isShowPoint) {
            super(instance);
            this.isShowPoint = isShowPoint;
        }

        public MainHomeRecommendCommonTopItem(BaseQuickAdapter instance) {
            super(instance);
        }

        @Override
        public void convert(BaseViewHolder holder, T data, int position, boolean isLastPosition) {
            // The views are looked up again on every bind because the holder object is reused
            // across rows, so cached references from an earlier row would be stale.
            topBanner = (ConvenientBannerFixed) holder.getView(R.id.topBanner);
            topBannerFl = (FrameLayout) holder.getView(R.id.topBannerFl);
            topBannerImg = (SimpleDraweeView) holder.getView(R.id.topBannerImg);

            if (data != null && data.bannerUrlImgs != null && !data.bannerUrlImgs.isEmpty()) {
                holder.getView(R.id.topBannerLl).setVisibility(View.VISIBLE);
                commonRecommendTopBanner(data);
            } else {
                holder.getView(R.id.topBannerLl).setVisibility(View.GONE);
            }
        }

        /**
         * The caller guarantees a non-empty list. With 1 entry the static frame is shown and the
         * carousel is hidden; with 3 entries the carousel gets all 3 pages.
         */
        private void commonRecommendTopBanner(T entity) {
            if (entity.bannerUrlImgs.size() == 1) {
                topBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);
                final BannerBean bannerBean = entity.bannerUrlImgs.get(0);
                topBannerImg.setImageURI(bannerBean.imageUrl);
                // The single image has no fast-double-click guard, unlike the carousel pages.
                topBannerFl.setOnClickListener(view -> itemClick(entity.bannerUrlImgs.get(0)));
            } else {
                topBanner.setVisibility(View.VISIBLE);
                topBannerFl.setVisibility(View.GONE);
                topBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recommend_img;
                    }
                }, entity.bannerUrlImgs)
                        .setPointViewVisible(isShowPoint)
                        .setOnItemClickListener(position -> {
                            // Rapid repeat taps on a carousel page are dropped before any
                            // navigation happens.
                            if (KeyBoardUtils.isFastDoubleClick()) {
                                return;
                            }
                            if (entity.bannerUrlImgs == null || entity.bannerUrlImgs.isEmpty()) {
                                return;
                            }
                            itemClick(entity.bannerUrlImgs.get(position));
                        });
                // Without points enabled, no indicator images are set and startTurning is not
                // called, so a holder built with false leaves turning to its caller.
                if (isShowPoint) {
                    topBanner.setPageIndicator(new int[]{R.mipmap.main_home_top_banner_indicator, R.mipmap.main_home_top_banner_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBannerFixed.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                            .startTurning();
                }
            }
        }

        /**
         * Type 0 opens a detail page, passing link when contentType is 12 and sourceUrl otherwise.
         * Type 1 opens the link as a web page, or the Questionnaire React Native screen when the
         * link contains the marker URL. A null bean, any other type, or an empty type-1 link does
         * nothing.
         */
        private void itemClick(BannerBean bannerBean) {
            if (bannerBean != null) {
                if (bannerBean.type == 0) {
                    Navigater.gotoDetailActivity(bannerBean.contentType, bannerBean.contentType == 12 ? bannerBean.link : bannerBean.sourceUrl, bannerBean.contentId, bannerBean.channelId);
                } else if (bannerBean.type == 1) {
                    if (!TextUtils.isEmpty(bannerBean.link)) {
                        if (bannerBean.link.contains("https://reactnative.view")) {
                            // A JSONException from the React Native launch is printed and
                            // swallowed, and the return that follows stops the web fallback from
                            // opening too.
                            try {
                                Navigater.gotoRNMainActivity("Questionnaire",null,false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        Navigater.gotoWeb(bannerBean.link, bannerBean.bannerTitle, bannerBean.shareTxt, bannerBean.shareCover,
                                bannerBean.linkShareUrl, bannerBean.supportSharing);
                    }
                }
            }
        }
    }

    /**
     * 精选－广告位
     */
    public static class MainHomeNewsBannerItem extends MainHomeRecommendCommonTopItem<NewsBannerEntity> {
        public MainHomeNewsBannerItem(BaseQuickAdapter instance) {
            super(instance);
        }

        @Override
        public void convert(BaseViewHolder holder, NewsBannerEntity data, int position, boolean isLastPosition) {
            // This holder is built with isShowPoint false, so the base never starts turning. It
            // starts turning itself when there are at least 2 entries.
            super.convert(holder, data, position, isLastPosition);
            if (data.bannerUrlImgs != null && !data.bannerUrlImgs.isEmpty() && data.bannerUrlImgs.size() > 1) {
                topBanner.startTurning();
            }
        }
    }
}
