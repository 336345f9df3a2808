/*
 * Binds the two row types that lead the academic report content list: a plain section title and a
 * topic card with banner image, title and a collapsible introduction. The constructor adds both
 * types to the inherited multi-type adapter, and each holder's convert fills its views from one
 * entity on every bind. The topic card measures its introduction against the available width to
 * decide whether to offer a "more" link. Tapping that link swaps the short text view for the full
 * one until the row is bound again.
 */
package com.jd.healthy.daily.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicDetailItemTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicDetailTopicEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;
import com.jd.healthy.lib.base.utils.DpiUtils;
import com.jd.healthy.lib.base.utils.KeyBoardUtils;

import java.util.List;

public class AcademicDetailRecyclerAdapter extends MainHomeNewsRecyclerAdapter {

    //学术报道内容列表最前面的子项标题
    public static final int TYPE_ACADEMIC_DETAIL_ITEM_TITLE_ITEM = 11;
    //学术报道内容列表最前面的学术专题推荐
    public static final int TYPE_ACADEMIC_DETAIL_TOPIC_ITEM = 12;

    public AcademicDetailRecyclerAdapter(RecyclerView recyclerView, List<MultiItemEntity> data) {
        super(recyclerView, data);

        // Each call maps a view type to a layout and to the holder class that binds it, so
        // entities of type 11 are drawn as section titles and those of type 12 as topic cards.
        addItemType(TYPE_ACADEMIC_DETAIL_ITEM_TITLE_ITEM, R.layout.item_academic_detail_item_title, AcademicDetailItemTitleItem.class);
        addItemType(TYPE_ACADEMIC_DETAIL_TOPIC_ITEM, R.layout.item_academic_detail_topic, AcademicDetailTopicItem.class);
    }

    /**
     * 子项标题
     */
    public static class AcademicDetailItemTitleItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AcademicDetailItemTitleEntity> {

        private TextView titleNameTv;

        public AcademicDetailItemTitleItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AcademicDetailItemTitleEntity entity, int position, boolean isForViewType) {

            // The view is fetched from the holder passed in on every bind rather than cached once,
            // so the field always refers to the row currently being bound.
            titleNameTv = baseViewHolder.getView(R.id.titleNameTv);
            titleNameTv.setText(entity.titleName);
        }
    }

    /**
     * 学术专题推荐
     */
    public static class AcademicDetailTopicItem extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AcademicDetailTopicEntity> {

        private LinearLayout topicLl;
        private SimpleDraweeView topicImg;
        private TextView topicTitleTv;
        private TextView topicSimpleDesTv;
        private TextView topicDesTv;
        private TextView topicMoreTv;

        public AcademicDetailTopicItem(BaseQuickAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AcademicDetailTopicEntity entity, int position, boolean isForViewType) {

            topicLl = baseViewHolder.getView(R.id.topicLl);
            topicImg = baseViewHolder.getView(R.id.topicImg);
            topicTitleTv = baseViewHolder.getView(R.id.topicTitleTv);
            topicSimpleDesTv = baseViewHolder.getView(R.id.topicSimpleDesTv);
            topicDesTv = baseViewHolder.getView(R.id.topicDesTv);
            topicMoreTv = baseViewHolder.getView(R.id.topicMoreTv);

            topicImg.setImageURI(entity.topicBanner);
            topicTitleTv.setText(entity.title);
            topicSimpleDesTv.setText(entity.introduction);
            // The full-text view is only filled when the link is tapped, so here it is hidden and
            // keeps whatever text it had; only the short view receives the introduction now.
            topicSimpleDesTv.setVisibility(View.VISIBLE);
            topicDesTv.setVisibility(View.GONE);

            // The "more" link appears only when the introduction measures wider than two full
            // lines of available width. Otherwise it is hidden.
            if(isOverFlowed(topicSimpleDesTv, entity.introduction)){
               topicMoreTv.setVisibility(View.VISIBLE);
            } else {
               topicMoreTv.setVisibility(View.GONE);
            }

            topicLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                }
            });

            // Expanding swaps the short introduction for the full text view. The swap is
            // undone on rebind, so a recycled holder opens collapsed.
            topicMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Hiding the link first keeps it from being tapped again once the full text is
                    // showing; the full view is filled at tap time from the entity captured by
                    // this bind.
                    topicMoreTv.setVisibility(View.GONE);
                    topicSimpleDesTv.setVisibility(View.GONE);
                    topicDesTv.setVisibility(View.VISIBLE);
                    topicDesTv.setText(entity.introduction);
                }
            });

        }

        private int getAvailableWidth(){
            // Usable width is the value from DpiUtils.getWidth less 15 dp on each side. If that
            // value is 1080 px and 15 dp is 45 px, this gives 1080 - 45 - 45 = 990 px.
            int maxWidth = DpiUtils.getWidth(BaseDailyApplication.getContext()) - DpiUtils.dpToPx(BaseDailyApplication.getContext(), 15) - DpiUtils.dpToPx(BaseDailyApplication.getContext(), 15);
            return maxWidth;
        }

        public boolean isOverFlowed(TextView textView, String str){
            int width = getAvailableWidth();
            // The whole string is measured with the text view's paint as one unbroken line, so the
            // test compares total text length with two line widths and ignores where wrapping
            // would break. With a width of 990 px, text measuring 2100 px exceeds 1980 px and the
            // link is shown; text measuring 1900 px does not.
            float len = textView.getPaint().measureText(str);
            return (len > width*2)?true:false;
        }

    }

}
