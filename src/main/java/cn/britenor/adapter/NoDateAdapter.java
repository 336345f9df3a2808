/*
 * Binds rows for the empty-data case. convert sets nothing, so the row shows its layout unchanged.
 */
package cn.britenor.adapter;

import cn.britenor.http.bean.DoctorHaoContentBean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

/**
 * 空数据 适配器
 */
public class NoDateAdapter extends RecyclerViewHolder<BaseQuickAdapter,BaseViewHolder,DoctorHaoContentBean> {

    public NoDateAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * The item, position and scroll flag are all ignored.
     */
    @Override
    public void convert(BaseViewHolder helper, DoctorHaoContentBean item, int position, boolean isScrolling) {

    }

}
