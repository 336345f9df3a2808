/*
 * Binds each disease's name into an item row and opens that disease's detail screen when a row is
 * tapped. The adapter itself is the single click listener for every row; convert tags each row
 * with its position, and onClick reads that tag back to look the bean up in mData.
 */
package com.jd.healthy.medicine.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import java.util.List;

public class CheckDiseaseHomeRecyclerAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> implements View.OnClickListener {

    private Context mContext;

    public CheckDiseaseHomeRecyclerAdapter(Context context, RecyclerView recyclerView, List<DiseaseBean> datas) {
        super(recyclerView, R.layout.item_check_disease, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseBean item, int position, boolean isScrolling) {
        helper.convertView.setOnClickListener(this);
        // Rows are recycled, so the tag is rewritten on every bind to keep it matching the current
        // position.
        helper.convertView.setTag(position);
        helper.setText(R.id.diseaseNameTv, item.name);
    }


    public void setItems(List<DiseaseBean> items) {
        // Clearing first makes setItems replace the contents, while addItems only appends.
        clearData();
        addData(items);
    }

    public void addItems(List<DiseaseBean> items) {
        addData(items);
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        DiseaseBean bean = mData.get(position);
        if (bean != null) {
            Navigater.gotoDiseaseDetail(bean.id, bean.name);
        }
    }
}
