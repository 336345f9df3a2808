/*
 * Shows recommended doctors as an avatar plus a name; tapping a row opens that doctor's home
 * screen, and only the last row shows an extra spacer view.
 */
package cn.britenor.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;

import com.bumptech.glide.Glide;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class SubRecommandAdapter extends BaseQuickAdapter<DoctorHaoBean, BaseViewHolder> {

    public SubRecommandAdapter(RecyclerView recyclerView, int layoutResId, List<DoctorHaoBean> data) {
        super(recyclerView, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DoctorHaoBean item, int position, boolean isScrolling) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView)helper.getView(R.id.circle));
        helper.setText(R.id.name,item.getName());
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(item.getHaoId());
            }
        });
        // With five items only position 4 shows the spacer; every other position hides it with
        // GONE so it takes no room, and the else branch is needed because rows are reused.
        if (position == getData().size() - 1) {//说明是最后一项
            helper.getView(R.id.space).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.space).setVisibility(View.GONE);

        }
    }
}
