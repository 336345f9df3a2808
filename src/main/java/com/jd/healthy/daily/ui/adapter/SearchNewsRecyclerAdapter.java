/*
 * Lists article search results through BaseDailyRecyclerAdapter, with a nested holder that binds
 * one article style. That holder fills the title, the video cover, either the duration or a
 * live-state icon, and a line with source, date and comment count. It also sets the separator
 * below the row and opens the detail page on tap. convertArticleCommonEntity copies an ArticleBean
 * into a common entity, formatting its date and comment count on the way.
 */
package com.jd.healthy.daily.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleFourStyleEntity;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.CenteredImageSpan;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;

import java.util.List;
import java.util.Locale;

/**
 * 相关文章适配器
 */
public class SearchNewsRecyclerAdapter extends BaseDailyRecyclerAdapter {


    public SearchNewsRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data, false);
    }

    /**
     * Binds a RecommendArticleFourStyleEntity row; the view fields are looked up again on every
     * convert call, so they only hold the row most recently bound.
     */
    public static class MainHomeRecommendArticleFourStyleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecommendArticleFourStyleEntity> {
        private View articleLl;
        private TextView articleTitleTv;
        private SimpleDraweeView articleVideoImg;
        private TextView articleVideoTimeTv;
        private TextView articleDescTv;
        private View articleSegment;

        private BaseDailyRecyclerAdapter adapter;

        public MainHomeRecommendArticleFourStyleItem(BaseDailyRecyclerAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        @Override
        public void convert(BaseViewHolder helper, final RecommendArticleFourStyleEntity item, int position, boolean isScrolling) {
            articleLl = helper.getView(R.id.articleLl);
            articleTitleTv = helper.getView(R.id.articleTitleTv);
            // Marks the title view selected when the article has been read.
            articleTitleTv.setSelected(item.isRead);
            // The title is built once here; the live branch below may prepend an icon to it before
            // it is finally set on articleTitleTv.
            Spanned titleSpanned = SearchNewsRecyclerAdapter.createTitle(null, item.titleName, item.hightTitle);
            articleVideoImg = helper.getView(R.id.articleVideoImg);
            articleVideoImg.setImageURI(item.videoImgUrl);
            articleVideoTimeTv = helper.getView(R.id.articleVideoTimeTv);
            articleDescTv = helper.getView(R.id.articleDescTv);
            if (item.isLive) {
                articleVideoTimeTv.setVisibility(View.GONE);
                // liveState 0, 1 and 2 each pick an icon; for any other value resId stays 0 and is
                // still passed to the span.
                int resId = 0;
                if (item.liveState == 0) {//预告
                    resId = R.mipmap.main_home_recommend_prepare;
                } else if (item.liveState == 1) {//直播
                    resId = R.mipmap.main_home_recommend_live;
                } else if (item.liveState == 2) {//回放
                    resId = R.mipmap.main_home_recommend_review;
                }
                // Only a SpannableStringBuilder can be edited in place, so other Spanned results
                // get no icon. A space is inserted at index 0 and the image span covers [0, 1),
                // e.g. "Title" becomes " Title" with the icon drawn over the space.
                if (titleSpanned != null && titleSpanned instanceof SpannableStringBuilder) {
                    CenteredImageSpan span = new CenteredImageSpan(articleDescTv.getContext(), resId);
                    SpannableStringBuilder stringBuilder = (SpannableStringBuilder) titleSpanned;
                    stringBuilder.insert(0, " ");
                    stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                articleVideoTimeTv.setVisibility(View.VISIBLE);
                articleVideoTimeTv.setText(item.videoTime);
            }

            articleDescTv.setVisibility(View.VISIBLE);
            // Joins source and date with a space, e.g. source "X" and date "2h" give "X 2h", and
            // an empty source leaves a leading space, " 2h".
            String content = String.format(Locale.CHINA, "%s %s", TextUtils.isEmpty(item.original) ? "" : item.original, item.publishDt);

            // A non-empty count "12" appends " 12评"; an empty count adds nothing.
            String num = !TextUtils.isEmpty(item.commentCount) ? (" " + item.commentCount + "评") : "";

            content += num;
            articleDescTv.setText(content);
            //标题
            articleTitleTv.setText(titleSpanned);
            articleSegment = helper.getView(R.id.articleSegment);
            // isAllLast wins over isLast: the separator stays in place but transparent. Otherwise
            // it is hidden for the last row of a group and shown for the rest.
            if (item.isAllLast) {
                articleSegment.setBackgroundColor(ContextCompat.getColor(BaseDailyApplication.getContext(), R.color.transparent));
                articleSegment.setVisibility(View.VISIBLE);
            } else {
                if (item.isLast)
                    articleSegment.setVisibility(View.GONE);
                else {
                    articleSegment.setVisibility(View.VISIBLE);
                }
            }
            articleLl.setOnClickListener(v -> {
                // Drops repeated taps that arrive too quickly.
                if (KeyBoardUtils.isFastDoubleClick()) return;
                // Content type 12 opens item.link, and every other type opens item.sourceUrl.
                Navigater.gotoDetailActivity(item.contentType, item.contentType == 12 ? item.link : item.sourceUrl, item.contentId);
            });
        }
    }


    /**
     * Copies the article fields one by one. A non-zero meetingDt is formatted as the date instead
     * of publishDt, and the comment count goes through OperationUtils before it is stored.
     */
    private static void convertArticleCommonEntity(ArticleBean articleBean, RecommendArticleCommonEntity recommendArticleCommonEntity) {
        recommendArticleCommonEntity.contentType = articleBean.contentType;
        recommendArticleCommonEntity.sourceUrl = articleBean.sourceUrl;
        recommendArticleCommonEntity.contentId = articleBean.contentId;
        recommendArticleCommonEntity.channelId = articleBean.channelId;
        recommendArticleCommonEntity.titleName = articleBean.title;
        recommendArticleCommonEntity.hightTitle = articleBean.hightTitle;
        recommendArticleCommonEntity.original = articleBean.source;
        if (articleBean.meetingDt == 0) {
            recommendArticleCommonEntity.publishDt = OperationUtils.getNewsPublishDt(articleBean.publishDt);
        } else {
            recommendArticleCommonEntity.publishDt = OperationUtils.getNewsPublishDt(articleBean.meetingDt);
        }
        recommendArticleCommonEntity.commentCount = OperationUtils.getCommentCount(articleBean.commentCount);
        recommendArticleCommonEntity.sourceTag = articleBean.sourceTag;
        recommendArticleCommonEntity.titleTag = articleBean.titleTag;
        recommendArticleCommonEntity.newsChannelId = articleBean.newsChannelId;
        recommendArticleCommonEntity.moduleId = articleBean.moduleId;

    }

}
