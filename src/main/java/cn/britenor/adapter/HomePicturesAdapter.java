/*
 * Binds a picture-set content item into a row with a title, up to three thumbnails from the
 * abridged picture list, a picture count, and a source, time and comment line. Tapping the row
 * marks the title selected, stores a read record through setRead, and passes the item to
 * Navigater.gotoDetailActivity. isRead runs on every bind, so the title's selected look follows
 * the database rather than any state kept in the holder.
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
 * 动态 - 图集
 */
public class HomePicturesAdapter extends RecyclerViewHolder<BaseQuickAdapter,BaseViewHolder,DoctorHaoContentBean> {

    public HomePicturesAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DoctorHaoContentBean doctorHaoContentBean, int position, boolean isScrolling) {

        final SymbolTextView articleTitleTv = (SymbolTextView) baseViewHolder.getView(R.id.articleTitleTv);
        // A null or empty content id always shows as unread. Otherwise one query of the news table
        // decides the flag.
        articleTitleTv.setSelected(isRead(doctorHaoContentBean.getContentId()));

        baseViewHolder.setText(R.id.articleTitleTv, doctorHaoContentBean.getTitle());

        SimpleDraweeView iv_one = (SimpleDraweeView) baseViewHolder.getView(R.id.articleOneImg);
        SimpleDraweeView iv_two = (SimpleDraweeView) baseViewHolder.getView(R.id.articleTwoImg);
        SimpleDraweeView iv_three = (SimpleDraweeView) baseViewHolder.getView(R.id.articleThreeImg);

        // At most the first three pictures are bound, and any after index 2 are skipped. When
        // there are fewer than three, the remaining image views are left empty on this bind.
        iv_one.setImageURI((String) null);
        // These resets come before the loop, so any view the loop does not reach is shown empty
        // instead of keeping a picture set on an earlier bind of the same holder.
        iv_two.setImageURI((String) null);
        iv_three.setImageURI((String) null);
        // Each index picks its own view. With five abridged pictures, indexes 3 and 4 match no
        // branch and are skipped. With one picture, only the first view gets a URL.
        for (int i = 0; i < doctorHaoContentBean.getAbridgePictures().size(); i++) {
            if (i == 0) {
                iv_one.setImageURI(doctorHaoContentBean.getAbridgePictures().get(0).url);
            }else if (i == 1) {
                iv_two.setImageURI(doctorHaoContentBean.getAbridgePictures().get(1).url);
            }else if (i == 2) {
                iv_three.setImageURI(doctorHaoContentBean.getAbridgePictures().get(2).url);
            }
        }

        // The count comes from the full pictures list, not the abridged one used for the
        // thumbnails. For example, 12 pictures with 3 abridged shows three images and the label
        // 12张.
        baseViewHolder.setText(R.id.articleVideonumTv, doctorHaoContentBean.getPictures().size() + "张");

        baseViewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is marked before setRead and navigation, so the row looks read as soon
                // as it is tapped.
                articleTitleTv.setSelected(true);
                setRead(doctorHaoContentBean.getContentId());
                Navigater.gotoDetailActivity(doctorHaoContentBean);
            }
        });

        // Counts of zero or less leave the comment part empty. The tag then ends with the two
        // separator spaces.
        String commStr = doctorHaoContentBean.getCommentCount() > 0 ? OperationUtils.getCommentCount1(doctorHaoContentBean.getCommentCount()) + "评" : "";
        baseViewHolder.setText(R.id.tag, doctorHaoContentBean.getSource() + OperationUtils.getNewsPublishDt(doctorHaoContentBean.getPublishDt()) + "  " + commStr);
    }

    /**
     * 资讯是否被展示过
     */
    protected static boolean isRead(String contentId) {
        // Returns true when the lookup gives a non-null, non-empty list. A null or empty id
        // returns false without touching the database.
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
            // With no record, a new one is inserted with the current time. With records, only the
            // first has its read time refreshed and is updated. An empty id does nothing.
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
