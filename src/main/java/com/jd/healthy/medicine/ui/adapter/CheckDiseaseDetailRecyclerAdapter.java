/*
 * Turns disease-detail content into typed rows for a RecyclerView and draws each row. The static
 * factories read an ArticleBean's content type and appStyle, pick a matching entity class, and
 * copy the fields it needs, including image URLs, formatted dates and comment counts. The caller
 * adds those entities, with the header, content and help entities, to the list handed to the
 * constructor. The base adapter uses each entity's item type to choose the layout and holder class
 * registered in the constructor. Each holder's convert then fills its views, sets the divider or
 * "more" footer from isLast, and sets click listeners that navigate or post an EventBus event. The
 * article holders build their grey meta line through the createDesc overloads.
 */
package com.jd.healthy.medicine.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.PictureBean;
import cn.britenor.kernel.provider.model.VideoBean;
import cn.britenor.library.core.BaseApplication;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.event.GetLinkEvent;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailAnswerOneStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailAnswerThreeStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailAnswerTwoStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailArticleLiveStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailArticleOneStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailArticleThreeStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailArticleTwoStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailArticleVideoStyleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailContentEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailHelpEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailItemTitleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailTitleEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no state of its own beyond what the base adapter holds. Per-row behaviour lives in the
 * nested holder classes, and the static helpers work without an adapter instance.
 */
public class CheckDiseaseDetailRecyclerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item-type codes. Each one must be unique because it selects both a layout and a holder
     * class. Codes 1 to 4 pair with the title, content, help and item-title holders, 5 to 7 with
     * the three answer holders, and 8 to 12 with the article, live and video holders.
     */
    public static final int TYPE_DETAIL_TITLE = 1;
    public static final int TYPE_DETAIL_CONTENT = 2;
    public static final int TYPE_DETAIL_HELP = 3;
    public static final int TYPE_DETAIL_ITEM_TITLE = 4;
    public static final int TYPE_DETAIL_ANSWER_ONE_STYLE_ITEM = 5;
    public static final int TYPE_DETAIL_ANSWER_TWO_STYLE_ITEM = 6;
    public static final int TYPE_DETAIL_ANSWER_THREE_STYLE_ITEM = 7;
    public static final int TYPE_DETAIL_ARTICLE_ONE_STYLE_ITEM = 8;
    public static final int TYPE_DETAIL_ARTICLE_TWO_STYLE_ITEM = 9;
    public static final int TYPE_DETAIL_ARTICLE_THREE_STYLE_ITEM = 10;
    public static final int TYPE_DETAIL_ARTICLE_LIVE_STYLE_ITEM = 11;
    public static final int TYPE_DETAIL_ARTICLE_VIDEO_STYLE_ITEM = 12;

    /**
     * The data list goes straight to the base adapter. Each type code is then registered once with
     * its layout and holder class, so a row whose entity reports an unregistered type has no
     * holder here to bind it.
     */
    public CheckDiseaseDetailRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);

        // Each registration ties one code to one layout resource and one holder class; adding a
        // new row type means a new constant, a new entity and a new line here.
        addItemType(TYPE_DETAIL_TITLE, R.layout.item_check_disease_detail_title, CheckDiseaseDetailTitleItem.class);
        addItemType(TYPE_DETAIL_CONTENT, R.layout.item_check_disease_detail_content, CheckDiseaseDetailContentItem.class);
        addItemType(TYPE_DETAIL_HELP, R.layout.item_check_disease_detail_help, CheckDiseaseDetailHelpItem.class);
        addItemType(TYPE_DETAIL_ITEM_TITLE, R.layout.item_check_disease_detail_item_title, CheckDiseaseDetailItemTitleItem.class);
        addItemType(TYPE_DETAIL_ANSWER_ONE_STYLE_ITEM, R.layout.item_check_disease_detail_answer_style01, CheckDiseaseDetailAnswerOneStyleItem.class);
        addItemType(TYPE_DETAIL_ANSWER_TWO_STYLE_ITEM, R.layout.item_check_disease_detail_answer_style02, CheckDiseaseDetailAnswerTwoStyleItem.class);
        addItemType(TYPE_DETAIL_ANSWER_THREE_STYLE_ITEM, R.layout.item_check_disease_detail_answer_style03, CheckDiseaseDetailAnswerThreeStyleItem.class);
        addItemType(TYPE_DETAIL_ARTICLE_ONE_STYLE_ITEM, R.layout.item_check_disease_detail_article_style01, CheckDiseaseDetailArticleOneStyleItem.class);
        addItemType(TYPE_DETAIL_ARTICLE_TWO_STYLE_ITEM, R.layout.item_check_disease_detail_article_style02, CheckDiseaseDetailArticleTwoStyleItem.class);
        addItemType(TYPE_DETAIL_ARTICLE_THREE_STYLE_ITEM, R.layout.item_check_disease_detail_article_style03, CheckDiseaseDetailArticleThreeStyleItem.class);
        addItemType(TYPE_DETAIL_ARTICLE_LIVE_STYLE_ITEM, R.layout.item_check_disease_detail_article_live, CheckDiseaseDetailArticleLiveItem.class);
        addItemType(TYPE_DETAIL_ARTICLE_VIDEO_STYLE_ITEM, R.layout.item_check_disease_detail_article_video, CheckDiseaseDetailArticleVideoItem.class);
    }


    /**
     * The entity decides its own row type, so the value it returns must be one of the codes
     * registered in the constructor.
     */
    @Override
    protected int getViewType(MultiItemEntity multiItemEntity) {
        return multiItemEntity.getItemType();
    }

    /**
     * The key depends only on the type: every entity of type 8 yields "8_", whatever its content
     * id.
     */
    @Override
    protected String getItemKey(MultiItemEntity multiItemEntity) {
        return multiItemEntity.getItemType() + "_";
    }

    /**
     * Content types 1 and 7 are supported when their appStyle is 0, 2 or 4;
     * other content types are supported only for 6 and 10.
     */
    public static boolean isSupportArticleStyle(ArticleBean entity) {
        // A null bean is never supported and yields false rather than an exception.
        if (entity != null) {
            boolean isSupport;
            // For content types 1 and 7 only appStyle decides: contentType 7 with appStyle 2 is
            // supported, while appStyle 1 is not.
            if (entity.contentType == 1 || entity.contentType == 7) {
                 isSupport = (entity.appStyle == 0 || entity.appStyle == 2 || entity.appStyle == 4);
            } else {
                // Other content types ignore appStyle entirely: contentType 6 with appStyle 3 is
                // still supported, and contentType 5 with appStyle 0 is not.
                isSupport = entity.getContentType() == 6 || entity.getContentType() == 10;
            }

            return isSupport;
        }

        return false;
    }


    /**
     * Picks the answer entity class from appStyle alone and never looks at the content type.
     * appStyle 0 gives the text-only three-style entity, 2 gives the one-image one-style entity,
     * and 4 gives the three-image two-style entity. A null item or any other appStyle returns
     * null, so callers must skip null results before adding them to the list.
     */
    public static MultiItemEntity createDetailAnswerStyleEntity(int diseaseId, ArticleBean item, boolean isLast) {
        if (item == null) {
            return null;
        }
        // appStyle 0 keeps the introduction but carries no image URL.
        if (item.appStyle == 0) {
            DetailAnswerThreeStyleEntity entity = new DetailAnswerThreeStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            entity.describe = item.introduction;
            // The count becomes text here once, so the holders only have to wrap it with the
            // suffix when they bind.
            entity.browsingCount = String.valueOf(item.browsingCount);
            entity.isLast = isLast;
            return entity;
        } else if (item.appStyle == 2) {
            DetailAnswerOneStyleEntity entity = new DetailAnswerOneStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            entity.describe = item.introduction;
            entity.browsingCount = String.valueOf(item.browsingCount);
            // Takes the first abridged picture. With no pictures, the URL is an empty string
            // rather than null.
            entity.imgUrl = getImageUrl(item.abridgePictures, 0);
            entity.isLast = isLast;
            return entity;
        } else if (item.appStyle == 4) {
            DetailAnswerTwoStyleEntity entity = new DetailAnswerTwoStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            // Indexes 0 to 2 fill the three slots in order. With only two pictures, threeImgUrl
            // becomes "" and the third image view is given an empty URI.
            entity.oneImgUrl = getImageUrl(item.abridgePictures, 0);
            entity.twoImgUrl = getImageUrl(item.abridgePictures, 1);
            entity.threeImgUrl = getImageUrl(item.abridgePictures, 2);
            entity.browsingCount = String.valueOf(item.browsingCount);
            entity.isLast = isLast;
            return entity;
        }
        // Reached for any appStyle other than 0, 2 or 4, for example 1.
        return null;
    }

    /**
     * Content type is tested before appStyle, so video (6) and live (10) items always get their
     * own entities whatever their appStyle. For example, contentType 6 with appStyle 2 becomes a
     * video entity, not a one-style article. Only the remaining content types fall through to the
     * appStyle branches, and a null item returns null.
     */
    public static MultiItemEntity createDetailArticleStyleEntity(int diseaseId, ArticleBean item, boolean isLast) {
        if (item == null) {
            return null;
        }
        if (item.getContentType() == 6) {
            DetailArticleVideoStyleEntity entity = new DetailArticleVideoStyleEntity();
            entity.diseaseId = diseaseId;
            entity.titleName = item.title;
            entity.original = item.source;
            entity.publishDt = getPublishDt(item.publishDt);
            entity.setCover(getImageUrl(item.getAbridgePictures(), 0));
            // This branch expects getVideos() to hold at least one element whose runtime type is
            // VideoBean; only the first video's duration is kept.
            entity.setDuration(((VideoBean) item.getVideos().get(0)).getDuration());
            // The content type is stored so the video holder can pass it to the detail screen
            // instead of a fixed value.
            entity.setContentType(item.getContentType());
            entity.contentId = item.contentId;
            entity.setSourceTag(item.sourceTag);
            // The raw count passes through OperationUtils; the holders treat an empty result as
            // "no comment count" and leave the suffix out.
            entity.commentCount = OperationUtils.getCommentCount(item.commentCount);
            entity.isLast = isLast;
            return entity;
        } else if (item.getContentType() == 10) {//直播
            DetailArticleLiveStyleEntity entity = new DetailArticleLiveStyleEntity();
            entity.diseaseId = diseaseId;
            entity.titleName = item.title;
            entity.original = item.source;
            entity.publishDt = getPublishDt(item.publishDt);
            entity.setCover(getImageUrl(item.getAbridgePictures(), 0));
            entity.contentId = item.contentId;
            entity.isLast = isLast;
            // The stored state later picks the status icon in the live holder: 0, 1 and 2 each map
            // to a different drawable.
            entity.setState(item.getLive().state);
            entity.commentCount = OperationUtils.getCommentCount(item.commentCount);
            entity.setContentType(item.getContentType());
            entity.setSourceTag(item.sourceTag);
            entity.setInvolvementCount(item.getLive().involvementCount);
            return entity;
        } else if (item.appStyle == 0) {
            DetailArticleThreeStyleEntity entity = new DetailArticleThreeStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            entity.original = item.source;
            entity.publishDt = getPublishDt(item.publishDt);
            entity.commentCount = OperationUtils.getCommentCount(item.commentCount);
            entity.isLast = isLast;
            entity.setSourceTag(item.sourceTag);
            return entity;
        } else if (item.appStyle == 2) {
            DetailArticleOneStyleEntity entity = new DetailArticleOneStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            entity.original = item.source;
            entity.publishDt = getPublishDt(item.publishDt);
            entity.commentCount = OperationUtils.getCommentCount(item.commentCount);
            entity.imgUrl = getImageUrl(item.abridgePictures, 0);
            entity.isLast = isLast;
            entity.setSourceTag(item.sourceTag);
            return entity;
        } else if (item.appStyle == 4) {
            DetailArticleTwoStyleEntity entity = new DetailArticleTwoStyleEntity();
            entity.diseaseId = diseaseId;
            entity.contentId = item.contentId; //内容id
            entity.titleName = item.title;
            entity.original = item.source;
            entity.publishDt = getPublishDt(item.publishDt);
            entity.commentCount = OperationUtils.getCommentCount(item.commentCount);
            entity.oneImgUrl = getImageUrl(item.abridgePictures, 0);
            entity.twoImgUrl = getImageUrl(item.abridgePictures, 1);
            entity.threeImgUrl = getImageUrl(item.abridgePictures, 2);
            entity.isLast = isLast;
            entity.setSourceTag(item.sourceTag);
            return entity;
        }
        // Reached for a non-video, non-live item whose appStyle is not 0, 2 or 4.
        return null;
    }

    /**
     * Returns the URL at index, or "" when the list is null, empty or too short. For example, with
     * two pictures, index 1 returns the second URL, while index 2 fails the size check (2 - 1 >= 2
     * is false) and returns "".
     */
    private static String getImageUrl(List<PictureBean> pictures, int index) {
        return pictures != null && !pictures.isEmpty()
                && pictures.size() - 1 >= index ? pictures.get(index).url : "";
    }

    /**
     * Date formatting is delegated entirely to OperationUtils, so every entity type shows publish
     * times in the same form.
     */
    private static String getPublishDt(long publishDt) {
        return OperationUtils.getNewsPublishDt(publishDt);
    }

    private static Date getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);

        return calendar.getTime();
    }

    private static Date getCalculateDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);

        return calendar.getTime();
    }


    /**
     * Binds the title row, which shows only the disease name.
     */
    public static class CheckDiseaseDetailTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailTitleEntity> {
        private TextView titleNameTv;

        public CheckDiseaseDetailTitleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailTitleEntity data, int position, boolean isScrolling) {
            // Views are looked up on every bind. The field only caches the view from the last
            // bind, so it must not be read outside convert.
            titleNameTv = holder.getView(R.id.titleNameTv);
            titleNameTv.setText(data.diseaseName);
        }
    }

    /**
     * Binds the introduction row and its "more" link to the full disease introduction.
     */
    public static class CheckDiseaseDetailContentItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailContentEntity> {
        private TextView detailTv;
        private TextView moreTv;

        public CheckDiseaseDetailContentItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailContentEntity data, int position, boolean isScrolling) {
            detailTv = holder.getView(R.id.detailTv);
            moreTv = holder.getView(R.id.moreTv);

            detailTv.setText(data.introduction);
            // The listener is replaced on every bind so its closure captures the entity now shown.
            // A recycled view therefore never opens the disease it displayed before.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that KeyBoardUtils reports as too close to a previous one are
                    // dropped, which stops a double tap from opening the screen twice.
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Both the id and the name come from the entity, so the introduction screen
                    // can be opened without another lookup.
                    Navigater.gotoIntroDiseaseDetail(data.diseaseId, data.diseaseName);
                }
            });
        }
    }

    /**
     * Binds the help row. Neither tap navigates directly; each one posts a GetLinkEvent on the
     * default EventBus and leaves the work to whatever subscribes to it.
     */
    public static class CheckDiseaseDetailHelpItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailHelpEntity> {
        private RelativeLayout docterHelpRl;
        private RelativeLayout hospitalHelpRl;

        public CheckDiseaseDetailHelpItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailHelpEntity data, int position, boolean isScrolling) {
            docterHelpRl = holder.getView(R.id.docterHelpRl);
            hospitalHelpRl = holder.getView(R.id.hospitalHelpRl);

            // The doctor area posts type 1.
            docterHelpRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // A fresh event is built per click, so subscribers never share a mutable
                    // instance. It carries the entity's disease object unchanged.
                    GetLinkEvent event = new GetLinkEvent();
                    event.disease = data.disease;
                    event.type = 1;
                    EventBus.getDefault().post(event);
                }
            });
            // The hospital area posts the same event with type 2, the only difference from the
            // doctor handler.
            hospitalHelpRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    GetLinkEvent event = new GetLinkEvent();
                    event.disease = data.disease;
                    event.type = 2;
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * Binds a section heading row from the entity's title name.
     */
    public static class CheckDiseaseDetailItemTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailItemTitleEntity> {
        private TextView titleNameTv;

        public CheckDiseaseDetailItemTitleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailItemTitleEntity data, int position, boolean isScrolling) {
            titleNameTv = holder.getView(R.id.titleNameTv);
            titleNameTv.setText(data.titleName);
        }
    }

    /**
     * Binds the answer row that has one image, a description and a browsing count; its entity
     * comes from appStyle 2.
     */
    public static class CheckDiseaseDetailAnswerOneStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailAnswerOneStyleEntity> {
        private TextView answerTitleTv;
        private TextView answerDetailTv;
        private SimpleDraweeView answerImg;
        private TextView answerSeenTv;
        private View answerSegment;
        private LinearLayout answerMoreSegment;
        private TextView answerMoreTv;
        private LinearLayout answerLl;

        public CheckDiseaseDetailAnswerOneStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailAnswerOneStyleEntity data, int position, boolean isScrolling) {
            // Tapping anywhere in the row opens the detail screen with a fixed first argument of 1
            // and the entity's content id. All three answer holders and the three plain article
            // holders pass 1 here.
            answerLl = holder.getView(R.id.answerLl);
            answerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            answerTitleTv = holder.getView(R.id.answerTitleTv);
            answerTitleTv.setText(data.titleName);
            answerImg = holder.getView(R.id.answerImg);
            // When the bean had no pictures, the URL is "" (see getImageUrl), not null.
            answerImg.setImageURI(data.imgUrl);
            answerDetailTv = holder.getView(R.id.answerDetailTv);
            answerDetailTv.setText(data.describe);
            answerSeenTv = holder.getView(R.id.answerSeenTv);
            // Wraps the browsing count that the factory already converted to text; the format call
            // adds only the suffix.
            answerSeenTv.setText(String.format(Locale.CHINA, "%s人看过", data.browsingCount));
            answerSegment = holder.getView(R.id.answerSegment);
            answerMoreSegment = holder.getView(R.id.answerMoreSegment);
            answerMoreTv = holder.getView(R.id.answerMoreTv);
            // The last row in a group hides its divider and shows the "more" footer. Both branches
            // set both views because recycled rows keep whatever visibility they were given last.
            if (data.isLast) {
                answerSegment.setVisibility(View.GONE);
                answerMoreSegment.setVisibility(View.VISIBLE);
            } else {
                answerSegment.setVisibility(View.VISIBLE);
                answerMoreSegment.setVisibility(View.GONE);
            }
            answerMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Answer rows open the disease article list with 1 as the second argument;
                    // article, live and video rows pass 2.
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 1);
                }
            });
        }
    }

    /**
     * Binds the answer row with three images and no description; its entity comes from appStyle 4.
     */
    public static class CheckDiseaseDetailAnswerTwoStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailAnswerTwoStyleEntity> {
        private TextView answerTitleTv;
        private SimpleDraweeView answerOneImg;
        private SimpleDraweeView answerTwoImg;
        private SimpleDraweeView answerThreeImg;
        private TextView answerSeenTv;
        private View answerSegment;
        private LinearLayout answerMoreSegment;
        private TextView answerMoreTv;
        private LinearLayout answerLl;

        public CheckDiseaseDetailAnswerTwoStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailAnswerTwoStyleEntity data, int position, boolean isScrolling) {
            answerLl = holder.getView(R.id.answerLl);
            answerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            answerTitleTv = holder.getView(R.id.answerTitleTv);
            answerTitleTv.setText(data.titleName);
            answerOneImg = holder.getView(R.id.answerOneImg);
            // The three image views are filled in index order. Missing pictures arrive as "", so a
            // row built from a single picture shows only the first image.
            answerOneImg.setImageURI(data.oneImgUrl);
            answerTwoImg = holder.getView(R.id.answerTwoImg);
            answerTwoImg.setImageURI(data.twoImgUrl);
            answerThreeImg = holder.getView(R.id.answerThreeImg);
            answerThreeImg.setImageURI(data.threeImgUrl);
            answerSeenTv = holder.getView(R.id.answerSeenTv);
            answerSeenTv.setText(String.format(Locale.CHINA, "%s人看过", data.browsingCount));
            answerSegment = holder.getView(R.id.answerSegment);
            answerMoreSegment = holder.getView(R.id.answerMoreSegment);
            answerMoreTv = holder.getView(R.id.answerMoreTv);
            if (data.isLast) {
                answerSegment.setVisibility(View.GONE);
                answerMoreSegment.setVisibility(View.VISIBLE);
            } else {
                answerSegment.setVisibility(View.VISIBLE);
                answerMoreSegment.setVisibility(View.GONE);
            }
            answerMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 1);
                }
            });
        }
    }

    /**
     * Binds the text-only answer row with title, description and browsing count; its entity comes
     * from appStyle 0.
     */
    public static class CheckDiseaseDetailAnswerThreeStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailAnswerThreeStyleEntity> {
        private TextView answerTitleTv;
        private TextView answerDetailTv;
        private TextView answerSeenTv;
        private View answerSegment;
        private LinearLayout answerMoreSegment;
        private TextView answerMoreTv;
        private LinearLayout answerLl;

        public CheckDiseaseDetailAnswerThreeStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailAnswerThreeStyleEntity data, int position, boolean isScrolling) {
            answerLl = holder.getView(R.id.answerLl);
            answerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            answerTitleTv = holder.getView(R.id.answerTitleTv);
            answerTitleTv.setText(data.titleName);
            answerDetailTv = holder.getView(R.id.answerDetailTv);
            answerDetailTv.setText(data.describe);
            answerSeenTv = holder.getView(R.id.answerSeenTv);
            answerSeenTv.setText(String.format(Locale.CHINA, "%s人看过", data.browsingCount));
            answerSegment = holder.getView(R.id.answerSegment);
            answerMoreSegment = holder.getView(R.id.answerMoreSegment);
            answerMoreTv = holder.getView(R.id.answerMoreTv);
            // Same footer rule as the other answer holders: a row marked as last shows the "more"
            // footer and hides the divider.
            if (data.isLast) {
                answerSegment.setVisibility(View.GONE);
                answerMoreSegment.setVisibility(View.VISIBLE);
            } else {
                answerSegment.setVisibility(View.VISIBLE);
                answerMoreSegment.setVisibility(View.GONE);
            }
            answerMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 1);
                }
            });
        }
    }


    /**
     * Binds the article row with one image; its entity comes from appStyle 2 for content types
     * other than 6 and 10.
     */
    public static class CheckDiseaseDetailArticleOneStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailArticleOneStyleEntity> {
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private SimpleDraweeView articleImg;
        private View articleSegment;
        private LinearLayout articleMoreSegment;
        private TextView articleMoreTv;
        private LinearLayout articleLl;

        public CheckDiseaseDetailArticleOneStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailArticleOneStyleEntity data, int position, boolean isScrolling) {
            articleLl = holder.getView(R.id.articleLl);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            articleTitleTv = holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(data.titleName);
            articleImg = holder.getView(R.id.articleImg);
            articleImg.setImageURI(data.imgUrl);
            articleDescTv = holder.getView(R.id.articleDescTv);
            String tag = String.format(Locale.CHINA, "%s  %s", TextUtils.isEmpty(data.original) ? "" : data.original, data.publishDt);
            String commentTag = TextUtils.isEmpty(data.commentCount) ? "" : "  " + data.commentCount + "评";
            // The meta line (source tag, source, date, comment count) is built by the createDesc
            // overload for this entity type.
            articleDescTv.setText(createDesc(data));
            articleSegment = holder.getView(R.id.articleSegment);
            articleMoreSegment = holder.getView(R.id.articleMoreSegment);
            articleMoreTv = holder.getView(R.id.articleMoreTv);
            if (data.isLast) {
                articleSegment.setVisibility(View.GONE);
                articleMoreSegment.setVisibility(View.VISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
                articleMoreSegment.setVisibility(View.GONE);
            }
            articleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Article rows pass 2 to the list screen, unlike the answer rows, which pass
                    // 1.
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 2);
                }
            });
        }
    }

    /**
     * Binds the article row with three images; its entity comes from appStyle 4.
     */
    public static class CheckDiseaseDetailArticleTwoStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailArticleTwoStyleEntity> {
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private SimpleDraweeView articleOneImg;
        private SimpleDraweeView articleTwoImg;
        private SimpleDraweeView articleThreeImg;
        private View articleSegment;
        private LinearLayout articleMoreSegment;
        private TextView articleMoreTv;
        private LinearLayout articleLl;

        public CheckDiseaseDetailArticleTwoStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailArticleTwoStyleEntity data, int position, boolean isScrolling) {
            articleLl = holder.getView(R.id.articleLl);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            articleTitleTv = holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(data.titleName);
            articleOneImg = holder.getView(R.id.articleOneImg);
            articleOneImg.setImageURI(data.oneImgUrl);
            articleTwoImg = holder.getView(R.id.articleTwoImg);
            articleTwoImg.setImageURI(data.twoImgUrl);
            articleThreeImg = holder.getView(R.id.articleThreeImg);
            articleThreeImg.setImageURI(data.threeImgUrl);
            articleDescTv = holder.getView(R.id.articleDescTv);
            String tag = String.format(Locale.CHINA, "%s  %s", TextUtils.isEmpty(data.original) ? "" : data.original, data.publishDt);
            String commentTag = TextUtils.isEmpty(data.commentCount) ? "" : "  " + data.commentCount + "评";
            // createDesc returns a plain String when there is no source tag, and a styled
            // Spannable otherwise; setText accepts either.
            articleDescTv.setText(createDesc(data));
            articleSegment = holder.getView(R.id.articleSegment);
            articleMoreSegment = holder.getView(R.id.articleMoreSegment);
            articleMoreTv = holder.getView(R.id.articleMoreTv);
            if (data.isLast) {
                articleSegment.setVisibility(View.GONE);
                articleMoreSegment.setVisibility(View.VISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
                articleMoreSegment.setVisibility(View.GONE);
            }
            articleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 2);
                }
            });
        }
    }

    /**
     * Binds the text-only article row; its entity comes from appStyle 0.
     */
    public static class CheckDiseaseDetailArticleThreeStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailArticleThreeStyleEntity> {
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private View articleSegment;
        private LinearLayout articleMoreSegment;
        private TextView articleMoreTv;
        private LinearLayout articleLl;

        public CheckDiseaseDetailArticleThreeStyleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailArticleThreeStyleEntity data, int position, boolean isScrolling) {
            articleLl = holder.getView(R.id.articleLl);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(1, null, data.contentId);
                }
            });

            articleTitleTv = holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(data.titleName);

            articleDescTv = holder.getView(R.id.articleDescTv);
            String tag = String.format(Locale.CHINA, "%s  %s", TextUtils.isEmpty(data.original) ? "" : data.original, data.publishDt);
            String commentTag = TextUtils.isEmpty(data.commentCount) ? "" : "  " + data.commentCount + "评";
            // Without an image, the meta line from createDesc is the only secondary text in this
            // row.
            articleDescTv.setText(createDesc(data));
            articleSegment = holder.getView(R.id.articleSegment);
            articleMoreSegment = holder.getView(R.id.articleMoreSegment);
            articleMoreTv = holder.getView(R.id.articleMoreTv);
            if (data.isLast) {
                articleSegment.setVisibility(View.GONE);
                articleMoreSegment.setVisibility(View.VISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
                articleMoreSegment.setVisibility(View.GONE);
            }
            articleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId, 2);
                }
            });
        }
    }

    /**
     * Binds a live-stream row with a cover, a status icon and an optional participant count; its
     * entity comes from content type 10.
     */
    public static class CheckDiseaseDetailArticleLiveItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailArticleLiveStyleEntity> {
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private SimpleDraweeView articleVideoImg;
        private ImageView articleVideoTypeImg;
        private TextView articleVideoTypeTv;
        private View articleSegment;
        private LinearLayout articleMoreSegment;
        private TextView articleMoreTv;
        private LinearLayout articleLl;

        public CheckDiseaseDetailArticleLiveItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailArticleLiveStyleEntity data, int position, boolean isScrolling) {
            // These two views are fetched before the listener is set because the later
            // participant-count and state blocks update them.
            articleVideoTypeTv = holder.getView(R.id.articleVideoTypeTv);
            articleLl = holder.getView(R.id.articleLl);
            articleVideoTypeImg = holder.getView(R.id.articleVideoTypeImg);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Live and video rows pass the entity's stored content type (10 or 6, as set
                    // by the factory) instead of the fixed 1 the other rows use.
                    Navigater.gotoDetailActivity(data.getContentType(), null, data.contentId);
                }
            });

            articleTitleTv = holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(data.titleName);

            articleDescTv = holder.getView(R.id.articleDescTv);
            String tag = String.format(Locale.CHINA, "%s  %s", TextUtils.isEmpty(data.original) ? "" : data.original, data.publishDt);
            String commentTag = TextUtils.isEmpty(data.commentCount) ? "" : "  " + data.commentCount + "评";
            articleDescTv.setText(createDesc(data));
            articleSegment = holder.getView(R.id.articleSegment);
            articleMoreSegment = holder.getView(R.id.articleMoreSegment);
            articleMoreTv = holder.getView(R.id.articleMoreTv);
            if (data.isLast) {
                articleSegment.setVisibility(View.GONE);
                articleMoreSegment.setVisibility(View.VISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
                articleMoreSegment.setVisibility(View.GONE);
            }
            articleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId,2);
                }
            });

            // The participant text is shown only for a positive count; zero or less hides it, so a
            // recycled row never shows a stale count.
            if (data.getInvolvementCount() > 0) {
                articleVideoTypeTv.setVisibility(View.VISIBLE);
                // For a count of 23, the text is "23" followed by the participation suffix.
                String involvementCount = String.format(Locale.CHINA, "%d人参与", data.getInvolvementCount());
                articleVideoTypeTv.setText(involvementCount);
            } else {
                articleVideoTypeTv.setVisibility(View.GONE);
            }

            // This id is resolved through the common module's R class, whereas the video holder
            // uses this module's R for the same id name.
            articleVideoImg = holder.getView(com.jd.healthy.commonmoudle.R.id.articleVideoImg);
            articleVideoImg.setImageURI(data.getCover());

            // State 0, 1 and 2 each select a different status drawable. Any other state leaves the
            // icon as it was.
            if (data.getState() == 0) {
                articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_prepare);
            } else if (data.getState() == 1) {
                articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_live);
            } else if (data.getState() == 2){
                articleVideoTypeImg.setImageResource(R.mipmap.main_home_recommend_review);
            }
        }

    }

    /**
     * Binds a video row with a cover, a duration label and the meta line; its entity comes from
     * content type 6.
     */
    public static class CheckDiseaseDetailArticleVideoItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DetailArticleVideoStyleEntity> {
        private TextView articleTitleTv;
        private TextView articleDescTv;
        private SimpleDraweeView articleVideoImg;
        private TextView articleVideoTimeTv;
        private View articleSegment;
        private LinearLayout articleMoreSegment;
        private TextView articleMoreTv;
        private LinearLayout articleLl;

        public CheckDiseaseDetailArticleVideoItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, DetailArticleVideoStyleEntity data, int position, boolean isScrolling) {
            articleLl = holder.getView(R.id.articleLl);
            articleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoDetailActivity(data.getContentType(), null, data.contentId);
                }
            });

            articleVideoTimeTv = holder.getView(R.id.articleVideoTimeTv);
            // The duration text comes from the entity's own getVideoTime, applied to the duration
            // copied from the first video.
            articleVideoTimeTv.setText(data.getVideoTime(data.getDuration()));
            articleTitleTv = holder.getView(R.id.articleTitleTv);
            articleTitleTv.setText(data.titleName);

            articleDescTv = holder.getView(R.id.articleDescTv);
            // Uses the video overload of createDesc, so the meta line follows the same tag,
            // source, date and comment rules as the other article rows.
            articleDescTv.setText(createDesc(data));
            articleSegment = holder.getView(R.id.articleSegment);
            articleMoreSegment = holder.getView(R.id.articleMoreSegment);
            articleMoreTv = holder.getView(R.id.articleMoreTv);
            if (data.isLast) {
                articleSegment.setVisibility(View.GONE);
                articleMoreSegment.setVisibility(View.VISIBLE);
            } else {
                articleSegment.setVisibility(View.VISIBLE);
                articleMoreSegment.setVisibility(View.GONE);
            }
            articleMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    Navigater.gotoCheckDiseaseArticleList(data.diseaseId,2);
                }
            });

            articleVideoImg = holder.getView(R.id.articleVideoImg);
            // The cover is the first abridged picture chosen by the factory, or "" when there was
            // none.
            articleVideoImg.setImageURI(data.getCover());
        }

    }


    /**
     * Builds "tag source date comments" from three %s slots. With sourceTag "AB", source "Src",
     * date "P" and comment count "5", the text is "AB Src P  5评", which is 12 characters long. The
     * highlight style covers indexes 0 to 2 ("AB"), and the normal style covers indexes 3 to 12.
     * The space at index 2 gets no span.
     */
    private static CharSequence createDesc(DetailArticleTwoStyleEntity entity) {
        // The first slot joins the tag, a separating space and the source. The third slot already
        // starts with a space, so a present comment count is preceded by two spaces.
        String tag = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                (TextUtils.isEmpty(entity.original) ? "" : entity.original),
                entity.publishDt,
                TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");
        // With no source tag, the plain String is returned unstyled. If the source is also empty,
        // the text starts with a space, for example " P " when there is no comment count either.
        if (TextUtils.isEmpty(entity.sourceTag)) {
            return tag;
        }

        // Spans need a mutable Spannable, so the formatted String is wrapped once before both
        // styles are applied.
        Spannable sp = new SpannableString(tag);
        // The highlight span ends exactly at the tag's length, because the tag is always the first
        // thing in the string whenever this line runs.
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starting one past the tag skips the separating space. The end is always valid because
        // the string holds at least the tag, that space and the date slot separators.
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Same text and span layout as the two-style overload; only the entity type differs. For an
     * empty comment count, the string ends in a single trailing space after the date.
     */
    private static CharSequence createDesc(DetailArticleThreeStyleEntity entity) {
        String tag = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                (TextUtils.isEmpty(entity.original) ? "" : entity.original),
                entity.publishDt,
                TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");
        if (TextUtils.isEmpty(entity.sourceTag)) {
            return tag;
        }


        Spannable sp = new SpannableString(tag);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * One-style overload, with identical composition. An empty source with a tag "AB" gives "AB  P
     * " plus any comment suffix, since the tag's trailing space is still added.
     */
    private static CharSequence createDesc(DetailArticleOneStyleEntity entity) {
        String tag = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                (TextUtils.isEmpty(entity.original) ? "" : entity.original),
                entity.publishDt,
                TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");
        if (TextUtils.isEmpty(entity.sourceTag)) {
            return tag;
        }

        Spannable sp = new SpannableString(tag);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Live overload. The live factory also fills sourceTag, original, publishDt and commentCount,
     * so live rows get the same highlighted tag as the other articles.
     */
    private static CharSequence createDesc(DetailArticleLiveStyleEntity entity) {
        String tag = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                        (TextUtils.isEmpty(entity.original) ? "" : entity.original),
                entity.publishDt,
                TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");

        if (TextUtils.isEmpty(entity.sourceTag)) {
            return tag;
        }

        Spannable sp = new SpannableString(tag);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Video overload. The spans are computed from the final string's length, so a missing comment
     * count only shortens the normal-style span; the highlighted part stays the same.
     */
    private static CharSequence createDesc(DetailArticleVideoStyleEntity entity) {
        String tag = String.format(Locale.CHINA, "%s %s %s", (TextUtils.isEmpty(entity.sourceTag) ? "" : entity.sourceTag + " ") +
                        (TextUtils.isEmpty(entity.original) ? "" : entity.original),
                entity.publishDt,
                TextUtils.isEmpty(entity.commentCount) ? "" : " " + entity.commentCount + "评");

        if (TextUtils.isEmpty(entity.sourceTag)) {
            return tag;
        }

        Spannable sp = new SpannableString(tag);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_highlight), 0, entity.sourceTag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), R.style.style_recommend_source_text_normal), entity.sourceTag.length() + 1, tag.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }
}
