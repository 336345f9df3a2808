/*
 * Binds one content item into a list row that shows its title, at most one thumbnail, and a line
 * with the source, publish time and comment count. Read state is kept in the app database's news
 * records. On each bind, isRead sets the title's selected flag. The row's click handler marks the
 * title, calls setRead to store the read time, and then passes the item to
 * Navigater.gotoDetailActivity.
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
 * 首页展播adapter
 */
public class HomeImageTxtAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {

    public HomeImageTxtAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(final BaseViewHolder helper, final DoctorHaoContentBean item, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = (SymbolTextView) helper.getView(R.id.articleTitleTv);

        // The selected flag mirrors whether any news record exists for this content id. The lookup
        // is a synchronous database query made once per bind.
        articleTitleTv.setSelected(isRead(item.getContentId()));

        SimpleDraweeView articleImg = (SimpleDraweeView) helper.getView(R.id.articleImg);

        helper.setText(R.id.articleTitleTv, item.getTitle());

        // A null or empty abridged list hides the image with GONE, so the layout takes no space
        // for it. Otherwise only the first picture's URL is loaded and any further pictures are
        // ignored.
        if (null == item.getAbridgePictures() || item.getAbridgePictures().size() == 0) {
            articleImg.setVisibility(View.GONE);
        } else {
            articleImg.setVisibility(View.VISIBLE);
            articleImg.setImageURI(item.getAbridgePictures().get(0).getUrl());
        }

        helper.getView(R.id.articleLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the title here shows the read state at once, without waiting for a
                // rebind. setRead then persists it, so later binds through isRead agree.
                articleTitleTv.setSelected(true);
                HomeImageTxtAdapter.setRead(item.getContentId());
                Navigater.gotoDetailActivity(item);
            }
        });


        // A count above zero is formatted and given the 评 suffix. Zero or less gives an empty
        // string, so the description then ends in two spaces, for example source + time + "  ".
        String commStr = item.getCommentCount() > 0 ? OperationUtils.getCommentCount1(item.getCommentCount()) + "评" : "";
        helper.setText(R.id.articleDescTv, item.getSource() + getPublishDt(item.getPublishDt()) + "  " + commStr);

    }

    private static String getPublishDt(long publishDt) {
        return OperationUtils.getNewsPublishDt(publishDt);
    }

    /**
     * 资讯是否被展示过
     */
    protected static boolean isRead(String contentId) {
        // A null or empty id skips the query and counts as unread.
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
            // The first read inserts a new record. Later reads refresh the read time of only the
            // first matching record. A null or empty id stores nothing.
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
