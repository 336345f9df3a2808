/*
 * Binds a picture-set item into a row with a title, a single image from the first abridged
 * picture, a picture count, and a source, time and comment line. isRead sets the title's selected
 * flag on each bind. A tap on the row marks it, stores a read record through setRead, and passes
 * the item to Navigater.gotoDetailActivity.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.commonmoudle.widget.SymbolTextView;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.db.entity.News;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

import java.util.List;

/**
 * 专科 图集
 */
public class OneHomePicturesAdapter extends RecyclerViewHolder<BaseQuickAdapter,BaseViewHolder,DoctorHaoContentBean> {

    public OneHomePicturesAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final DoctorHaoContentBean doctorHaoContentBean, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = (SymbolTextView) baseViewHolder.getView(R.id.articleTitleTv);
        // The selected flag shows whether a news record exists for this content id. A null or
        // empty id shows as unread.
        articleTitleTv.setSelected(isRead(doctorHaoContentBean.getContentId()));

        baseViewHolder.setText(R.id.articleTitleTv, doctorHaoContentBean.getTitle());

        // The count uses the full pictures list, while the image uses only entry 0 of the abridged
        // list. For example, 9 pictures shows 9张 under one image.
        baseViewHolder.setText(R.id.tv_count, doctorHaoContentBean.getPictures().size()+"张");

        ((SimpleDraweeView)baseViewHolder.getView(R.id.articleImg)).setImageURI(doctorHaoContentBean.getAbridgePictures().get(0).getUrl());

        baseViewHolder.getView(R.id.articleLl).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The title is marked before the record is stored, so the tapped row looks read at
                // once.
                articleTitleTv.setSelected(true);
                setRead(doctorHaoContentBean.getContentId());
                Navigater.gotoDetailActivity(doctorHaoContentBean);
            }
        });

        // Zero or fewer comments gives an empty string, so the description ends in the two
        // separator spaces.
        String commStr = doctorHaoContentBean.getCommentCount() > 0 ? OperationUtils.getCommentCount1(doctorHaoContentBean.getCommentCount()) + "评" : "";
        baseViewHolder.setText(R.id.articleDescTv, doctorHaoContentBean.getSource() + OperationUtils.getNewsPublishDt(doctorHaoContentBean.getPublishDt()) + "  " + commStr);
    }

    /**
     * 资讯是否被展示过
     */
    protected static boolean isRead(String contentId) {
        // Reads the news table once. A non-null, non-empty result means read.
        if (!TextUtils.isEmpty(contentId)) {
            List<News> news = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (news != null && !news.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置为 已被阅读
     */
    private static void setRead(String contentId) {
        if (!TextUtils.isEmpty(contentId)) {
            List<News> news = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            // Inserts on the first read. Otherwise it updates the read time of the first matching
            // record only. An empty id stores nothing.
            if (news == null || news.isEmpty()) {
                // 之前没有存过
                News n = new News();
                n.contentId = contentId;
                n.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().insertNews(n);
            } else {
                // 之前有存过，更新最新时间
                News n = news.get(0);
                n.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().updateNews(n);
            }
        }
    }
}
