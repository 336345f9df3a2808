/*
 * Turns ArticleBean records into typed list entities and binds them to article rows and banners in
 * a multi-type RecyclerView. The static createDetailArticleStyleEntity factory chooses an entity
 * class from contentType and then appStyle, and fills the fields shared by all article types
 * through convertArticleCommonEntity. Each nested holder's convert method copies entity fields
 * into its views, using the shared helpers createTitle, createDesc and CommonRecommend for the
 * title, the meta line and the divider or "more" footer. Read state lives in the app database's
 * news table: isRead is queried when an entity is built, and setRead writes it when a row is
 * clicked. Every click first passes the KeyBoardUtils.isFastDoubleClick throttle, then either
 * navigates through Navigater or posts an EventBus tab event.
 */
package com.jd.healthy.commonmoudle.ui.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.BannerBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.library.core.utils.ScreenUtil;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.R;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.event.SkipAcademicEvent;
import com.jd.healthy.commonmoudle.event.SwitchAcademicTabEvent;
import com.jd.healthy.commonmoudle.event.SwitchTabEvent;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.db.entity.News;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.lib.base.widget.ConvenientBannerFixed;
import com.jd.healthy.lib.base.widget.VerticalImageSpan;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDailyRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type constants matched against each entity's getItemType. The constructor registers
     * holders only for the top banner and the four article styles, so the news and common banner
     * types need registration elsewhere before they can be shown.
     */
    public static final int TYPE_MAIN_HOME_RECOMMEND_TOP_BANNER = 1;
    public static final int TYPE_MAIN_HOME_NEWS_BANNER = 21;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_ONE_STYLE_ITEM = 2;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TWO_STYLE_ITEM = 3;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_THREE_STYLE_ITEM = 4;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_FOUR_STYLE_ITEM = 5;
    public static final int TYPE_MAIN_HOME_RECOMMEND_COMMON_BANNER = 815;

    public BaseDailyRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        this(recyclerView, data, false);
    }


    /**
     * When isInit is true no holder is registered here, and the caller takes over every
     * addItemType call.
     */
    public BaseDailyRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data, boolean isInit) {
        super(recyclerView, data);

        if (!isInit) {
            addItemType(TYPE_MAIN_HOME_RECOMMEND_TOP_BANNER, R.layout.item_main_home_recommend_top_banner,
                    MainHomeRecommendTopBannerItem.class);
            addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_ONE_STYLE_ITEM,
                    R.layout.item_main_home_recommend_article_style01,
                    MainHomeRecommendArticleOneStyleItem.class);
            addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TWO_STYLE_ITEM,
                    R.layout.item_main_home_recommend_article_style02,
                    MainHomeRecommendArticleTwoStyleItem.class);
            addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_THREE_STYLE_ITEM,
                    R.layout.item_main_home_recommend_article_style03,
                    MainHomeRecommendArticleThreeStyleItem.class);
            addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_FOUR_STYLE_ITEM,
                    R.layout.item_main_home_recommend_article_style04,
                    MainHomeRecommendArticleFourStyleItem.class);
        }
    }


    /**
     * The view type is taken straight from the entity, so an entity's item type must equal one of
     * the registered type ids.
     */
    @Override
    protected int getViewType(MultiItemEntity item) {
        return item.getItemType();
    }

    /**
     * The key depends only on the type: every item of type 3 gets "3_". Whatever the base adapter
     * uses keys for, items of one type are not told apart by it.
     */
    @Override
    protected String getItemKey(MultiItemEntity item) {
        return item.getItemType() + "_";
    }

    /**
     * Page holder for the multi-image carousel in MainHomeRecommendTopBannerItem, inflated from
     * item_recommend_img_no_radus.
     */
    public static class NetImageHolderView extends Holder<BannerBean> {

        private SimpleDraweeView topBannerImg;
        private TextView topBannerTitleTv;
        private LinearLayout ll_layout_view_living_item;

        public NetImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            topBannerImg = (SimpleDraweeView) itemView.findViewById(R.id.topBannerImg);
            // The title and live-indicator lookups sit in a try block. If either cast fails, the
            // exception is swallowed and the field stays null, which updateUI checks before use.
            try {
                topBannerTitleTv = (TextView) itemView.findViewById(R.id.topBannerTitleTv);
                ll_layout_view_living_item = (LinearLayout) itemView.findViewById(R.id.ll_layout_view_living_item);
            } catch (Exception e) {
            }
        }

        @Override
        public void updateUI(BannerBean data) {
            topBannerImg.setImageURI(data.imageUrl);
            // Only the image is required. The title is set only when its view exists, and the live
            // tag only when both the title and the indicator exist.
            if (topBannerTitleTv != null) {
                topBannerTitleTv.setText(data.bannerTitle);

                if (ll_layout_view_living_item != null) {
                    setBannerLiveTag(data, topBannerTitleTv, ll_layout_view_living_item);
                }
            }
        }
    }

    /**
     * These overloads default the missing flags to false and end in the four-argument version.
     */
    public static MultiItemEntity createDetailArticleStyleEntity(ArticleBean item) {
        return createDetailArticleStyleEntity(item, false, false);
    }

    public static MultiItemEntity createDetailArticleStyleEntity(ArticleBean item, boolean isLast) {
        return createDetailArticleStyleEntity(item, isLast, false);
    }

    public static MultiItemEntity createDetailArticleStyleEntity(ArticleBean item, boolean isLast, boolean isAcademic) {
        return createDetailArticleStyleEntity(item, isLast, isAcademic, false);
    }

    /**
     * Returns null for a null item, and also when no branch matches. contentType is tested first:
     * 6 or 10 gives the video/live entity, 22 the common banner, and 21 the news banner. Only
     * after those does appStyle decide: 0 is text only, 2 is one image, and 4 is three images. For
     * example, contentType 5 with appStyle 4 yields a RecommendArticleTwoStyleEntity carrying a
     * picture count. Callers must cope with a null result.
     */
    @Deprecated
    public static MultiItemEntity createDetailArticleStyleEntity(ArticleBean item, boolean isLast, boolean isAcademic, boolean isSkipAcademic) {
        if (item == null) {
            return null;
        }
        if (item.contentType == 6 || item.contentType == 10) {
            RecommendArticleFourStyleEntity data = new RecommendArticleFourStyleEntity();
            // Writes back into the caller's ArticleBean. An empty cover is replaced by the first
            // abridged picture's url, so item.cover is changed after this call.
            if (TextUtils.isEmpty(item.cover) && item.abridgePictures != null && !item.abridgePictures.isEmpty()) {
                item.cover = item.abridgePictures.get(0).url;
            }
            data.videoImgUrl = item.cover;
            if (item.videos != null && !item.videos.isEmpty()) {
                // Only the first video's duration is used, formatted by getVideoTime; 125 seconds
                // gives "02:05".
                data.videoTime = getVideoTime(item.videos.get(0).duration);
            } else {
                data.videoTime = "";
            }

            //是否是直播
            if (item.contentType == 10) {
                data.isLive = true;
                // With a null live object, liveState and livePeopleCount are left at whatever the
                // entity starts with.
                if (item.live != null) {
                    data.liveState = item.live.state;
                    // Each state prefers one count and falls back to the other when it is zero.
                    // For example, state 1 with involvementCount 0 and appointmentCount 12 shows
                    // 12.
                    if (item.live.state == 0)//预约
                    {
                        data.livePeopleCount = item.live.appointmentCount;//预约人数
                        if (item.live.appointmentCount == 0)//如果为0 显示观看人数
                        {
                            data.livePeopleCount = item.live.involvementCount;
                        }
                    } else//直播中、回顾
                    {
                        data.livePeopleCount = item.live.involvementCount;//观看人数
                        if (item.live.involvementCount == 0)//如果为0 显示预约人数
                        {
                            data.livePeopleCount = item.live.appointmentCount;
                        }
                    }
                }
            } else {
                data.isLive = false;
            }

            convertArticleCommonEntity(item, isLast, isAcademic, isSkipAcademic, data);
            return data;
        } else if (item.contentType == 22) {
            //轮播
            RecommendCommonBannerEntity data = new RecommendCommonBannerEntity();
            // The banner list reference is stored as is. Banner entities get no common article
            // fields and no read state.
            data.bannerUrlImgs = item.banners;
            return data;
        } else if (item.contentType == 21) {
            //轮播
            NewsBannerEntity data = new NewsBannerEntity();
            data.bannerUrlImgs = item.banners;
            return data;
        } else if (item.appStyle == 0) {
            RecommendArticleThreeStyleEntity data = new RecommendArticleThreeStyleEntity();
            // isRead runs a database lookup for each text-only or image article entity as it is
            // built.
            data.isRead = isRead(item.contentId);
            convertArticleCommonEntity(item, isLast, isAcademic, isSkipAcademic, data);
            return data;
        } else if (item.appStyle == 2) {
            RecommendArticleOneStyleEntity data = new RecommendArticleOneStyleEntity();
            // getImageUrl returns "" when the abridged list is null, empty or too short.
            data.imgUrl = getImageUrl(item.abridgePictures, 0);
            data.isRead = isRead(item.contentId);

            convertArticleCommonEntity(item, isLast, isAcademic, isSkipAcademic, data);

            // For picture content (contentType 5) the count prefers the size of the full pictures
            // list and uses pictureCnt only when that list is null or empty; for example, 8
            // pictures give 8.
            if (item.contentType == 5) {
                if (item.pictures == null || item.pictures.isEmpty()) {
                    data.count = item.pictureCnt;
                } else {
                    data.count = item.pictures.size();
                }
            }

            return data;
        } else if (item.appStyle == 4) {
            RecommendArticleTwoStyleEntity data = new RecommendArticleTwoStyleEntity();
            // Missing indexes become "". With two abridged pictures, threeImgUrl is "" and the
            // third image view gets an empty URI.
            data.oneImgUrl = getImageUrl(item.abridgePictures, 0);
            data.twoImgUrl = getImageUrl(item.abridgePictures, 1);
            data.threeImgUrl = getImageUrl(item.abridgePictures, 2);
            data.isRead = isRead(item.contentId);
            if (item.contentType == 5) {
                if (item.pictures == null || item.pictures.isEmpty()) {
                    data.count = item.pictureCnt;
                } else {
                    data.count = item.pictures.size();
                }
            } else {
                if (item.abridgePictures != null && !item.abridgePictures.isEmpty() && item.contentType == 5) {
                    data.count = item.abridgePictures.size();
                }
            }
            convertArticleCommonEntity(item, isLast, isAcademic, isSkipAcademic, data);
            return data;
        }
        return null;
    }

    /**
     * Copies the fields read by all four article holders and by CommonRecommend. A nonzero
     * meetingDt takes precedence over publishDt for the shown date. isAllLast and isDivider, which
     * CommonRecommend reads, are not touched here.
     */
    private static void convertArticleCommonEntity(ArticleBean item, boolean isLast, boolean isAcademic, boolean isSkipAcademic, RecommendArticleCommonEntity data) {
        data.contentType = item.contentType;
        data.sourceUrl = item.sourceUrl;
        data.link = item.link;
        data.contentId = item.contentId;
        data.channelId = item.channelId;
        data.titleName = item.title;
        data.hightTitle = item.hightTitle;
        data.original = item.source;
        if (item.meetingDt == 0) {
            data.publishDt = getPublishDt(item.publishDt);
        } else {
            data.publishDt = getPublishDt(item.meetingDt);
        }
        // OperationUtils formats the count into a string; createDesc drops the comment part when
        // that string is empty.
        data.commentCount = OperationUtils.getCommentCount(item.commentCount);
        data.isLast = isLast;
        data.isAcademic = isAcademic;
        data.isSkipAcademic = isSkipAcademic;
        data.sourceTag = item.sourceTag;
        data.titleTag = item.titleTag;
        data.newsChannelId = item.newsChannelId;
        data.moduleId = item.moduleId;
        data.channelId = item.channelId;
    }


    /**
     * Holder for the top banner row. A single banner is shown as a static image inside a frame;
     * any other count uses the auto-turning carousel.
     */
    public static class MainHomeRecommendTopBannerItem
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendTopBannerEntity> {

        private ConvenientBannerFixed topBanner;
        private FrameLayout topBannerFl;
        private SimpleDraweeView topBannerImg;
        private TextView topBannerTitleTv;
        private LinearLayout ll_layout_view_living_item;

        public MainHomeRecommendTopBannerItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, final RecommendTopBannerEntity data, int position, boolean isScrolling) {
            // The fields are reassigned on every convert, so they always point at the views of the
            // row currently being bound.
            topBanner = (ConvenientBannerFixed) holder.getView(R.id.topBanner);
            topBannerFl = (FrameLayout) holder.getView(R.id.topBannerFl);
            topBannerImg = (SimpleDraweeView) holder.getView(R.id.topBannerImg);
            // Same guarded lookup as NetImageHolderView: a failed cast leaves the title or
            // indicator field null, and the code below checks for that.
            try {
                topBannerTitleTv = (TextView) holder.getView(R.id.topBannerTitleTv);
                ll_layout_view_living_item = (LinearLayout) holder.getView(R.id.ll_layout_view_living_item);
            } catch (Exception e) {
            }

            // Only a size of exactly 1 takes the static path. An empty list falls into the
            // carousel branch with no pages.
            if (data.bannerUrlImgs.size() == 1) {
                topBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);
                BannerBean bannerUrlImg = data.bannerUrlImgs.get(0);
                topBannerImg.setImageURI(bannerUrlImg.imageUrl);
                if (topBannerTitleTv != null) {
                    topBannerTitleTv.setText(bannerUrlImg.bannerTitle);
                    if (ll_layout_view_living_item != null) {
                        setBannerLiveTag(bannerUrlImg, topBannerTitleTv, ll_layout_view_living_item);
                    }
                }
                // Banner type 0 opens the detail page, passing link instead of sourceUrl when
                // contentType is 12. Type 1 opens a web page only when link is non-empty. Any
                // other type does nothing.
                topBannerFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that come too close together are dropped by this throttle.
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The banner is read from the entity's list at click time rather than
                        // captured when the row was bound.
                        BannerBean bannerUrlImgUrl1 = data.bannerUrlImgs.get(0);
                        if (bannerUrlImgUrl1 != null) {
                            if (bannerUrlImgUrl1.type == 0) {
                                Navigater.gotoDetailActivity(bannerUrlImgUrl1.contentType,
                                        bannerUrlImgUrl1.contentType == 12 ? bannerUrlImgUrl1.link : bannerUrlImgUrl1.sourceUrl,
                                        bannerUrlImgUrl1.contentId,bannerUrlImgUrl1.channelId);
                            } else if (bannerUrlImgUrl1.type == 1) {
                                if (!TextUtils.isEmpty(bannerUrlImgUrl1.link)) {
                                    Navigater.gotoWeb(bannerUrlImgUrl1.link, bannerUrlImgUrl1.bannerTitle,
                                            bannerUrlImgUrl1.shareTxt, bannerUrlImgUrl1.shareCover, bannerUrlImgUrl1.linkShareUrl,bannerUrlImgUrl1.supportSharing);
                                }
                            }
                        }
                    }
                });
            } else {
                // Multi-banner path: the carousel is shown and the static frame hidden.
                topBanner.setVisibility(View.VISIBLE);
                topBannerFl.setVisibility(View.GONE);
                // Pages are rebuilt and turning is restarted on every bind, with a two-image
                // indicator (normal, focused) aligned to the left.
                topBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recommend_img_no_radus;
                    }
                }, data.bannerUrlImgs)
                        .setPageIndicator(new int[]{
                                R.mipmap.main_home_top_banner_indicator,
                                R.mipmap.main_home_top_banner_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBannerFixed.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                        .setPointViewVisible(true)
                        .startTurning()
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (KeyBoardUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (data.bannerUrlImgs != null && !data.bannerUrlImgs.isEmpty()) {
                                    // position indexes the same list that was passed to setPages,
                                    // so the banner must report data positions for this lookup to
                                    // match.
                                    BannerBean bannerUrlImgUrl1 = data.bannerUrlImgs.get(position);
                                    if (bannerUrlImgUrl1 != null) {
                                        if (bannerUrlImgUrl1.type == 0) {
                                            Navigater.gotoDetailActivity(bannerUrlImgUrl1.contentType,
                                                    bannerUrlImgUrl1.contentType == 12 ? bannerUrlImgUrl1.link : bannerUrlImgUrl1.sourceUrl,
                                                    bannerUrlImgUrl1.contentId, bannerUrlImgUrl1.channelId);
                                        } else if (bannerUrlImgUrl1.type == 1) {
                                            if (!TextUtils.isEmpty(bannerUrlImgUrl1.link)) {
                                                Navigater.gotoWeb(bannerUrlImgUrl1.link, bannerUrlImgUrl1.bannerTitle,
                                                        bannerUrlImgUrl1.shareTxt, bannerUrlImgUrl1.shareCover, bannerUrlImgUrl1.linkShareUrl,bannerUrlImgUrl1.supportSharing);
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
     * Holder for the single-image article row (appStyle 2).
     */
    public static class MainHomeRecommendArticleOneStyleItem
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleOneStyleEntity> {

        private LinearLayout articleLl;
        private TextView articleTitleTv;
        private SimpleDraweeView articleImg;
        private TextView articleDescTv;
        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleOneStyleItem(BaseDailyRecyclerAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleOneStyleEntity data, int position, boolean isScrolling) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(data.titleTag, data.titleName, data.hightTitle));
            // The title's selected state mirrors the stored read flag, and the click handler sets
            // it to true.
            articleTitleTv.setSelected(data.isRead);

            articleImg = (SimpleDraweeView) holder.getView(R.id.articleImg);
            articleImg.setImageURI(data.imgUrl);

            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            // The SPANNABLE buffer type keeps the text-appearance spans added by createDesc.
            articleDescTv.setText(createDesc(data), TextView.BufferType.SPANNABLE);

            // The picture badge appears only for contentType 5 with a nonzero count; for example,
            // count 8 shows "8张". For any other content type it is hidden, so a recycled row does
            // not keep an old badge.
            if (data.contentType == 5) {
                holder.setText(R.id.tv_count,data.count + "张");
                holder.getView(R.id.tv_count).setVisibility(data.count == 0 ? View.GONE : View.VISIBLE);
            } else {
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
            }
            // Sets up the divider or "more" footer and its click handling.
            CommonRecommend(holder, data);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order within the click: throttle, mark the title selected, store read state,
                    // then navigate. The row therefore looks read at once, and entities built
                    // later report isRead true.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((TextView) holder.getView(R.id.articleTitleTv)).setSelected(true);
                    setRead(data.contentId);
                    Navigater.gotoDetailActivity(data.contentType, data.contentType == 12 ? data.link :data.sourceUrl,
                                    data.contentId,data.channelId);
                }
            });
        }
    }


    /**
     * Holder for the three-image article row (appStyle 4); the image slots are filled from the
     * first three abridged pictures.
     */
    public static class MainHomeRecommendArticleTwoStyleItem
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleTwoStyleEntity> {

        private LinearLayout articleLl;
        private TextView articleTitleTv;
        private SimpleDraweeView articleOneImg;
        private SimpleDraweeView articleTwoImg;
        private SimpleDraweeView articleThreeImg;
        private TextView articleDescTv;
        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleTwoStyleItem(BaseDailyRecyclerAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleTwoStyleEntity data, int position, boolean isScrolling) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(data.titleTag, data.titleName, data.hightTitle));
            articleTitleTv.setSelected(data.isRead);

            articleOneImg = (SimpleDraweeView) holder.getView(R.id.articleOneImg);
            articleOneImg.setImageURI(data.oneImgUrl);

            articleTwoImg = (SimpleDraweeView) holder.getView(R.id.articleTwoImg);
            articleTwoImg.setImageURI(data.twoImgUrl);

            articleThreeImg = (SimpleDraweeView) holder.getView(R.id.articleThreeImg);
            articleThreeImg.setImageURI(data.threeImgUrl);

            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleDescTv.setText(createDesc(data), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, data);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((TextView) holder.getView(R.id.articleTitleTv)).setSelected(true);
                    setRead(data.contentId);
                    Navigater.gotoDetailActivity(data.contentType, data.contentType == 12 ? data.link :data.sourceUrl,
                                        data.contentId,data.channelId);
                }
            });
            // Same picture-count badge rule as the single-image row, applied after the click
            // listener is set.
            if (data.contentType == 5) {
                holder.setText(R.id.tv_count,data.count + "张");
                holder.getView(R.id.tv_count).setVisibility(data.count == 0 ? View.GONE : View.VISIBLE);
            } else {
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for the text-only article row (appStyle 0). It has no image views, only the title,
     * meta line and footer.
     */
    public static class MainHomeRecommendArticleThreeStyleItem
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleThreeStyleEntity> {

        private LinearLayout articleLl;
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleThreeStyleItem(BaseDailyRecyclerAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleThreeStyleEntity data, int position, boolean isScrolling) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(data.titleTag, data.titleName, data.hightTitle));
            articleTitleTv.setSelected(data.isRead);

            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleDescTv.setText(createDesc(data), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, data);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    ((TextView) holder.getView(R.id.articleTitleTv)).setSelected(true);
                    setRead(data.contentId);
                    Navigater.gotoDetailActivity(data.contentType, data.contentType == 12 ? data.link :data.sourceUrl,
                                            data.contentId,data.channelId);
                }
            });
        }
    }


    /**
     * Holder for video and live rows (contentType 6 or 10). Unlike the other article holders, it
     * neither shows nor records read state.
     */
    public static class MainHomeRecommendArticleFourStyleItem
            extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleFourStyleEntity> {

        private LinearLayout articleLl;
        private TextView articleTitleTv;
        private FrameLayout articleVideoFl;
        private SimpleDraweeView articleVideoImg;
        private ImageView articleVideoSwitchImg;
        private TextView articleVideoTimeTv;
        private TextView articleDescTv;
        private ConstraintLayout articleVideoTypeLl;
        private ImageView articleVideoTypeImg;
        private TextView articleVideoTypeTv;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleFourStyleItem(BaseDailyRecyclerAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        /**
         * Indicator shown only for a live broadcast in progress (liveState 1).
         */
        LinearLayout ll_layout_view_living_item;
        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleFourStyleEntity data, int position, boolean isScrolling) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(data.titleTag, data.titleName, data.hightTitle));

            articleVideoFl = (FrameLayout) holder.getView(R.id.articleVideoFl);
            articleVideoImg = (SimpleDraweeView) holder.getView(R.id.articleVideoImg);
            articleVideoImg.setImageURI(data.videoImgUrl);
            articleVideoSwitchImg = (ImageView) holder.getView(R.id.articleVideoSwitchImg);
            articleVideoTimeTv = (TextView) holder.getView(R.id.articleVideoTimeTv);

            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleVideoTypeLl = (ConstraintLayout) holder.getView(R.id.articleVideoTypeLl);
            articleVideoTypeImg = (ImageView) holder.getView(R.id.articleVideoTypeImg);
            articleVideoTypeTv = (TextView) holder.getView(R.id.articleVideoTypeTv);
            // The type row is always visible. The participant text appears only when
            // livePeopleCount is above zero; for example, 35 renders as "35人参与". The factory never
            // sets this count for non-live videos.
            articleVideoTypeLl.setVisibility(View.VISIBLE);
            ll_layout_view_living_item = (LinearLayout) holder.getView(R.id.ll_layout_view_living_item);
            if (data.livePeopleCount > 0) {
                articleVideoTypeTv.setVisibility(View.VISIBLE);
                String peopleCount = String.format(Locale.CHINA, "%d人参与", data.livePeopleCount);
                articleVideoTypeTv.setText(peopleCount);
            } else {
                articleVideoTypeTv.setVisibility(View.GONE);
            }
            // Live path: the play icon becomes INVISIBLE, so it keeps its space, and the duration
            // is GONE. State 0 shows the prepare icon and state 2 the review icon; both hide the
            // indicator. State 1 hides the icon and shows the indicator. Any other state changes
            // neither the icon image nor the indicator.
            if (data.isLive) {
                articleVideoSwitchImg.setVisibility(View.INVISIBLE);
                articleVideoTimeTv.setVisibility(View.GONE);
                articleVideoTypeImg.setVisibility(View.VISIBLE);
                //直播中 预约 回顾
                if (data.liveState == 0)//预约
                {
                    articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_prepare);
                    articleVideoTypeImg.setVisibility(View.VISIBLE);
                    ll_layout_view_living_item.setVisibility(View.GONE);
                } else if (data.liveState == 1)//直播中
                {
                    articleVideoTypeImg.setVisibility(View.GONE);
                    ll_layout_view_living_item.setVisibility(View.VISIBLE);

                } else if (data.liveState == 2)//回顾
                {
                    articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_review);
                    articleVideoTypeImg.setVisibility(View.VISIBLE);
                    ll_layout_view_living_item.setVisibility(View.GONE);
                }
            } else {
                // Non-live video: shows the play icon and the mm:ss duration, and hides the live
                // icon and indicator.
                articleVideoTypeImg.setVisibility(View.GONE);
                articleVideoSwitchImg.setVisibility(View.VISIBLE);
                articleVideoTimeTv.setVisibility(View.VISIBLE);
                ll_layout_view_living_item.setVisibility(View.GONE);
                articleVideoTimeTv.setText(data.videoTime);
            }
            articleDescTv.setText(createDesc(data), TextView.BufferType.SPANNABLE);


            CommonRecommend(holder, data);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a video or live row only navigates; nothing is written to the read
                    // table.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(data.contentType, data.contentType == 12 ? data.link :data.sourceUrl,
                            data.contentId,data.channelId);
                }
            });
        }
    }


    /**
     * Chooses one of three footer states, with isAllLast checked first so it wins when both flags
     * are set. isAllLast shows a transparent divider plus bottom padding. isLast shows the "more"
     * segment instead. Otherwise the gray divider stays in the layout but is INVISIBLE unless
     * isDivider is true.
     */
    protected static void CommonRecommend(final BaseViewHolder holder, final RecommendArticleCommonEntity data) {
        final View articleSegment = holder.getView(R.id.articleSegment);
        LinearLayout articleMoreSegment = (LinearLayout) holder.getView(R.id.articleMoreSegment);
        TextView articleMoreTv = (TextView) holder.getView(R.id.articleMoreTv);
        View articleSegmentPadding = holder.getView(R.id.articleSegmentPadding);
        if (data.isAllLast) {
            articleSegment.setBackgroundColor(ContextCompat.getColor(BaseDailyApplication.getContext(),
                    R.color.transparent));
            articleSegment.setVisibility(View.VISIBLE);
            articleMoreSegment.setVisibility(View.GONE);
            articleSegmentPadding.setVisibility(View.VISIBLE);

        } else if (data.isLast) {
            articleSegment.setVisibility(View.GONE);
            articleMoreSegment.setVisibility(View.VISIBLE);
            articleSegmentPadding.setVisibility(View.GONE);
        } else {
            if (!data.isDivider) {
                articleSegment.setVisibility(View.INVISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
            }
            articleSegment.setBackgroundColor(ContextCompat.getColor(BaseDailyApplication.getContext(),
                    R.color.FFF0F0F0));
            articleMoreSegment.setVisibility(View.GONE);
            articleSegmentPadding.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, even when the "more" segment is hidden. Priority
        // runs isSkipAcademic, then isAcademic, then the default. The academic case posts a tab
        // switch only when channelId is non-empty. The default prefers newsChannelId over
        // channelId and posts nothing when both are empty.
        articleMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                if (data.isSkipAcademic) {
                    SkipAcademicEvent event = new SkipAcademicEvent();
                    EventBus.getDefault().post(event);
                } else if (data.isAcademic) {
                    if (!TextUtils.isEmpty(data.channelId)) {
                        SwitchAcademicTabEvent event = new SwitchAcademicTabEvent();
                        event.channelId = data.channelId;
                        EventBus.getDefault().post(event);
                    }
                } else {
                    if (!TextUtils.isEmpty(data.newsChannelId)) {
                        SwitchTabEvent event = new SwitchTabEvent();
                        event.channelId = data.newsChannelId;
                        EventBus.getDefault().post(event);
                    } else if (!TextUtils.isEmpty(data.channelId)) {
                        SwitchTabEvent event = new SwitchTabEvent();
                        event.channelId = data.channelId;
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }

    /**
     * Builds "[tag ]source date " and then appends " N评" when a comment count exists. For tag "A",
     * source "B", date "D" and count "3", the text is "A B D  3评". Without a tag it returns the
     * plain string. With a tag, the tag characters get the highlight style and everything after
     * the following space gets the normal style.
     */
    private static CharSequence createDesc(RecommendArticleCommonEntity data) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(String.format(Locale.CHINA, "%s%s %s ",
                TextUtils.isEmpty(data.sourceTag) ? "" : data.sourceTag + " ",
                TextUtils.isEmpty(data.original) ? "" : data.original,
                data.publishDt));
        buffer.append(TextUtils.isEmpty(data.commentCount) ? "" : " " + data.commentCount + "评");
        String desc = buffer.toString();

        if (TextUtils.isEmpty(data.sourceTag)) {
            return desc;
        }
        SpannableString spannableString = new SpannableString(desc);
        spannableString.setSpan(new TextAppearanceSpan(BaseDailyApplication.getContext(),
                        R.style.style_recommend_source_text_highlight),
                0,
                data.sourceTag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The normal span starts at sourceTag.length() + 1, skipping the space the format adds
        // after the tag.
        spannableString.setSpan(new TextAppearanceSpan(BaseDailyApplication.getContext(),
                        R.style.style_recommend_source_text_normal),
                data.sourceTag.length() + 1,
                desc.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String getImageUrl(List<PictureBean> imgs, int index) {
        // Bounds check on the index: with two images, index 1 gives the second url and index 2
        // gives "".
        if (imgs != null && !imgs.isEmpty() && imgs.size() - 1 >= index) {
            return imgs.get(index).url;
        } else {
            return "";
        }
    }

    /**
     * Date text comes entirely from OperationUtils.getNewsPublishDt.
     */
    private static String getPublishDt(long publishDt) {
        return OperationUtils.getNewsPublishDt(publishDt);
    }

    /**
     * Sets today's date with hour, minute and second at zero, in the default time zone.
     */
    private static Date getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                0, 0, 0);
        return calendar.getTime();
    }

    /**
     * Shifts the date by count days, where a negative count moves back. Calendar carries the
     * change across month and year ends.
     */
    private static Date getCalculateDate(Date date, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, count);
        return calendar.getTime();
    }


    /**
     * An item counts as read when any news row exists for its contentId; an empty id is never
     * read.
     */
    protected static boolean isRead(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return false;
        }
        List<News> news = BaseDailyApplication.getAppDatabase()
                .newsDao()
                .findNewsWithContentId(contentId);
        return news != null && !news.isEmpty();
    }

    /**
     * Updates readTime on the first matching row, or inserts a new row when none exists. An empty
     * id writes nothing.
     */
    private static void setRead(String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        List<News> news = BaseDailyApplication.getAppDatabase()
                .newsDao()
                .findNewsWithContentId(contentId);
        if (news != null && !news.isEmpty()) {
            News firstNews = news.get(0);
            firstNews.readTime = System.currentTimeMillis();
            BaseDailyApplication.getAppDatabase()
                    .newsDao()
                    .updateNews(firstNews);
        } else {
            News news2 = new News();
            news2.contentId = contentId;
            news2.readTime = System.currentTimeMillis();
            BaseDailyApplication.getAppDatabase()
                    .newsDao()
                    .insertNews(news2);
        }
    }

    /**
     * Formats seconds as mm:ss with zero padding. Minutes are not capped at 59: 3725 seconds is 62
     * minutes 5 seconds, giving "62:05".
     */
    protected static String getVideoTime(long second) {
        long other = 60;
        long min = second / other;
        second = second - other * min;
        String minStr = "";
        String secondStr = "";
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }

        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = String.valueOf(second);
        }

        return minStr + ":" + secondStr;
    }

    /**
     * Precedence runs hightTitle, then titleTag, then titleName, and null is returned when all
     * three are empty. In hightTitle, <em> markers become a font tag with a fixed color before
     * HTML parsing. A titleTag is drawn as an image span over the tag's own characters, followed
     * by a space and the name.
     */
    protected static Spanned createTitle(String titleTag, String titleName, String hightTitle) {
        if (!TextUtils.isEmpty(hightTitle)) {
            hightTitle = hightTitle.replaceAll("<em>", "<font color='#E60012'>");
            hightTitle = hightTitle.replaceAll("</em>", "</font>");
            return Html.fromHtml(hightTitle);
        }
        if (!TextUtils.isEmpty(titleTag)) {
            String title = titleTag + " " + titleName;
            SpannableString spannableString = new SpannableString(title);
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(BaseDailyApplication.getContext(),
                    titleTag, R.drawable.bg_recommend_title_tag);
            spannableString.setSpan(verticalImageSpan, 0, titleTag.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (!TextUtils.isEmpty(titleName)) {
            return new SpannableString(titleName);
        } else {
            return null;
        }
    }

    /**
     * 设置直播的一些标签
     */
    static void setBannerLiveTag(BannerBean data, TextView topBannerTitleTv, LinearLayout ll_layout_view_living_item) {
        // Only contentType 10 gets live decoration. States 0 and 2 hide the indicator and put
        // their icon at the title's start with 5dp padding. State 1 shows the indicator and clears
        // the icon. Any other state clears the icon but leaves the indicator as it was.
        if (data.contentType == 10) {
            //直播中 预约 回顾
            int resId = 0;
            if (data.liveState == 0) {
                resId = R.mipmap.main_home_recommend_prepare;
            } else if (data.liveState == 1) {
                resId = 0;
                // resId stays 0 here, so the state-1 path falls into the branch below that clears
                // the title drawables.
                ll_layout_view_living_item.setVisibility(View.VISIBLE);
            } else if (data.liveState == 2) {
                resId = R.mipmap.main_home_recommend_review;
            }
            if (resId != 0) {
                ll_layout_view_living_item.setVisibility(View.GONE);
                // The relative start slot places the icon before the text in both left-to-right
                // and right-to-left layouts.
                topBannerTitleTv.setCompoundDrawablePadding(ScreenUtil.dp2px(5.0F));
                topBannerTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        BaseDailyApplication.getContext().getDrawable(resId), null, null, null);
            } else {
                topBannerTitleTv.setCompoundDrawablePadding(0);
                topBannerTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            // Non-live banners reset both the indicator and the drawable, so a recycled view does
            // not keep a previous live tag.
            ll_layout_view_living_item.setVisibility(View.GONE);
            topBannerTitleTv.setCompoundDrawablePadding(0);
            topBannerTitleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }
}
