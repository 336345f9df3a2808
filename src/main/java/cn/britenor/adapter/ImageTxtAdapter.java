/*
 * Binds a content item into a feed row that shows the author's name, wishes and avatar, the
 * publish time, the title, and an optional title image. Both images are loaded through
 * PDGlideLoader. The title's selected flag follows isRead. Tapping the content marks the title,
 * stores a read record through setRead, and passes the item to Navigater.gotoDetailActivity.
 * Tapping the head area passes the author's hao id to Navigater.gotoDoctorHomeActivity.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.library.core.glide.PDGlideLoader;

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
 * 首页动态的适配器
 *
 */

public class ImageTxtAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {


    public ImageTxtAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder helper, final DoctorHaoContentBean item, int position, boolean isScrolling) {


        // Kept final so the click listener below can mark this same view as read.
        final SymbolTextView titleIntroduce = (SymbolTextView) helper.getView(R.id.titleintroduce);

        //设置“已阅”资讯样式
        titleIntroduce.setSelected(isRead(item.getContentId()));

        // Name, wishes and avatar all come from the item's haoUserVo, so a bind reads that object
        // several times.
        helper.setText(R.id.name, item.getHaoUserVo().getName());
        helper.setText(R.id.intro, item.getHaoUserVo().getWishes());
        helper.setText(R.id.time, getPublishDt(item.getPublishDt()));

        // The avatar uses loadNoTransform, while the title image below uses loadImage.
        PDGlideLoader.loadNoTransform(helper.getContext(), item.getHaoUserVo().getAvatar(), (ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.titleintroduce, item.getTitle());

        // An app style of 0 hides the title image even when pictures exist. A null or empty
        // abridged list also hides it. Otherwise only the first abridged picture is loaded.
        if (0 == item.getAppStyle() || null == item.getAbridgePictures() || item.getAbridgePictures().size() == 0) {
            helper.getView(R.id.titleImg).setVisibility(View.GONE);

        } else {
            helper.getView(R.id.titleImg).setVisibility(View.VISIBLE);
            PDGlideLoader.loadImage(helper.getContext(), item.getAbridgePictures().get(0).getUrl(), (ImageView) helper.getView(R.id.titleImg));

        }

        helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Selecting the title first shows the read look without a rebind. setRead then
                // persists the state for isRead on later binds.
                titleIntroduce.setSelected(true);
                setRead(item.getContentId());
                Navigater.gotoDetailActivity(item);

            }
        });

        // The head area navigates by the author's hao id rather than by the content item, so it
        // does not mark the content as read.
        helper.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(item.getHaoUserVo().getHaoId());
            }
        });
    }

    /**
     * Delegates publish time formatting to OperationUtils.getNewsPublishDt.
     */
    private static String getPublishDt(long publishDt) {
        return OperationUtils.getNewsPublishDt(publishDt);
    }

    /**
     * 资讯是否被展示过
     */
    protected static boolean isRead(String contentId) {
        // A null or empty id is treated as unread and no query is made.
        if (!TextUtils.isEmpty(contentId)) {
            List<News> news = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (null != news && !news.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置为 已被阅读
     */
    private static void setRead(String contentId) {
        // Inserts a record with the current time if none exists. Otherwise only the first match
        // gets a new read time. An empty id is ignored.
        if (!TextUtils.isEmpty(contentId)) {
            List<News> news = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (null == news || news.isEmpty()) {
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
