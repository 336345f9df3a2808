/*
 * Shows the video category tabs. An item with classId "-2" is a "more" cell that opens
 * VideoMoreActivity. The other items show their name, styled with one color, background and asset
 * font when checked and another set when not. Tapping a regular tab checks only that item, opens
 * VideoClassifiDetailActivity for its class and rebinds the list, while "-1" only rebinds. Both
 * fonts are loaded from assets when the adapter is constructed.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.BaseApplication;

import com.jd.healthy.daily.R;
import com.jd.healthy.daily.http.bean.response.VideoMoreBean;
import com.jd.healthy.daily.ui.activity.VideoClassifiDetailActivity;
import com.jd.healthy.daily.ui.activity.VideoMoreActivity;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class VideoListTopAdapter extends BaseQuickAdapter<VideoMoreBean, BaseViewHolder> {

    /**
     * Static, so they are shared by every instance; each new adapter loads both fonts from assets
     * again and replaces them.
     */
    static Typeface boldType;
    static Typeface normalType;

    public VideoListTopAdapter(RecyclerView recyclerView, int layoutResId, List<VideoMoreBean> data) {
        super(recyclerView, layoutResId, data);
        boldType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZTYSK.ttf");
        normalType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZBIAOYSK.ttf");
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoMoreBean item, final int position, boolean s) {
        // The "-2" class id marks the "more" cell, which uses the separate R.id.more view and
        // hides the name view.
        if ("-2".equals(item.getClassId())) {
            helper.setText(R.id.more, "更多");
            helper.getView(R.id.more).setVisibility(View.VISIBLE);
            helper.getView(R.id.nonrmal).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.nonrmal, item.getName());
            helper.getView(R.id.more).setVisibility(View.GONE);
            helper.getView(R.id.nonrmal).setVisibility(View.VISIBLE);
            TextView textView = helper.getView(R.id.nonrmal);
            // Both branches set color, background and typeface together, so a recycled view never
            // keeps the style of the item it showed before.
            if (item.isCheck()) {
                helper.setTextColor(R.id.nonrmal, Color.parseColor("#D9222A"));
                helper.setBackgroundRes(R.id.nonrmal, R.drawable.video_list_top_select_bg);
                textView.setTypeface(boldType);
            } else {
                helper.setTextColor(R.id.nonrmal, Color.parseColor("#333333"));
                helper.setBackgroundRes(R.id.nonrmal, R.drawable.video_list_top_normal_bg);
                textView.setTypeface(normalType);
            }

        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-2".equals(item.getClassId())) {
                    mContext.startActivity(new Intent(mContext, VideoMoreActivity.class));
                } else if ("-1".equals(item.getClassId())) {
                    // For "-1" the check states are left as they are and only a full rebind runs.
                    List<VideoMoreBean> data = getData();
                    for (int i = 0; i < data.size(); i++) {
                    }
                    notifyDataSetChanged();
                } else {
                    List<VideoMoreBean> checks = getData();
                    // Every item is cleared first so exactly one, the tapped position, is checked
                    // after this.
                    for (int i = 0; i < checks.size(); i++) {
                        checks.get(i).setCheck(false);
                    }
                    checks.get(position).setCheck(true);
                    Intent intent = new Intent(mContext, VideoClassifiDetailActivity.class);
                    intent.putExtra("classId", item.getClassId());
                    intent.putExtra("type", "1");
                    intent.putExtra("title",item.getName());
                    mContext.startActivity(intent);
                    // The rebind redraws the newly checked tab with the selected style.
                    notifyDataSetChanged();
                }
            }
        });
    }


}
