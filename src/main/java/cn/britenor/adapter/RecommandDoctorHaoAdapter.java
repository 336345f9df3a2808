/*
 * Lists recommended DoctorHaoBean entries with an avatar, name, wishes text and a check icon.
 * Tapping the avatar reports the row position to a listener set through setOnItemClick. Tapping
 * the rest of the row opens the doctor's home screen. The checked state is only read from each
 * bean here, never changed.
 */
package cn.britenor.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.library.core.glide.PDGlideLoader;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class RecommandDoctorHaoAdapter extends BaseQuickAdapter<DoctorHaoBean, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;


    public RecommandDoctorHaoAdapter(RecyclerView recyclerView, int layoutResId, List<DoctorHaoBean> data) {
        super(recyclerView, layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DoctorHaoBean item, int position, boolean isScrolling) {
        PDGlideLoader.loadImage(mContext, item.getAvatar(),(ImageView) helper.getView(R.id.circle));
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.indro,item.getWishes());
        // Position is read when the tap happens, so it follows later inserts or removals; a tap
        // before setOnItemClick has been called does nothing.
        helper.getView(R.id.circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null)
                    onItemClickListener.onItemClick(v,helper.getAdapterPosition());
            }
        });
        // Both icons are set explicitly so a recycled row shows the current bean's state.
        if (item.isCheck()) {
            helper.setImageResource(R.id.check, R.mipmap.selecticon);

        } else {
            helper.setImageResource(R.id.check, R.mipmap.unselect);
        }
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(item.getHaoId());
            }
        });
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}
