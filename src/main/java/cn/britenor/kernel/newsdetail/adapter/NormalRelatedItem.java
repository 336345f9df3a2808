/*
 * Binds one related-story row in the news-detail list: an optional section header, a title, an
 * optional thumbnail with a duration or picture-count badge, and a description line built from the
 * source tag, origin, publish time and comment count. The constructor caches views from the
 * holder, and setNewsDetailItem fills them for each item. setNormalDetailListener must be called
 * before a row is tapped, because the click handler calls the listener without a null check. The
 * two static helpers build the styled title and description and need no instance.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import cn.britenor.kernel.core.view.ShapedImageView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailRelatedStories;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.provider.support.TimeUtil;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.glide.PDGlideLoader;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.lib.base.widget.VerticalImageSpan;

import java.util.Locale;

public class NormalRelatedItem {
    NormalDetailListener normalDetailListener;
    TextView tv_duration_count_item;
    TextView tv_common_title_drawable;
    ShapedImageView articleImg;
    TextView articleTitleTv, articleDescTv;
    private View layout_related;

    NormalRelatedItem(BaseViewHolder holder) {
        layout_related = holder.getView(R.id.rl_layout_related);
        tv_common_title_drawable = holder.getView(R.id.tv_common_title_drawable);
        // The header text is fixed; setNewsDetailItem only toggles its visibility by needHeader.
        tv_common_title_drawable.setText("相关推荐");
        articleImg = holder.getView(R.id.articleImg);
        articleTitleTv = holder.getView(R.id.articleTitleTv);
        articleDescTv = holder.getView(R.id.articleDescTv);
        tv_duration_count_item = holder.getView(R.id.tv_duration_detail_news_video_item);
    }

    public NormalRelatedItem setNormalDetailListener(NormalDetailListener normalDetailListener) {
        this.normalDetailListener = normalDetailListener;
        return this;
    }

    public void setNewsDetailItem(Context context, NewsDetailRelatedStories itemData) {
        tv_common_title_drawable.setVisibility(itemData.needHeader ? View.VISIBLE : View.GONE);
        articleTitleTv.setText(createTitle(itemData.titleTag, itemData.title, itemData.hightTitle));
        if (!TextUtils.isEmpty(itemData.imageUrl)) {
            articleImg.setVisibility(View.VISIBLE);
            PDGlideLoader.loadImage(context, itemData.imageUrl, articleImg);
            // The badge needs a thumbnail: without an image it is hidden even when a duration
            // exists, and with an image it shows only for a non-zero duration.
            tv_duration_count_item.setVisibility(itemData.duration == 0 ? View.GONE : View.VISIBLE);
        } else {
            articleImg.setVisibility(View.GONE);
            tv_duration_count_item.setVisibility(View.GONE);
        }
        layout_related.setOnClickListener(v -> transToNewDetailActivity(context, itemData));
        // Content type 5 shows picCount with no icon, and type 6 shows the duration as formatted
        // time with a leading icon; any other type leaves the badge text and icon as they were
        // last set.
        if (itemData.contentType == 5) {
            tv_duration_count_item.setText(itemData.picCount);
            tv_duration_count_item.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (itemData.contentType == 6) {
                tv_duration_count_item.setText(TimeUtil.secondsToTime((int) itemData.duration));
                tv_duration_count_item.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon104, 0, 0, 0);
            }
        }
        articleDescTv.setText(createDesc(itemData), TextView.BufferType.SPANNABLE);
    }

    /**
     * Only related-story items are forwarded; the listener gets the content type, id and source
     * URL to open the story.
     */
    private void transToNewDetailActivity(Context context, NewsDetailItem mItem) {
        if (mItem instanceof NewsDetailRelatedStories) {
            NewsDetailRelatedStories itemData = (NewsDetailRelatedStories) mItem;
            normalDetailListener.onRelatedClick(itemData.contentType, itemData.contentId, itemData.sourceUrl);
        }
    }

    public static CharSequence createDesc(NewsDetailRelatedStories news) {
        // Each missing part becomes an empty string, so the format below never prints null for
        // these three fields.
        String commentCount = !TextUtils.isEmpty(news.commentCount) ? " " + news.commentCount + "评" : "";
        final String sourceTagInfo = TextUtils.isEmpty(news.sourceTag) ? "" : news.sourceTag + " ";
        final String original = TextUtils.isEmpty(news.original) ? "" : news.original;
        // Example: sourceTag AB, original X, publishTime T and no comment count give the string AB
        // X T followed by one trailing space.
        String format = String.format(Locale.CHINA, "%s %s %s", sourceTagInfo + original, news.publishTime, commentCount);
        // Without a source tag, the plain string is returned and no spans are set.
        if(TextUtils.isEmpty(news.sourceTag))return format;
        SpannableString spannable = new SpannableString(format);
        // The highlight span covers exactly the tag, and the normal span starts one past it to
        // skip the separating space; with tag AB the spans cover 0–2 and 3 to the end.
        spannable.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), com.jd.healthy.commonmoudle.R.style.style_recommend_source_text_highlight), 0, news.sourceTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(BaseApplication.getContext(), com.jd.healthy.commonmoudle.R.style.style_recommend_source_text_normal), news.sourceTag.length() + 1, format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static Spanned createTitle(String titleTag, String title, String hightTitle) {
        // A highlighted title takes priority: its em tags become red font tags, and the string is
        // parsed as HTML.
        if (!TextUtils.isEmpty(hightTitle)) {
            return Html.fromHtml(hightTitle.replaceAll("<em>", "<font color='#E60012'>").replaceAll("</em>", "</font>"));
        } else if (!TextUtils.isEmpty(titleTag)) {
            // With a tag, the tag characters are covered by a VerticalImageSpan built from the tag
            // text and a background drawable, followed by a space and the title.
            String sourceTitle = titleTag + " " + title;
            SpannableString spannableString = new SpannableString(sourceTitle);
            spannableString.setSpan(new VerticalImageSpan(BaseApplication.getContext(), titleTag, com.jd.healthy.commonmoudle.R.drawable.bg_recommend_title_tag), 0,
                    titleTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (!TextUtils.isEmpty(title)) {
            return new SpannableString(title);
        }
        // With no highlighted title, tag or title, the result is null.
        return null;
    }
}
