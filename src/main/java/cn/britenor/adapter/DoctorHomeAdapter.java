/*
 * Home feed adapter that picks a layout and holder class from each DoctorHaoContentBean's own item
 * type. Type -1 binds HomeEmptyAdapter and type -2 binds NoDateAdapter.
 */
package cn.britenor.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class DoctorHomeAdapter extends BaseMultiItemQuickAdapter<DoctorHaoContentBean,BaseViewHolder> {
    public DoctorHomeAdapter(RecyclerView recyclerView, List<DoctorHaoContentBean> data) {
        super(recyclerView, data);
        // Each value returned by getItemType selects the layout and holder registered against it
        // here.
        addItemType(1, R.layout.fragment_home_hao_img_txt, HomeImageTxtAdapter.class);
        addItemType(2, R.layout.fragment_home_hao_img_txt_three, ThreeHomeImageTxtAdapter.class);
        addItemType(5, R.layout.fragment_home_hao_pictures, HomePicturesAdapter.class);
        addItemType(7, R.layout.fragment_home_hao_pictures_one, OneHomePicturesAdapter.class);
        addItemType(6, R.layout.fragment_home_hao_video, HomeVideoAdapter.class);
        addItemType(-1, R.layout.fragment_home_hao_empty, HomeEmptyAdapter.class);
        addItemType(-2, R.layout.fragment_hao_no_item, NoDateAdapter.class);
    }

    @Override
    protected int getViewType(DoctorHaoContentBean item) {
        // The view type is simply the bean's item type, so the registrations above must cover
        // every value the data can carry.
        return item.getItemType();
    }

    @Override
    protected String getItemKey(DoctorHaoContentBean item) {
        // The key is the type plus an underscore; type 5 gives "5_", so all items of one type
        // share one key.
        String key = item.getItemType()+String.valueOf("_");
        return key;
    }
}
