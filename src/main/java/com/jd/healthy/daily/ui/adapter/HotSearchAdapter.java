/*
 * Shows a ranked list of hot search strings, each row with its rank number and text, and passes
 * taps on the text to the listener given at construction.
 */
package com.jd.healthy.daily.ui.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.OnItemClickListener;

import com.jd.healthy.daily.R;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keyWord;
    private OnItemClickListener onItemClickListener;

    public HotSearchAdapter(RecyclerView recyclerView, int resId, List<String> list, OnItemClickListener onItemClickListener) {
        super(recyclerView, resId, list);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String str, final int position, boolean isForViewType) {
        baseViewHolder.setText(R.id.txt, str);
        baseViewHolder.getView(R.id.txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position reported is the one captured when this row was bound, not one
                    // looked up at tap time.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        baseViewHolder.setText(R.id.sort, "" + (position + 1));
        // The first ten ranks share one base color, with opacity stepping down every two ranks
        // from cc for ranks 1 and 2 to 66 for ranks 9 and 10; rows from position 10 on get no
        // color set here. Position 3, for example, shows rank 4 and takes the b2 opacity.
        if (position < 2) {
            baseViewHolder.setTextColor(R.id.sort, Color.parseColor("#ccCC272B"));
        } else if (position < 4) {
            baseViewHolder.setTextColor(R.id.sort, Color.parseColor("#b2CC272B"));
        } else if (position < 6) {
            baseViewHolder.setTextColor(R.id.sort, Color.parseColor("#99CC272B"));
        } else if (position < 8) {
            baseViewHolder.setTextColor(R.id.sort, Color.parseColor("#7fCC272B"));
        } else if (position < 10) {
            baseViewHolder.setTextColor(R.id.sort, Color.parseColor("#66CC272B"));
        }
    }

}
