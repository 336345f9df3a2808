/*
 * Holder for the home feed's empty-state row (type -1 in DoctorHomeAdapter), choosing the tip text
 * from the bean's isEmptyFollow flag.
 */
package cn.britenor.adapter;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

public class HomeEmptyAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {
    public HomeEmptyAdapter(BaseQuickAdapter recyclerAdapter) {
        super(recyclerAdapter);
    }

    @Override
    public void convert(BaseViewHolder holder, DoctorHaoContentBean data, int position, boolean isScrolling) {
       // True shows "thanks for subscribing"; false prompts the user to subscribe. Both texts add
       // that content will appear later.
       if(data.isEmptyFollow())
       {
           holder.setText(R.id.tips,"感谢订阅\n精彩内容稍后呈现");
       }else{
           holder.setText(R.id.tips,"订阅号主\n精彩内容稍后呈现");

       }

    }
}
