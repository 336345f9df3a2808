/*
 * Binds the 直播首页 list, registering five row types: a preview carousel, a common banner, category
 * parent tiles, category child tabs, and living/replay cards. Two typefaces are loaded once per
 * adapter into static fields, which the child tabs read when they switch between focused and
 * normal styles. The preview banner follows the same one-versus-many rule as the 精选 banner, but
 * with ArticleBean pages and always-on indicators. The common banner reuses
 * MainHomeRecommendCommonTopItem with points enabled. The child tabs share a remembered first tab,
 * so touching any tab moves the highlight to it and restores the first tab 500 ms after release.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.OnMultiClickListener;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.http.bean.response.LiveClass;
import com.jd.healthy.daily.http.bean.response.LiveParentClass;
import com.jd.healthy.daily.ui.adapter.entity.main.video.LiveCommonBannerEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoLivingEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoPreviewEntity;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.ConvenientBannerFixed;

import java.util.List;

/**
 * 直播首页
 */
public class MainLiveRecyclerAdapter extends BaseDailyRecyclerAdapter {

    public MainLiveRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        // These assignments overwrite the static fields on each construction, and every child tab
        // holder reads the most recent pair.
        boldType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZTYSK.ttf");
        normalType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZBIAOYSK.ttf");

        // View types 1, 7, 3, 4 and 2 map to the preview banner, common banner, class child, class
        // parent and living items respectively.
        addItemType(1, R.layout.item_video_live_preview_banner, PreviewBannerItem.class);
        addItemType(7, R.layout.item_video_live_common_banner, LiveCommonBannerItem.class);
        addItemType(3, R.layout.item_video_live_class_child, MainLiveClassChildItem.class);
        addItemType(4, R.layout.item_video_live_class_parent, MainLiveClassParentItem.class);
        addItemType(2, R.layout.item_video_live_living_review, MainVideoLivingItem.class);
    }

    @Override
    protected int getViewType(MultiItemEntity item) {
        return item.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity data) {
        return data.getItemType() + "_";
    }


    static Typeface boldType;
    static Typeface normalType;


    /**
     * Only live state 0 sets the 预告 icon. For any other state no resource is set, and the image
     * view keeps whatever it already shows.
     */
    static void setBannerLiveTag(ArticleBean entity, ImageView imageView) {
        int iconIds = 0;
        if (entity.live.state == 0) {
            iconIds = R.mipmap.main_home_recommend_prepare;
        }
        if (iconIds != 0) {
            imageView.setImageResource(iconIds);
        }
    }

    /**
     * This is the carousel page holder for the preview banner. initView finds the cover and tag
     * views once, and updateUI fills them for each ArticleBean page.
     */
    private static class NetImageHolderView extends Holder<ArticleBean> {
        private SimpleDraweeView topBannerImg;
        private ImageView imageView;

        public NetImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            topBannerImg = itemView.findViewById(R.id.topBannerImg);
            imageView = itemView.findViewById(R.id.image);
        }

        @Override
        public void updateUI(ArticleBean entity) {
            topBannerImg.setImageURI(entity.cover);
            setBannerLiveTag(entity, imageView);
        }
    }

    public static class PreviewBannerItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, VideoPreviewEntity> {
        private ConvenientBannerFixed topBanner;
        private FrameLayout topBannerFl;
        private SimpleDraweeView topBannerImg;
        private ImageView imageView;

        public PreviewBannerItem(BaseQuickAdapter instance) {
            super(instance);
        }

        @Override
        public void convert(BaseViewHolder holder, VideoPreviewEntity entity, int position, boolean isLastPosition) {
            topBanner = (ConvenientBannerFixed) holder.getView(R.id.topBanner);
            topBannerFl = (FrameLayout) holder.getView(R.id.topBannerFl);
            topBannerImg = (SimpleDraweeView) holder.getView(R.id.topBannerImg);
            imageView = (ImageView) holder.getView(R.id.image);

            // Any size other than 1, including 0, takes the carousel branch, where the whole
            // articleBeans list becomes the pages.
            if (entity.articleBeans.size() == 1) {
                topBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);
                ArticleBean bean = entity.articleBeans.get(0);
                topBannerImg.setImageURI(bean.cover);
                setBannerLiveTag(bean,imageView);
                topBannerFl.setOnClickListener(view -> {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(bean);
                });
            } else {
                topBanner.setVisibility(View.VISIBLE);
                topBannerFl.setVisibility(View.GONE);
                // Indicators are always set and turning always starts here, unlike the common
                // banner, which leaves both to its constructor flag.
                topBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_video_live_banner_img;
                    }
                }, entity.articleBeans).setPageIndicator(new int[]{R.mipmap.main_home_top_banner_indicator, R.mipmap.main_home_top_banner_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBannerFixed.PageIndicatorAlign.ALIGN_PARENT_LEFT).setPointViewVisible(true).startTurning();
                // position1 indexes straight into articleBeans, the same list that was given to
                // setPages.
                topBanner.setOnItemClickListener(position1 -> {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(entity.articleBeans.get(position1));
                });
            }
        }
    }

    /**
     * 直播-栏位
     */
    public static class MainLiveClassParentItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder,
            LiveParentClass> {


        public MainLiveClassParentItem(BaseQuickAdapter instance) {
            super(instance);

        }

        @Override
        public void convert(BaseViewHolder holder, LiveParentClass data, int position, boolean isLastPosition) {
            // The tile shows the category image and name. A classId of 0 means the click navigates
            // nowhere, and other ids open the class page with mode value 2.
            PDGlideLoader.loadImage(holder.getContext(), data.belongUrl, (ImageView) holder.getView(R.id.imageView));
            holder.setText(R.id.textview, data.name);
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    if (data.classId != 0) {
                        Navigater.gotoLiveClassPageActivity(data.classId, data.name, 2);
                    }
                }
            });
        }
    }

    /**
     * 直播-栏目
     */
    public static class MainLiveClassChildItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder,
                LiveClass> {

        public MainLiveClassChildItem(BaseQuickAdapter instance) {
            super(instance);
        }

        /**
         * This is a field of this holder object, set only when position 0 is bound. The touch
         * handler of every tab bound through this object reads it to swap the highlight.
         */
        TextView mFirstView;

        @Override
        public void convert(BaseViewHolder holder, LiveClass data, int position, boolean isLastPosition) {
            TextView textView_more = (TextView) holder.getView(R.id.textview_more);
            TextView textView = (TextView) holder.getView(R.id.textview);

            // A "more" entry hides the name view, shows the 更多 label and opens the second-level
            // class screen. Its name and classId are not used.
            if (data.isMore) {
                textView.setVisibility(View.GONE);
                textView_more.setVisibility(View.VISIBLE);
                textView_more.setText("更多");
                textView_more.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        Navigater.gotoLiveSecondClassActivity();
                    }
                });
            } else {
                if (TextUtils.isEmpty(data.name)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                textView_more.setVisibility(View.GONE);
                textView.setId(data.classId);
                textView.setText(data.name);

                // The tab at position 0 starts focused, and every other tab starts unfocused.
                if (position == 0) {
                    setModuleNamesTabStatus(holder.getContext(), textView, true);
                    mFirstView = textView;
                } else {
                    setModuleNamesTabStatus(holder.getContext(), textView, false);
                }
                // Down or move highlights the touched tab and unhighlights the first tab. Up
                // restores both after 500 ms. Returning false leaves the event unconsumed, so the
                // click listener below still fires.
                textView.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        setModuleNamesTabStatus(holder.getContext(), textView, true);
                        setModuleNamesTabStatus(holder.getContext(), mFirstView, false);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setModuleNamesTabStatus(holder.getContext(), textView, false);
                                setModuleNamesTabStatus(holder.getContext(), mFirstView, true);
                            }
                        }, 500);
                    }
                    return false;
                });

                // As with parent tiles, a classId of 0 ignores the click, and other ids open the
                // class page with mode value 1.
                textView.setOnClickListener(view -> {
                    if (data.classId != 0) {
                        Navigater.gotoLiveClassPageActivity(data.classId, data.name, 1);
                    }
                });
            }
        }

        /**
         * A null view is ignored, which covers mFirstView before position 0 has been bound. Focus
         * switches three things together: text colour (D9222A or 333333), the typeface pair loaded
         * by the adapter, and the matching border drawable.
         */
        final void setModuleNamesTabStatus(final Context context, final TextView textView, final boolean isFocus) {
            if (textView == null) {
                return;
            }
            textView.setTextColor(isFocus ? ContextCompat.getColor(context, R.color.FFD9222A) : ContextCompat.getColor(context, R.color.FF333333));
            textView.setTypeface(isFocus ? boldType : normalType);
            textView.setBackground(isFocus ? ContextCompat.getDrawable(context, R.drawable.shape_bg_tran_s_d9222a_c_5) : ContextCompat.getDrawable(context, R.drawable.shape_bg_tran_s_ea_c_5));
        }
    }

    /**
     * Passing true to the base constructor makes the carousel show indicator points and start
     * turning whenever it has more than one entry.
     */
    public static class LiveCommonBannerItem extends MainHomeNewsRecyclerAdapter.MainHomeRecommendCommonTopItem<LiveCommonBannerEntity> {

        public LiveCommonBannerItem(BaseQuickAdapter instance) {
            super(instance,true);
        }

        @Override
        public void convert(BaseViewHolder holder, LiveCommonBannerEntity entity, int position, boolean isLastPosition) {
            super.convert(holder, entity, position, isLastPosition);
        }
    }

    public static class MainVideoLivingItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder,
                VideoLivingEntity> {

        private ShapedImageView sdvImage;

        /**
         * This container is shown only for live state 1 and is hidden for replay and upcoming
         * cards.
         */
        LinearLayout ll_layout_view_living_item;

        public MainVideoLivingItem(BaseQuickAdapter instance) {
            super(instance);
        }

        @Override
        public void convert(BaseViewHolder holder, VideoLivingEntity entity, int position, boolean isLastPosition) {
            sdvImage = (ShapedImageView) holder.getView(R.id.sdv_image);
            PDGlideLoader.loadImage(holder.getContext(), entity.liveImgUrl, sdvImage, R.drawable.img_placeholder_bg);
            ll_layout_view_living_item = (LinearLayout) holder.getView(R.id.ll_layout_view_living_item);
            holder.setText(R.id.stv_title, entity.title);
            int labelRes = 0;
            //直播状态 1直播中 2回放 其他预约
            if (entity.liveState == 1) {
                ll_layout_view_living_item.setVisibility(View.VISIBLE);
            } else if (entity.liveState == 2) {
                labelRes = R.mipmap.main_home_recommend_review;
                ll_layout_view_living_item.setVisibility(View.GONE);
            } else {
                labelRes = R.mipmap.main_home_recommend_prepare;
                ll_layout_view_living_item.setVisibility(View.GONE);
            }
            if (labelRes > 0) {
                holder.setVisible(R.id.iv_label, true);
                holder.setImageResource(R.id.iv_label, labelRes);
            } else {
                holder.setVisible(R.id.iv_label, false);
            }
            holder.setText(R.id.tv_cate, entity.belongName);
            // The category text is hidden when belongName is null or empty, so no blank tag is
            // left in the layout.
            holder.getView(R.id.tv_cate).setVisibility(TextUtils.isEmpty(entity.belongName) ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                // As with the banners, contentType 12 navigates with link and any other type with
                // sourceUrl. No channel id is passed here.
                Navigater.gotoDetailActivity(entity.contentType, entity.contentType == 12 ? entity.link : entity.sourceUrl, entity.contentId);
            });
        }
    }

}
