/*
 * Binds one feed item with three preview pictures into a recycled list row. It shows the author's
 * name, wishes and avatar, the publish time and the title, and fills up to three image views from
 * the item's pictures. Read state is kept in the app database by content id. isRead highlights the
 * title when the row is bound, and setRead records a read time when the body is clicked, before
 * the detail screen opens.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.library.core.glide.PDGlideLoader;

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

public class ThreeImageTxtAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean>{


    public ThreeImageTxtAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * The holder's views are reused between rows, so every view is reset or refilled here rather
     * than relying on earlier values.
     */
    @Override
    public void convert(BaseViewHolder holder, final DoctorHaoContentBean data, final int position, boolean isLastItem) {
        final SymbolTextView articleTitleTv = (SymbolTextView) holder.getView(R.id.titleintroduce);
        // Selected state marks the title as already read; this does a database lookup on each
        // bind.
        articleTitleTv.setSelected(isRead(data.getContentId()));
        holder.setText(R.id.name, data.getHaoUserVo().getName());
        holder.setText(R.id.intro, data.getHaoUserVo().getWishes());
        holder.setText(R.id.time, OperationUtils.getNewsPublishDt(data.getPublishDt()));
        // The avatar is loaded with loadNoTransform, unlike the video row, which uses loadImage.
        PDGlideLoader.loadNoTransform(holder.getContext(), data.getHaoUserVo().getAvatar(), (ImageView) holder.getView(R.id.icon));
        holder.setText(R.id.titleintroduce,data.getTitle());
        SimpleDraweeView articleOneImg = (SimpleDraweeView) holder.getView(R.id.articleOneImg);
        SimpleDraweeView articleTwoImg = (SimpleDraweeView) holder.getView(R.id.articleTwoImg);
        SimpleDraweeView articleThreeImg = (SimpleDraweeView) holder.getView(R.id.articleThreeImg);
        // Only the first three pictures are shown; with fewer, the remaining image views are
        // cleared, and a list of more than three is walked to the end without effect.
        articleOneImg.setImageURI((String) null);
        articleTwoImg.setImageURI((String) null);
        articleThreeImg.setImageURI((String) null);
        // Example: with two pictures, the first two views get their urls and the third keeps the
        // null set just above.
        for (int i = 0; i < data.getAbridgePictures().size(); i++) {
            if(i == 0)
                articleOneImg.setImageURI(data.getAbridgePictures().get(0).url);
            else if (i == 1)
                articleTwoImg.setImageURI(data.getAbridgePictures().get(1).url);
            else if (i == 2)
                articleThreeImg.setImageURI(data.getAbridgePictures().get(2).url);
        }


        // The title is marked selected at once so the row looks read without a rebind; the
        // database row is written next so the state survives the next bind.
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                articleTitleTv.setSelected(true);
                setRead(data.getContentId());
                Navigater.gotoDetailActivity(data);
            }
        });
        // The header opens the author's home page by id and does not change read state.
        holder.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(data.getHaoUserVo().getHaoId());
            }
        });
    }

    /**
     * 查看数据库中的阅读数据
     */
    protected static boolean isRead(String contentId) {
        // An empty or null content id cannot be stored, so such items always count as unread.
        if (!TextUtils.isEmpty(contentId)) {
            List<News> list = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (list != null && !list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 往数据库标记已经阅读
     */
    private static void setRead(String contentId) {
        // Upsert by content id: the first matching row gets a fresh read time, otherwise a new row
        // is inserted; an empty id writes nothing.
        if (!TextUtils.isEmpty(contentId)) {
            List<News> list = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (list != null && !list.isEmpty()) {
                News news = list.get(0);
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().updateNews(news);
            } else {
                News news = new News();
                news.contentId = contentId;
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().insertNews(news);
            }
        }
    }
}
