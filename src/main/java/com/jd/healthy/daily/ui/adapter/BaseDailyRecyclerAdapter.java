/*
 * Turns server articles into row entities and binds them as rows of a recommended-article list.
 * The static factory createDetailArticleStyleEntity picks one of four article entities from
 * contentType and appStyle. The constructor ties five view types to layouts and to the nested
 * holder classes that fill those rows. Each article holder draws its title with createTitle, its
 * source line with createDesc and its footer and more link with CommonRecommend. The one-, two-
 * and three-style holders store a read record through setRead when tapped, and isRead reads that
 * record back when non-video entities are built. The top banner row shows either one static image
 * or an auto-turning carousel.
 */
package com.jd.healthy.daily.ui.adapter;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.event.SkipAcademicEvent;
import com.jd.healthy.daily.event.SwitchAcademicTabEvent;
import com.jd.healthy.daily.event.SwitchTabEvent;
import com.jd.healthy.daily.http.bean.response.BannerBean;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleCommonEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleFourStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleOneStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleThreeStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendArticleTwoStyleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.home.recommend.RecommendTopBannerEntity;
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
import com.jd.healthy.medicine.http.bean.response.ArticleBean;
import com.jd.healthy.medicine.http.bean.response.PictureBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply the rest of the adapter. The data list holds entities whose getItemType
 * returns one of the five TYPE constants, because getViewType passes that value through unchanged.
 */
public abstract class BaseDailyRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Ids 1 to 5 name the five row kinds. The same value serves as the view type and as the prefix
     * of getItemKey.
     */
    public static final int TYPE_MAIN_HOME_RECOMMEND_TOP_BANNER = 1;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_ONE_STYLE_ITEM = 2;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TWO_STYLE_ITEM = 3;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_THREE_STYLE_ITEM = 4;
    public static final int TYPE_MAIN_HOME_RECOMMEND_ARTICLE_FOUR_STYLE_ITEM = 5;

    public BaseDailyRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);
        // Each call pairs one view type with a row layout and the nested holder class that binds
        // it. A new row style needs a constant, a layout and a holder registered here.
        addItemType(TYPE_MAIN_HOME_RECOMMEND_TOP_BANNER, R.layout.item_main_home_recommend_top_banner, MainHomeRecommendTopBannerItem.class);
        addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_ONE_STYLE_ITEM, R.layout.item_main_home_recommend_article_style01, MainHomeRecommendArticleOneStyleItem.class);
        addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_TWO_STYLE_ITEM, R.layout.item_main_home_recommend_article_style02, MainHomeRecommendArticleTwoStyleItem.class);
        addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_THREE_STYLE_ITEM, R.layout.item_main_home_recommend_article_style03, MainHomeRecommendArticleThreeStyleItem.class);
        addItemType(TYPE_MAIN_HOME_RECOMMEND_ARTICLE_FOUR_STYLE_ITEM, R.layout.item_main_home_recommend_article_style04, MainHomeRecommendArticleFourStyleItem.class);
    }

    @Override
    protected int getViewType(MultiItemEntity multiItemEntity) {
        // No mapping is done, so an entity whose type is not one of the registered constants has
        // no layout or holder pairing here.
        return multiItemEntity.getItemType();
    }

    @Override
    protected String getItemKey(MultiItemEntity multiItemEntity) {
        // Every entity of one type gets the same key; for example, each two-style article yields
        // "3_".
        return multiItemEntity.getItemType() + "_";
    }

    /**
     * Maps one server article to a row entity, or to null. For contentType 1 or 7, appStyle 0
     * gives a text-only three-style entity, 2 gives a one-image one-style entity and 4 gives a
     * three-image two-style entity. contentType 6 or 10 gives a video four-style entity. The three
     * flags are copied unchanged so that CommonRecommend can later decide what the more link
     * posts.
     */
    public static MultiItemEntity createDetailArticleStyleEntity(ArticleBean result, boolean isLast, boolean isAcademic, boolean isSkipAcademic) {
        if (null != result) {
            if (result.contentType == 1 || result.contentType == 7) {
                if (result.appStyle == 0) {
                    RecommendArticleThreeStyleEntity itemEntity = new RecommendArticleThreeStyleEntity();
                    itemEntity.contentType = result.contentType;
                    itemEntity.sourceUrl = result.sourceUrl;
                    itemEntity.contentId = result.contentId;
                    itemEntity.channelId = result.channelId;
                    itemEntity.titleName = result.title;
                    itemEntity.hightTitle = result.hightTitle;
                    itemEntity.original = result.source;
                    // A non-zero meetingDt wins over publishDt as the shown date. Every branch
                    // repeats this choice.
                    if (0 == result.meetingDt) {
                        itemEntity.publishDt = getPublishDt(result.publishDt);
                    } else {
                        itemEntity.publishDt = getPublishDt(result.meetingDt);
                    }
                    // The count is stored as text from OperationUtils. createDesc leaves out the
                    // count part when that text is empty.
                    itemEntity.commentCount = OperationUtils.getCommentCount(result.commentCount);
                    itemEntity.isLast = isLast;
                    itemEntity.isAcademic = isAcademic;
                    itemEntity.isSkipAcademic = isSkipAcademic;
                    // Queries the local news table by contentId, so each non-video entity costs
                    // one database lookup while it is built.
                    itemEntity.isRead = isRead(result.contentId);
                    itemEntity.sourceTag = result.sourceTag;
                    itemEntity.titleTag = result.titleTag;
                    itemEntity.newsChannelId = result.newsChannelId;
                    return itemEntity;
                } else if (result.appStyle == 2) {
                    RecommendArticleOneStyleEntity itemEntity = new RecommendArticleOneStyleEntity();
                    itemEntity.contentType = result.contentType;
                    itemEntity.sourceUrl = result.sourceUrl;
                    itemEntity.contentId = result.contentId;
                    itemEntity.channelId = result.channelId;
                    itemEntity.titleName = result.title;
                    itemEntity.hightTitle = result.hightTitle;
                    itemEntity.original = result.source;
                    if (0 == result.meetingDt) {
                        itemEntity.publishDt = getPublishDt(result.publishDt);
                    } else {
                        itemEntity.publishDt = getPublishDt(result.meetingDt);
                    }
                    itemEntity.commentCount = OperationUtils.getCommentCount(result.commentCount);
                    // Only the first abridged picture is used. A null or empty list gives "".
                    itemEntity.imgUrl = getImageUrl(result.abridgePictures, 0);
                    itemEntity.isLast = isLast;
                    itemEntity.isAcademic = isAcademic;
                    itemEntity.isSkipAcademic = isSkipAcademic;
                    itemEntity.isRead = isRead(result.contentId);
                    itemEntity.sourceTag = result.sourceTag;
                    itemEntity.titleTag = result.titleTag;
                    itemEntity.newsChannelId = result.newsChannelId;
                    return itemEntity;
                } else if (result.appStyle == 4) {
                    RecommendArticleTwoStyleEntity itemEntity = new RecommendArticleTwoStyleEntity();
                    itemEntity.contentType = result.contentType;
                    itemEntity.sourceUrl = result.sourceUrl;
                    itemEntity.contentId = result.contentId;
                    itemEntity.channelId = result.channelId;
                    itemEntity.titleName = result.title;
                    itemEntity.hightTitle = result.hightTitle;
                    itemEntity.original = result.source;
                    if (0 == result.meetingDt) {
                        itemEntity.publishDt = getPublishDt(result.publishDt);
                    } else {
                        itemEntity.publishDt = getPublishDt(result.meetingDt);
                    }
                    itemEntity.commentCount = OperationUtils.getCommentCount(result.commentCount);
                    // Fills three slots from the first three pictures. With only two pictures the
                    // third slot gets "", because getImageUrl rejects index 2.
                    itemEntity.oneImgUrl = getImageUrl(result.abridgePictures, 0);
                    itemEntity.twoImgUrl = getImageUrl(result.abridgePictures, 1);
                    itemEntity.threeImgUrl = getImageUrl(result.abridgePictures, 2);
                    itemEntity.isLast = isLast;
                    itemEntity.isAcademic = isAcademic;
                    itemEntity.isSkipAcademic = isSkipAcademic;
                    itemEntity.isRead = isRead(result.contentId);
                    itemEntity.sourceTag = result.sourceTag;
                    itemEntity.titleTag = result.titleTag;
                    itemEntity.newsChannelId = result.newsChannelId;
                    return itemEntity;
                }
            } else if (result.contentType == 6 || result.contentType == 10) {
                RecommendArticleFourStyleEntity itemEntity = new RecommendArticleFourStyleEntity();
                itemEntity.contentType = result.contentType;
                itemEntity.sourceUrl = result.sourceUrl;
                itemEntity.contentId = result.contentId;
                itemEntity.channelId = result.channelId;
                itemEntity.titleName = result.title;
                itemEntity.hightTitle = result.hightTitle;
                // With no cover set, the first abridged picture becomes the cover. This writes
                // into the passed ArticleBean, so the caller's bean changes as well.
                if (TextUtils.isEmpty(result.cover) && null != result.abridgePictures && !result.abridgePictures.isEmpty()) {
                    result.cover = result.abridgePictures.get(0).url;
                }
                itemEntity.videoImgUrl = result.cover;
                if (null != result.videos && !result.videos.isEmpty()) {
                    // Only the first video's duration is shown, formatted by getVideoTime. With no
                    // videos the time text is empty rather than null.
                    itemEntity.videoTime = getVideoTime(result.videos.get(0).duration);
                } else {
                    itemEntity.videoTime = "";
                }
                // contentType 10 marks a live item. When live is null, liveState and
                // livePeopleCount keep the entity's default values.
                if (result.contentType == 10) {
                    itemEntity.isLive = true;
                    if (null != result.live) {
                        itemEntity.liveState = result.live.state;
                        // State 0 shows the appointment count and any other state shows the
                        // involvement count. The four-style holder picks an icon only for states
                        // 0, 1 and 2.
                        if (result.live.state == 0) {
                            itemEntity.livePeopleCount = result.live.appointmentCount;
                        } else {
                            itemEntity.livePeopleCount = result.live.involvementCount;
                        }
                    }
                }
                itemEntity.original = result.source;
                if (0 == result.meetingDt) {
                    itemEntity.publishDt = getPublishDt(result.publishDt);
                } else {
                    itemEntity.publishDt = getPublishDt(result.meetingDt);
                }
                itemEntity.commentCount = OperationUtils.getCommentCount(result.commentCount);
                itemEntity.isLast = isLast;
                itemEntity.isAcademic = isAcademic;
                itemEntity.isSkipAcademic = isSkipAcademic;
                itemEntity.sourceTag = result.sourceTag;
                itemEntity.titleTag = result.titleTag;
                itemEntity.newsChannelId = result.newsChannelId;
                return itemEntity;
            }
        }
        // Reached for a null result, for contentType 1 or 7 with an appStyle other than 0, 2 or 4,
        // and for any other contentType. Callers must drop null before adding the entity to the
        // list.
        return null;
    }

    /**
     * get image url, or "" when the index is out of range
     */
    public static String getImageUrl(List<PictureBean> pictures, int index) {
        // Worked case: with two pictures, size - 1 is 1, so index 1 returns the second url and
        // index 2 falls through to the empty string.
        if (null != pictures && !pictures.isEmpty() && (pictures.size() - 1) >= index) {
            return pictures.get(index).url;
        }
        return "";
    }

    private static String getPublishDt(long publishDt) {
        // Every entity branch formats its date through this one call, so all rows share one date
        // style.
        return OperationUtils.getNewsPublishDt(publishDt);
    }

    /**
     * An article counts as read when at least one News row with its contentId exists. An empty
     * contentId is never looked up and reads as false.
     */
    private static boolean isRead(String contentId) {
        boolean isRead = false;
        if (!TextUtils.isEmpty(contentId)) {
            List<News> newsList = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (null != newsList && !newsList.isEmpty()) {
                isRead = true;
            }
        }
        return isRead;
    }

    /**
     * Records a read. The first matching News row gets a fresh readTime; otherwise a new row is
     * inserted with the contentId and the current time. An empty contentId writes nothing, so such
     * an article never shows as read.
     */
    private static void setRead(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            List<News> newsList = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (null != newsList && !newsList.isEmpty()) {
                News news = newsList.get(0);
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().updateNews(news);
            } else {
                News news = new News();
                news.contentId = contentId;
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().insertNews(news);
            }
        }
    }

    /**
     * Returns the current date with hour, minute and second set to zero, in the device's default
     * time zone.
     */
    private static Date getTodayDate() {
        Calendar todayCal = Calendar.getInstance();
        todayCal.set(todayCal.get(Calendar.YEAR),
                todayCal.get(Calendar.MONTH),
                todayCal.get(
                        Calendar.DAY_OF_MONTH), 0, 0, 0);
        return todayCal.getTime();
    }

    /**
     * Shifts a date by dateValue days, with negative values going back. Calendar carries into
     * month and year, so adding 1 to January 31 gives February 1.
     */
    private static Date getCalculateDate(Date calculateDate, int dateValue) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(calculateDate);
        mCalendar.add(Calendar.DAY_OF_MONTH, dateValue);
        return mCalendar.getTime();
    }

    /**
     * Treats duration as whole seconds and renders minutes:seconds with the seconds padded to two
     * digits. For example, 125 gives "2:05" and 600 gives "10:00". Minutes are not split into
     * hours, so 3725 gives "62:05".
     */
    private static String getVideoTime(long duration) {
        long minutes = duration / 60L;
        long seconds = duration - (minutes * 60L);
        return seconds < 10L ? minutes + ":0" + seconds : minutes + ":" + seconds;
    }

    /**
     * Builds the title in priority order. A non-empty highlighted title wins. Otherwise a
     * non-empty tag is joined to the title with a space and drawn as an image span. Otherwise the
     * plain title is used.
     */
    protected static Spanned createTitle(String tag, String title, String highTitle) {
        if (!TextUtils.isEmpty(highTitle)) {
            // Rewriting em as font tags makes Html.fromHtml colour the marked words instead of
            // italicising them. The rest of the markup is parsed as HTML.
            return Html.fromHtml(highTitle.replaceAll("<em>", "<font color='#E60012'>").replaceAll("</em>", "</font>"));
        } else if (!TextUtils.isEmpty(tag)) {
            String totalTitle = tag + " " + title;
            SpannableString styledText = new SpannableString(totalTitle);
            // The span covers only the tag characters, from 0 to tag.length(). For tag "AB" and
            // title "X" the text is "AB X" and the span is [0, 2), so the space stays as a gap
            // before the title.
            styledText.setSpan(new VerticalImageSpan(BaseDailyApplication.getContext(), tag, R.mipmap.bg_recommend_title_tag), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return styledText;
        } else {
            return new SpannableString(title);
        }
    }

    /**
     * Sets up the footer shared by all article rows. isAllLast is checked first and shows a
     * transparent divider plus bottom padding. Otherwise isLast hides the divider and shows the
     * more segment. Otherwise a divider in the FFF0F0F0 colour is shown. Each branch sets all
     * three visibilities because rows are recycled and would otherwise keep the previous item's
     * state.
     */
    protected static void CommonRecommend(BaseViewHolder holder, RecommendArticleCommonEntity entity) {
        View articleSegment = (View) holder.getView(R.id.articleSegment);
        LinearLayout articleMoreSegment = (LinearLayout) holder.getView(R.id.articleMoreSegment);
        TextView articleMoreTv = (TextView) holder.getView(R.id.articleMoreTv);
        View articleSegmentPadding = (View) holder.getView(R.id.articleSegmentPadding);
        if (entity.isAllLast) {
            articleSegment.setBackgroundColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.transparent));
            articleSegment.setVisibility(View.VISIBLE);
            articleMoreSegment.setVisibility(View.GONE);
            articleSegmentPadding.setVisibility(View.VISIBLE);
        } else if (entity.isLast) {
            articleSegment.setVisibility(View.GONE);
            articleMoreSegment.setVisibility(View.VISIBLE);
            articleSegmentPadding.setVisibility(View.GONE);
        } else {
            articleSegment.setBackgroundColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.FFF0F0F0));
            articleSegment.setVisibility(View.VISIBLE);
            articleMoreSegment.setVisibility(View.GONE);
            articleSegmentPadding.setVisibility(View.GONE);
        }
        // Each bind installs a fresh listener, so the closure always refers to the entity bound
        // now. The event is chosen in this order: isSkipAcademic first, then isAcademic with a
        // channelId, otherwise a tab switch. The tab switch prefers newsChannelId over channelId.
        // When the id needed is empty, nothing is posted.
        articleMoreTv.setOnClickListener(v -> {
            // Drops taps that KeyBoardUtils reports as too soon after the previous one, so a
            // double tap acts once. The same guard opens every click handler below.
            if (KeyBoardUtils.isFastDoubleClick()) {
                return;
            }
            if (entity.isSkipAcademic) {
                EventBus.getDefault().post(new SkipAcademicEvent());
            } else if (entity.isAcademic) {
                if (!TextUtils.isEmpty(entity.channelId)) {
                    SwitchAcademicTabEvent event = new SwitchAcademicTabEvent();
                    event.channelId = entity.channelId;
                    EventBus.getDefault().post(event);
                }
            } else {
                if (!TextUtils.isEmpty(entity.newsChannelId)) {
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.channelId = entity.newsChannelId;
                    EventBus.getDefault().post(event);
                } else if (!TextUtils.isEmpty(entity.channelId)) {
                    SwitchTabEvent event = new SwitchTabEvent();
                    event.channelId = entity.channelId;
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * Joins source tag, source, date and comment count into one line. For example, sourceTag "T",
     * original "S", publishDt "P" and commentCount "3" give "T S", a space, "P", a space, then a
     * space, "3" and the count suffix. Empty parts drop their text but keep the separating spaces
     * of the format.
     */
    @NotNull
    private static CharSequence createDesc(RecommendArticleCommonEntity entity) {
        String totalDesc = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                (TextUtils.isEmpty(entity.original) ? "" : entity.original), entity.publishDt, TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");
        // Without a source tag the plain String is returned, and the TextView's own style applies
        // to the whole line.
        if (TextUtils.isEmpty(entity.sourceTag)) {
            return totalDesc;
        }
        SpannableString descSpannableString = new SpannableString(totalDesc);
        // The highlight style covers the tag, [0, sourceTag.length()). The normal style starts one
        // character later to skip the space written after the tag, so for tag "T" it covers [2,
        // end).
        descSpannableString.setSpan(new TextAppearanceSpan(BaseDailyApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        descSpannableString.setSpan(new TextAppearanceSpan(BaseDailyApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, totalDesc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return descSpannableString;
    }


    /**
     * Binds the top banner row from its list of BannerBean. Exactly one banner shows a static
     * image with its title; any other count, zero included, takes the carousel branch. A tap on a
     * banner of type 0 opens the detail screen, type 1 opens its link when that link is non-empty,
     * and other types do nothing.
     */
    public static class MainHomeRecommendTopBannerItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendTopBannerEntity> {

        /**
         * These view fields are read again from the holder on every convert, so they point at the
         * most recently bound row.
         */
        private ConvenientBannerFixed topBanner;
        private FrameLayout topBannerFl;
        private SimpleDraweeView topBannerImg;
        private TextView topBannerTitleTv;

        public MainHomeRecommendTopBannerItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, RecommendTopBannerEntity entity, int position, boolean isLoadMore) {
            topBanner = (ConvenientBannerFixed) holder.getView(R.id.topBanner);
            topBannerFl = (FrameLayout) holder.getView(R.id.topBannerFl);
            topBannerImg = (SimpleDraweeView) holder.getView(R.id.topBannerImg);
            topBannerTitleTv = (TextView) holder.getView(R.id.topBannerTitleTv);
            // Both containers get their visibility in each branch, so a recycled row never shows
            // the static image and the carousel together.
            if (entity.bannerUrlImgs.size() == 1) {
                topBanner.setVisibility(View.GONE);
                topBannerFl.setVisibility(View.VISIBLE);
                BannerBean bannerBean = entity.bannerUrlImgs.get(0);
                topBannerImg.setImageURI(bannerBean.imageUrl);
                topBannerTitleTv.setText(bannerBean.bannerTitle);
                topBannerFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (KeyBoardUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Reads the single banner again at tap time from the bound entity instead
                        // of using the one read during binding.
                        BannerBean bannerBean = entity.bannerUrlImgs.get(0);
                        if (null != bannerBean) {
                            if (0 == bannerBean.type) {    /**文章*/
                                Navigater.gotoDetailActivity(bannerBean.contentType, bannerBean.sourceUrl, bannerBean.contentId);
                            } else if (1 == bannerBean.type) {        /**链接*/
                                if (!TextUtils.isEmpty(bannerBean.link)) {
                                    Navigater.gotoWeb(bannerBean.link);
                                }
                            }
                        }
                    }
                });
            } else {
                topBanner.setVisibility(View.VISIBLE);
                topBannerFl.setVisibility(View.GONE);
                // Every bind hands the whole banner list to the carousel. NetImageHolderView fills
                // each page from one BannerBean, inflated from the layout returned by getLayoutId.
                topBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_recommend_img_no_radus;
                    }
                }, entity.bannerUrlImgs)
                        .setPageIndicator(new int[]{R.mipmap.main_home_top_banner_indicator, R.mipmap.main_home_top_banner_indicator_focused})
                        .setPageIndicatorAlign(ConvenientBannerFixed.PageIndicatorAlign.ALIGN_PARENT_LEFT)
                        .setPointViewVisible(true)
                        .startTurning()
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (KeyBoardUtils.isFastDoubleClick()) {
                                    return;
                                }
                                if (null != entity.bannerUrlImgs && !entity.bannerUrlImgs.isEmpty()) {
                                    // position indexes bannerUrlImgs directly, so the carousel
                                    // pages must follow list order.
                                    BannerBean bannerBean = entity.bannerUrlImgs.get(position);
                                    if (null != bannerBean) {
                                        if (0 == bannerBean.type) {
                                            Navigater.gotoDetailActivity(bannerBean.contentType, bannerBean.sourceUrl, bannerBean.contentId);
                                        } else if (1 == bannerBean.type) {
                                            if (!TextUtils.isEmpty(bannerBean.link)) {
                                                Navigater.gotoWeb(bannerBean.link);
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
     * Carousel page holder. initView caches the image and title views once per page view, and
     * updateUI then only copies one BannerBean's image url and title into them.
     */
    protected static class NetImageHolderView extends Holder<BannerBean> {
        private SimpleDraweeView topBannerImg;
        private TextView topBannerTitleTv;

        public NetImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            topBannerImg = itemView.findViewById(R.id.topBannerImg);
            topBannerTitleTv = itemView.findViewById(R.id.topBannerTitleTv);
        }

        @Override
        public void updateUI(BannerBean data) {
            topBannerImg.setImageURI(data.imageUrl);
            topBannerTitleTv.setText(data.bannerTitle);
        }
    }


    /**
     * Binds an article row with one image. Title, description and footer come from the outer class
     * helpers, and a tap records the read and opens the detail screen.
     */
    public static class MainHomeRecommendArticleOneStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleOneStyleEntity> {

        private TextView articleTitleTv;
        private SimpleDraweeView articleImg;
        private TextView articleDescTv;
        private LinearLayout articleLl;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleOneStyleItem(BaseDailyRecyclerAdapter baseDailyRecyclerAdapter) {
            super(baseDailyRecyclerAdapter);
            adapter = baseDailyRecyclerAdapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleOneStyleEntity entity, int position, boolean isLoadMore) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(entity.titleTag, entity.titleName, entity.hightTitle));
            // Selected state carries the isRead value computed when the entity was built. The
            // click handler sets the same state to true.
            articleTitleTv.setSelected(entity.isRead);
            articleImg = (SimpleDraweeView) holder.getView(R.id.articleImg);
            articleImg.setImageURI(entity.imgUrl);
            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            // createDesc may return a plain String or a SpannableString. Both are accepted here.
            articleDescTv.setText(createDesc(entity), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, entity);

            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Fetches the title from the captured holder rather than the field, because
                    // later convert calls overwrite the field with other rows' views. The title is
                    // marked selected and the read record stored before navigating, so the row
                    // already looks read.
                    TextView articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
                    articleTitleTv.setSelected(true);
                    setRead(entity.contentId);
                    Navigater.gotoDetailActivity(entity.contentType, entity.sourceUrl, entity.contentId);
                }
            });
        }

    }

    /**
     * Same flow as the one-image row, but with three image slots. A slot shows the empty url when
     * the article has fewer pictures.
     */
    public static class MainHomeRecommendArticleTwoStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleTwoStyleEntity> {

        private TextView articleTitleTv;
        private SimpleDraweeView articleOneImg;
        private SimpleDraweeView articleTwoImg;
        private SimpleDraweeView articleThreeImg;
        private TextView articleDescTv;
        private LinearLayout articleLl;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleTwoStyleItem(BaseDailyRecyclerAdapter baseDailyRecyclerAdapter) {
            super(baseDailyRecyclerAdapter);
            adapter = baseDailyRecyclerAdapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleTwoStyleEntity entity, int position, boolean isLoadMore) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(entity.titleTag, entity.titleName, entity.hightTitle));
            // Read state is shown the same way as in the other text article rows.
            articleTitleTv.setSelected(entity.isRead);
            articleOneImg = (SimpleDraweeView) holder.getView(R.id.articleOneImg);
            articleOneImg.setImageURI(entity.oneImgUrl);
            articleTwoImg = (SimpleDraweeView) holder.getView(R.id.articleTwoImg);
            articleTwoImg.setImageURI(entity.twoImgUrl);
            articleThreeImg = (SimpleDraweeView) holder.getView(R.id.articleThreeImg);
            articleThreeImg.setImageURI(entity.threeImgUrl);
            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleDescTv.setText(createDesc(entity), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, entity);

            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // As in the one-image row, the title view comes from the captured holder. The
                    // read state is set and stored before the detail screen opens.
                    TextView articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
                    articleTitleTv.setSelected(true);
                    setRead(entity.contentId);
                    Navigater.gotoDetailActivity(entity.contentType, entity.sourceUrl, entity.contentId);
                }
            });
        }
    }

    /**
     * Binds a text-only article row with title, description and footer. It has the same read
     * marking on tap as the image rows.
     */
    public static class MainHomeRecommendArticleThreeStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleThreeStyleEntity> {

        private TextView articleTitleTv;
        private TextView articleDescTv;
        private LinearLayout articleLl;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleThreeStyleItem(BaseDailyRecyclerAdapter baseDailyRecyclerAdapter) {
            super(baseDailyRecyclerAdapter);
            adapter = baseDailyRecyclerAdapter;
        }

        @Override
        public void convert(final BaseViewHolder holder, final RecommendArticleThreeStyleEntity entity, int position, boolean isLoadMore) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(entity.titleTag, entity.titleName, entity.hightTitle));
            articleTitleTv.setSelected(entity.isRead);
            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleDescTv.setText(createDesc(entity), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, entity);

            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The title view is taken from the holder captured for this row, so the
                    // selection lands on the tapped row and not on the last bound one.
                    TextView articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
                    articleTitleTv.setSelected(true);
                    setRead(entity.contentId);
                    Navigater.gotoDetailActivity(entity.contentType, entity.sourceUrl, entity.contentId);
                }
            });
        }
    }

    /**
     * Binds a video or live row. Unlike the other article rows, it neither shows nor stores read
     * state; a tap only opens the detail screen.
     */
    public static class MainHomeRecommendArticleFourStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleFourStyleEntity> {

        private TextView articleTitleTv;
        private FrameLayout articleVideoFl;
        private SimpleDraweeView articleVideoImg;
        private ImageView articleVideoSwitchImg;
        private TextView articleVideoTimeTv;
        private LinearLayout articleVideoTypeLl;
        private ImageView articleVideoTypeImg;
        private TextView articleVideoTypeTv;
        private TextView articleDescTv;
        private LinearLayout articleLl;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleFourStyleItem(BaseDailyRecyclerAdapter baseDailyRecyclerAdapter) {
            super(baseDailyRecyclerAdapter);
            adapter = baseDailyRecyclerAdapter;
        }

        @Override
        public void convert(BaseViewHolder holder, final RecommendArticleFourStyleEntity entity, int position, boolean isLoadMore) {
            articleLl = (LinearLayout) holder.getView(R.id.articleLl);
            articleTitleTv = (TextView) holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(createTitle(entity.titleTag, entity.titleName, entity.hightTitle));
            articleVideoFl = (FrameLayout) holder.getView(R.id.articleVideoFl);
            articleVideoImg = (SimpleDraweeView) holder.getView(R.id.articleVideoImg);
            articleVideoImg.setImageURI(entity.videoImgUrl);
            articleVideoSwitchImg = (ImageView) holder.getView(R.id.articleVideoSwitchImg);
            articleVideoTimeTv = (TextView) holder.getView(R.id.articleVideoTimeTv);
            articleDescTv = (TextView) holder.getView(R.id.articleDescTv);
            articleVideoTypeLl = (LinearLayout) holder.getView(R.id.articleVideoTypeLl);
            articleVideoTypeImg = (ImageView) holder.getView(R.id.articleVideoTypeImg);
            articleVideoTypeTv = (TextView) holder.getView(R.id.articleVideoTypeTv);
            // Live rows swap the play icon, duration and description for a status icon and a
            // participant count; plain video rows do the reverse. Both branches set every one of
            // these visibilities for recycled views.
            if (entity.isLive) {
                articleVideoTypeLl.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the play icon's space in the layout.
                articleVideoSwitchImg.setVisibility(View.INVISIBLE);
                articleVideoTimeTv.setVisibility(View.GONE);
                articleDescTv.setVisibility(View.GONE);
                // States 0, 1 and 2 each pick an icon. Any other state leaves whatever icon the
                // recycled view already had.
                if (entity.liveState == 0) {
                    articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_prepare);
                } else if (entity.liveState == 1) {
                    articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_live);
                } else if (entity.liveState == 2) {
                    articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_review);
                }
                // A count of zero or less hides the count text. A positive count is formatted with
                // the fixed CHINA locale, so 25 prints as "25" before the suffix.
                if (entity.livePeopleCount > 0) {
                    articleVideoTypeTv.setVisibility(View.VISIBLE);
                    String strLvChatCount = String.format(Locale.CHINA, "%d人参与", entity.livePeopleCount);
                    articleVideoTypeTv.setText(strLvChatCount);
                } else {
                    articleVideoTypeTv.setVisibility(View.GONE);
                }
            } else {
                articleVideoTypeLl.setVisibility(View.GONE);
                articleVideoSwitchImg.setVisibility(View.VISIBLE);
                articleVideoTimeTv.setVisibility(View.VISIBLE);
                articleDescTv.setVisibility(View.VISIBLE);
                articleVideoTimeTv.setText(entity.videoTime);
            }
            // Filled in both branches. For live rows the text is set but stays hidden.
            articleDescTv.setText(createDesc(entity), TextView.BufferType.SPANNABLE);

            CommonRecommend(holder, entity);

            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(entity.contentType, entity.sourceUrl, entity.contentId);
                }
            });

        }
    }

}
