/*
 * Holder for the empty-state row (type -1 in HaoContentAdapter). Tapping its button posts a
 * ToSubcribean on the default EventBus for whichever subscriber handles it; the bound data is not
 * read.
 */
package cn.britenor.adapter;

import android.view.View;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.http.eventbusbean.ToSubcribean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

import org.greenrobot.eventbus.EventBus;

public class EmptyAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {
    public EmptyAdapter(BaseQuickAdapter recyclerAdapter) {
        super(recyclerAdapter);
    }

    @Override
    public void convert(BaseViewHolder holder, DoctorHaoContentBean data, int position, boolean isScrolling) {

        // The listener is reattached on each bind; data and position are ignored.
        holder.getView(R.id.toAmin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new event object is posted on every tap, so repeated taps each reach the
                // subscribers.
                EventBus.getDefault().post(new ToSubcribean());
            }
        });

    }
}
