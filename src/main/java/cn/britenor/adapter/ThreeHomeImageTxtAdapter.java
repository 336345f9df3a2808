/*
 * Binds a DoctorHaoContentBean to a compact row with a title, up to three thumbnails and one
 * summary line of source, publish time and comment count. Tapping the content area marks the title
 * selected, stores a read mark as a News row in the app database keyed by content id, and opens
 * the detail screen. isRead restores that selected state on every bind.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.kernel.provider.model.PictureBean;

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
 * Declares no fields; each bind rebuilds the row from the bean alone.
 */
public class ThreeHomeImageTxtAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {

    public ThreeHomeImageTxtAdapter(BaseQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final DoctorHaoContentBean data, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = viewHolder.getView(R.id.articleTitleTv);
        // Set on every bind, true or false, so a reused row never keeps another item's read look.
        articleTitleTv.setSelected(isRead(data.getContentId()));
        viewHolder.setText(R.id.articleTitleTv,data.getTitle());
        SimpleDraweeView articleOneImg = viewHolder.getView(R.id.articleOneImg);
        SimpleDraweeView articleTwoImg = viewHolder.getView(R.id.articleTwoImg);
        SimpleDraweeView articleThreeImg = viewHolder.getView(R.id.articleThreeImg);

       // Only the first three abridged pictures are shown; with fewer, the unused views are left
       // cleared so they show no image from a reused row.
       articleOneImg.setImageURI((String) null);
       articleTwoImg.setImageURI((String) null);
       articleThreeImg.setImageURI((String) null);
       // Each index targets its own view, e.g. two abridged pictures fill the first and second
       // views, and an empty list skips the loop entirely.
       for (int k=0;k<data.getAbridgePictures().size();k++){
           if (k==0)
           articleOneImg.setImageURI(((PictureBean) data.getAbridgePictures().get(0)).url);
           else if (k==1)
           articleTwoImg.setImageURI(((PictureBean) data.getAbridgePictures().get(1)).url);
           else if (k==2)
           articleThreeImg.setImageURI(((PictureBean) data.getAbridgePictures().get(2)).url);
       }

        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the title first shows the read state at once; setRead then persists it
                // so later binds agree.
                articleTitleTv.setSelected(true);
                setRead(data.getContentId());
                Navigater.gotoDetailActivity(data);
            }
        });

        // The comment part stays empty for zero or negative counts; with 12 comments the tag is
        // the source, the formatted time, two spaces, then the formatted count followed by 评,
        // while 0 comments leaves the line ending in two spaces.
        String commentStr = "";
        if (data.getCommentCount() > 0) {
            commentStr = OperationUtils.getCommentCount1(data.getCommentCount()) + "评";
        }
        viewHolder.setText(R.id.tag, data.getSource() + OperationUtils.getNewsPublishDt(data.getPublishDt()) + "  " + commentStr);

    }

    private static String getPublishDt(long time) {
        return OperationUtils.getNewsPublishDt(time);
    }

    /**
     * True when a News row exists for the id; null or empty ids are unread without a query.
     */
    protected static boolean isRead(String contentId) {
        if (!TextUtils.isEmpty(contentId)){
            List<News> newsList = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (newsList != null && !newsList.isEmpty())
                return true;
        }
        return false;
    }

    /**
     * 添加已读标志
     * @param contentId
     */
    private static void setRead(String contentId){
        // Null or empty ids do nothing. The first read inserts a row with the current time; later
        // reads update readTime on the first matching row instead of adding another.
        if (!TextUtils.isEmpty(contentId)){
            List<News> newsList = BaseDailyApplication.getAppDatabase().newsDao().findNewsWithContentId(contentId);
            if (newsList == null || newsList.isEmpty()) {
                News news = new News();
                news.contentId = contentId;
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().insertNews(news);
            } else {
                News news = newsList.get(0);
                news.readTime = System.currentTimeMillis();
                BaseDailyApplication.getAppDatabase().newsDao().updateNews(news);
            }
        }
    }

}
