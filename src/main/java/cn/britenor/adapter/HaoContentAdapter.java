/*
 * Content-list adapter mapping each DoctorHaoContentBean item type to a layout and holder class.
 * It uses the same type numbers as DoctorHomeAdapter but the fragment_hao layouts and non-Home
 * holder classes. Type -2 uses NoDateAdapter in both adapters.
 */
package cn.britenor.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class HaoContentAdapter extends BaseMultiItemQuickAdapter<DoctorHaoContentBean,BaseViewHolder> {

    public HaoContentAdapter(RecyclerView recyclerView, List<DoctorHaoContentBean> data) {
        super(recyclerView, data);
        addItemType(1, R.layout.fragment_hao_img_txt, ImageTxtAdapter.class);
        addItemType(2, R.layout.fragment_hao_img_txt_three, ThreeImageTxtAdapter.class);
        addItemType(5, R.layout.fragment_hao_pictures, PicturesAdapter.class);
        addItemType(7, R.layout.fragment_hao_pictures_one, OnePicturesAdapter.class);
        addItemType(6, R.layout.fragment_hao_video, VideoAdapter.class);
        // Type -1 binds EmptyAdapter, whose button posts a ToSubcribean event.
        addItemType(-1, R.layout.fragment_hao_empty, EmptyAdapter.class);
        addItemType(-2, R.layout.fragment_hao_no_item, NoDateAdapter.class);
    }

    @Override
    protected int getViewType(DoctorHaoContentBean item) {
        // The bean's own item type is the view type, so any value without a registration above has
        // no layout here.
        return item.getItemType();
    }

    @Override
    protected String getItemKey(DoctorHaoContentBean item) {
        // Same key scheme as DoctorHomeAdapter: type 7 yields "7_", shared by every item of that
        // type.
        String key = item.getItemType()+String.valueOf("_");
        return key;
    }

}
