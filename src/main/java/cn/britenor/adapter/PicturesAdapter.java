/*
 * Binds a DoctorHaoContentBean to a feed row with an author header, a title, up to three
 * thumbnails, a picture count and comment, share and like counters. convert fills the views and
 * then attaches listeners. Share and like post events carrying the bean on the default EventBus.
 * The comment and content areas open the detail screen, and the header opens the author's home
 * screen. Read marks are News rows in the app database keyed by content id: isRead drives the
 * title's selected state on bind, and setRead stores or refreshes a mark when the content area is
 * tapped.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.http.eventbusbean.LikeBean;
import cn.britenor.http.eventbusbean.ShareBean;
import cn.britenor.kernel.provider.model.PictureBean;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Declares no fields; every bind rebuilds the row entirely from the bean given to convert.
 */
public class PicturesAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {

    public PicturesAdapter(BaseQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final DoctorHaoContentBean data, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = viewHolder.getView(R.id.articleTitleTv);
        // Selected state marks the title as read; it is reset on each bind so reused rows never
        // carry another item's state.
        articleTitleTv.setSelected(isRead(data.getContentId()));
        viewHolder.setText(R.id.name, data.getHaoUserVo().getName());
        viewHolder.setText(R.id.intro, data.getHaoUserVo().getWishes());
        viewHolder.setText(R.id.time,OperationUtils.getNewsPublishDt(data.getPublishDt()));
        PDGlideLoader.loadNoTransform(viewHolder.getContext(), data.getHaoUserVo().getAvatar(),(ImageView) viewHolder.getView(R.id.icon));
        viewHolder.setText(R.id.articleTitleTv,data.getTitle());
        SimpleDraweeView articleOneImg = viewHolder.getView(R.id.articleOneImg);
        SimpleDraweeView articleTwoImg = viewHolder.getView(R.id.articleTwoImg);
        SimpleDraweeView articleThreeImg = viewHolder.getView(R.id.articleThreeImg);

       // Only the first three abridged pictures are shown; extra entries are skipped and with
       // fewer than three the remaining views are cleared.
       articleOneImg.setImageURI((String) null);
       articleTwoImg.setImageURI((String) null);
       articleThreeImg.setImageURI((String) null);
       // An empty abridged list skips the loop and leaves all three views blank, so this row needs
       // no minimum picture count.
       for (int k=0;k<data.getAbridgePictures().size();k++){
           if (k==0)
           articleOneImg.setImageURI(((PictureBean) data.getAbridgePictures().get(0)).url);
           else if (k==1)
           articleTwoImg.setImageURI(((PictureBean) data.getAbridgePictures().get(1)).url);
           else if (k==2)
           articleThreeImg.setImageURI(((PictureBean) data.getAbridgePictures().get(2)).url);
       }

        // Empty formatted counts fall back to a fixed label: 评论 here, then 分享 and 点赞 for share and
        // like; TextUtils.isEmpty also treats null as empty.
        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getCommentCount())))
            viewHolder.setText(R.id.commentnum, "评论");
        else viewHolder.setText(R.id.commentnum,OperationUtils.getCommentCount(data.getCommentCount()));

        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getShareCount()))) viewHolder.setText(R.id.sharenum, "分享");
        else viewHolder.setText(R.id.sharenum, OperationUtils.getCommentCount(data.getShareCount()));

        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getPraiseCount()))) viewHolder.setText(R.id.likenum, "点赞");
        else viewHolder.setText(R.id.likenum,OperationUtils.getCommentCount(data.getPraiseCount()));

        // Praised items get the filled icon and a disabled likeroot, so a tap posts no further
        // LikeBean; the else branch restores enabled for reused rows.
        if (data.getIsPraise()) {
            viewHolder.getView(R.id.likeroot).setEnabled(false);
            viewHolder.setImageResource(R.id.likeimg, R.mipmap.likehava);

        } else {
            viewHolder.getView(R.id.likeroot).setEnabled(true);
            viewHolder.setImageResource(R.id.likeimg, R.mipmap.like);


        }

        // Counter shows the full picture list size with 张, e.g. 12 pictures shows "12张",
        // regardless of how many thumbnails are displayed.
        viewHolder.setText(R.id.articleVideonumTv,data.getPictures().size()+"张");
        viewHolder.getView(R.id.shareroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row itself does no sharing; it posts a ShareBean holding the bound bean for
                // any subscriber.
                EventBus.getDefault().post(new ShareBean(data));
            }
        });
        viewHolder.getView(R.id.likeroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LikeBean(data));
            }
        });
        viewHolder.getView(R.id.commentroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment area passes an extra true argument to gotoDetailActivity, while the
                // content tap below uses the one-argument form and also records the read.
                Navigater.gotoDetailActivity(data, true);
            }
        });
        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the title selected before storing the read gives immediate feedback
                // without waiting for a rebind.
                articleTitleTv.setSelected(true);
                setRead(data.getContentId());
                Navigater.gotoDetailActivity(data);
            }
        });
        viewHolder.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the author's haoId from the bean captured at bind time.
                Navigater.gotoDoctorHomeActivity(data.getHaoUserVo().getHaoId());
            }
        });

    }

    /**
     * Returns true as soon as any News row exists for the id; null or empty ids return false
     * without touching the database.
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
        // Ignores null or empty ids. A missing row is inserted with the current time; for an
        // existing id only readTime on the first match is updated, so repeat taps add no duplicate
        // rows.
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
