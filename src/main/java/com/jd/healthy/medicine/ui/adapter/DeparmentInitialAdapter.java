/*
 * Binds department-list rows in which each row shows either a department name or, when that name
 * is empty, an initial letter. convert chooses which of the two text views is visible and fills
 * it. setText then styles that same view from isSelect with a background color, the selection icon
 * and one of two asset fonts.
 */
package com.jd.healthy.medicine.ui.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import cn.britenor.library.core.BaseApplication;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;

import java.util.List;

public class DeparmentInitialAdapter extends BaseQuickAdapter<DepartmentInitialBean, BaseViewHolder> {
    Typeface boldType;
    Typeface normalType;

    public DeparmentInitialAdapter(int layoutResId, List<DepartmentInitialBean> data) {
        super(layoutResId, data);
        // Both typefaces are loaded once per adapter instance and reused for every bound row, so
        // binding never reopens the font assets.
        boldType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZTYSK.ttf");
        normalType = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/FZBIAOYSK.ttf");
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInitialBean item) {
        // TextUtils.isEmpty treats null and "" alike, so a row with either falls through to the
        // initial branch.
        if (!TextUtils.isEmpty(item.departName)) {
            helper.setText(R.id.tv_depart, item.departName);
            helper.setGone(R.id.tv_depart,true);
            helper.setGone(R.id.tv_initial,false);

            setText(R.id.tv_depart, helper, item);
        } else {
            helper.setText(R.id.tv_initial, item.initial);
            helper.setGone(R.id.tv_initial,true);
            helper.setGone(R.id.tv_depart,false);

            setText(R.id.tv_initial, helper, item);
        }
    }

    /**
     * Every branch sets both the background and the iv_select visibility, because a recycled row
     * view would otherwise keep the previous row's selected look.
     */
    private void setText(int id, BaseViewHolder helper, DepartmentInitialBean item) {
        if(item.isSelect){
            helper.setBackgroundColor(id, mContext.getResources().getColor(R.color.C1));
            helper.setGone(R.id.iv_select, true);
        }else{
            helper.setBackgroundColor(id,mContext.getResources().getColor(R.color.FFF6F8FB));
            helper.setGone(R.id.iv_select, false);
        }
        final TextView textView = helper.getView(id);
        textView.setTypeface(item.isSelect ? boldType : normalType);
    }
}
