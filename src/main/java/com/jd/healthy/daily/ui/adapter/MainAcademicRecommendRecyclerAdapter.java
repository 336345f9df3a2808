/*
 * Adds two academic recommendation row types to the inherited home news adapter: a bracketed
 * article title and a row of up to two project cards. Each project card shows image, title, and a
 * line of meeting place and date, and opens a detail page through Navigater when tapped. The last
 * project row also shows a segment that posts an event switching to the academic tab of the left
 * project's channel. Two static predicates accept or reject an ArticleBean by its contentType and
 * appStyle codes.
 */
package com.jd.healthy.daily.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.event.SwitchAcademicTabEvent;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicArticleTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicProjectEntity;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MainAcademicRecommendRecyclerAdapter extends MainHomeNewsRecyclerAdapter {

    //主页学术推荐的文章标题
    public static final int TYPE_MAIN_ACADEMIC_RECOMMEND_ARTICLE_TITLE = 6;
    //主页学术推荐的项目
    public static final int TYPE_MAIN_ACADEMIC_RECOMMEND_PROJECT = 7;

    public MainAcademicRecommendRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);

        // Type 6 rows bind with the article title holder and type 7 rows with the project holder,
        // alongside the types the parent registers.
        addItemType(TYPE_MAIN_ACADEMIC_RECOMMEND_ARTICLE_TITLE, R.layout.item_main_academic_recommend_article_title, MainAcademicRecommendArticleTitleItem.class);
        addItemType(TYPE_MAIN_ACADEMIC_RECOMMEND_PROJECT, R.layout.item_main_academic_recommend_project, MainAcademicRecommendProjectItem.class);
    }

    /**
     * Null is rejected. Content types 1 and 7 pass only with app style 0, 2 or 4; content types 6
     * and 10 pass with any style; every other content type fails. For example, content type 7 with
     * style 3 returns false, while content type 10 with style 3 returns true.
     */
    public static boolean isSupportArticleStyle(ArticleBean articleBean) {
        if (articleBean == null) {
            return false;
        }
        if (articleBean.contentType == 1 || articleBean.contentType == 7) {
            if (articleBean.appStyle == 0 || articleBean.appStyle == 2 || articleBean.appStyle == 4) {
                return true;
            } else {
                return false;
            }
        } else if (articleBean.contentType == 6 || articleBean.contentType == 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only app style 2 passes, whatever the content type; for content types 1 and 7 this is also a
     * style that isSupportArticleStyle accepts.
     */
    public static boolean isSupportArticleProjectStyle(ArticleBean articleBean){
      if(articleBean == null){
          return false;
      }
      if(articleBean.appStyle == 2){
          return true;
      }else {
          return false;
      }
    }

    /**
     * 主页学术推荐的文章标题
     */
    public static class MainAcademicRecommendArticleTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AcademicArticleTitleEntity> {

        private View titlePlace;
        private TextView titleTv;

        public MainAcademicRecommendArticleTitleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AcademicArticleTitleEntity entity, int position, boolean isForViewType) {

            titlePlace = baseViewHolder.getView(R.id.titlePlace);
            titleTv = baseViewHolder.getView(R.id.titleTv);

            // The spacer shows only when the entity asks for it and is hidden otherwise, so a
            // reused row does not keep it from an earlier item.
            if (entity.isPlace) {
                titlePlace.setVisibility(View.VISIBLE);
            } else {
                titlePlace.setVisibility(View.GONE);
            }
            // The name is wrapped in square brackets, so a name of Cardiology displays as
            // [Cardiology]; a null name prints as [null].
            String titleStr = String.format(Locale.CHINA, "[%s]", entity.titleName);

            titleTv.setText(titleStr);

        }
    }

    /**
     * 主页学术推荐的项目
     */
    public static class MainAcademicRecommendProjectItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AcademicProjectEntity> {

        private LinearLayout academicLl;
        private LinearLayout academicLeftLl;
        private SimpleDraweeView academicLeftImg;
        private TextView academicLeftTitleTv;
        private TextView academicLeftDescTv;
        private LinearLayout academicRightLl;
        private SimpleDraweeView academicRightImg;
        private TextView academicRightTitleTv;
        private TextView academicRightDescTv;
        private LinearLayout academicMoreSegment;
        private TextView academicMoreTv;

        public MainAcademicRecommendProjectItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AcademicProjectEntity entity, int position, boolean isForViewType) {

            academicLl = baseViewHolder.getView(R.id.academicLl);
            academicLeftLl = baseViewHolder.getView(R.id.academicLeftLl);
            academicLeftImg = baseViewHolder.getView(R.id.academicLeftImg);
            academicLeftTitleTv = baseViewHolder.getView(R.id.academicLeftTitleTv);
            academicLeftDescTv = baseViewHolder.getView(R.id.academicLeftDescTv);
            academicRightLl = baseViewHolder.getView(R.id.academicRightLl);
            academicRightImg = baseViewHolder.getView(R.id.academicRightImg);
            academicRightTitleTv = baseViewHolder.getView(R.id.academicRightTitleTv);
            academicRightDescTv = baseViewHolder.getView(R.id.academicRightDescTv);
            academicMoreSegment = baseViewHolder.getView(R.id.academicMoreSegment);
            academicMoreTv = baseViewHolder.getView(R.id.academicMoreTv);

            // Meeting times are passed to Date as millisecond timestamps and shown as year, month
            // and day joined by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

            // With both projects present both halves are filled. With only the left project, the
            // right half is made INVISIBLE rather than GONE, so it still takes its space in the
            // layout.
            if (entity.leftProjectBean != null && entity.rightProjectBean != null) {
                academicLeftLl.setVisibility(View.VISIBLE);
                academicRightLl.setVisibility(View.VISIBLE);

                academicLeftImg.setImageURI(entity.leftProjectBean.imgUrl);
                academicLeftTitleTv.setText(entity.leftProjectBean.titleName);
                String leftTimeStr = sdf.format(new Date(entity.leftProjectBean.meetingTime));
                // The place comes before the date with one space between; an empty or null address
                // leaves the text starting with that space.
                String leftDescStr = String.format(Locale.CHINA, "%s %s", TextUtils.isEmpty(entity.leftProjectBean.meetingAddress) ? "" : entity.leftProjectBean.meetingAddress, leftTimeStr);
                academicLeftDescTv.setText(leftDescStr);

                academicRightImg.setImageURI(entity.rightProjectBean.imgUrl);
                academicRightTitleTv.setText(entity.rightProjectBean.titleName);
                String rightTimeStr = sdf.format(new Date(entity.rightProjectBean.meetingTime));
                String rightDescStr = String.format(Locale.CHINA, "%s %s", TextUtils.isEmpty(entity.rightProjectBean.meetingAddress) ? "" : entity.rightProjectBean.meetingAddress, rightTimeStr);
                academicRightDescTv.setText(rightDescStr);
            } else if (entity.leftProjectBean != null) {
                academicLeftLl.setVisibility(View.VISIBLE);
                academicRightLl.setVisibility(View.INVISIBLE);

                academicLeftImg.setImageURI(entity.leftProjectBean.imgUrl);
                academicLeftTitleTv.setText(entity.leftProjectBean.titleName);
                String leftTimeStr = sdf.format(new Date(entity.leftProjectBean.meetingTime));
                String leftDescStr = String.format(Locale.CHINA, "%s %s", TextUtils.isEmpty(entity.leftProjectBean.meetingAddress) ? "" : entity.leftProjectBean.meetingAddress, leftTimeStr);
                academicLeftDescTv.setText(leftDescStr);
            }
            // The more segment appears only on the row the entity marks as last.
            if (entity.isLast) {
                academicMoreSegment.setVisibility(View.VISIBLE);
            } else {
                academicMoreSegment.setVisibility(View.GONE);
            }

            academicLeftLl.setOnClickListener(view -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                if (entity.leftProjectBean != null) {
                    // Content type 12 opens the project's link and every other type opens its
                    // sourceUrl. The null check keeps a tap on a half that has no project from
                    // failing.
                    Navigater.gotoDetailActivity(entity.leftProjectBean.contentType, entity.leftProjectBean.contentType == 12?entity.leftProjectBean.link:entity.leftProjectBean.sourceUrl, entity.leftProjectBean.contentId);
                }
            });

            academicRightLl.setOnClickListener(view -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                if (entity.rightProjectBean != null) {
                    Navigater.gotoDetailActivity(entity.rightProjectBean.contentType, entity.rightProjectBean.contentType == 12?entity.rightProjectBean.link:entity.rightProjectBean.sourceUrl, entity.rightProjectBean.contentId);
                }
            });

            academicMoreSegment.setOnClickListener(view -> {
                if (KeyBoardUtils.isFastDoubleClick()) {
                    return;
                }
                // The tab switch uses only the left project's channelId and is skipped when that
                // id is empty; no channel list is attached to this event.
                if (entity.leftProjectBean != null && !TextUtils.isEmpty(entity.leftProjectBean.channelId)) {
                    SwitchAcademicTabEvent switchTabEvent = new SwitchAcademicTabEvent();
                    switchTabEvent.channelId = entity.leftProjectBean.channelId;
                    EventBus.getDefault().post(switchTabEvent);
                }

            });
        }

    }
}
