/*
 * Shows MoreTypeBean names as a list, coloring the checked entry red and the others dark grey, and
 * reports taps with the row's adapter position to the listener given to the constructor.
 */
package cn.britenor.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.MoreTypeBean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class SecondMoreAdapter extends BaseQuickAdapter<MoreTypeBean, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;

    public SecondMoreAdapter(RecyclerView recyclerView, int layoutResId, List<MoreTypeBean> data, OnItemClickListener listener) {
        super(recyclerView, layoutResId, data);
        onItemClickListener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MoreTypeBean item, int position, boolean isScrolling) {
        helper.setText(R.id.name,item.getName());

        // Color is set in both branches because rows are reused; a stale red would otherwise stay
        // on an unchecked item.
        if (item.isCheck()){
            helper.setTextColor(R.id.name, Color.parseColor("#D9222A"));

        }else {
            helper.setTextColor(R.id.name, Color.parseColor("#333333"));

        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing; the position is taken at tap time, not at
                // bind time.
                if (onItemClickListener!=null)
                onItemClickListener.onItemClick(v,helper.getAdapterPosition());
            }
        });

    }
}
