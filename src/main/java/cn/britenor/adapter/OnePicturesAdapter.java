/*
 * Binds one DoctorHaoContentBean to a feed row that shows the author, the title, a single cover
 * picture, a picture count and comment, share and like counters. convert fills the views and then
 * wires the taps. Share and like post a ShareBean or LikeBean on the default EventBus. The comment
 * and content areas open the detail screen, and the header opens the author's home screen. Read
 * state lives in the app database as News rows keyed by content id: isRead sets the title's
 * selected state at bind time, and setRead records a read when the content area is tapped.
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
 * Row binder handed to a BaseQuickAdapter through the constructor; it declares no fields, so
 * everything shown comes from the bean passed to convert.
 */
public class OnePicturesAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {

    public OnePicturesAdapter(BaseQuickAdapter baseQuickAdapter) {
        super(baseQuickAdapter);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final DoctorHaoContentBean data, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = viewHolder.getView(R.id.titleintroduce);
        // Title selection reflects read state and is set on every bind, true or false, so a
        // recycled row does not keep the previous item's look.
        articleTitleTv.setSelected(isRead(data.getContentId()));
        viewHolder.setText(R.id.name, data.getHaoUserVo().getName());
        viewHolder.setText(R.id.intro, data.getHaoUserVo().getWishes());
        viewHolder.setText(R.id.time, OperationUtils.getNewsPublishDt(data.getPublishDt()));
        PDGlideLoader.loadNoTransform(viewHolder.getContext(), data.getHaoUserVo().getAvatar(),
                (ImageView) viewHolder.getView(R.id.icon));
        viewHolder.setText(R.id.titleintroduce, data.getTitle());
        // Requires at least one abridged picture, since get(0) on an empty list throws
        // IndexOutOfBoundsException; only the first entry is loaded as the cover.
        PDGlideLoader.loadImage(viewHolder.getContext(), ((PictureBean) data.getAbridgePictures().get(0)).getUrl(),
                (ImageView) viewHolder.getView(R.id.titleImg));

        // When the formatter returns an empty string (TextUtils.isEmpty also treats null as
        // empty), the label 评论 is shown instead of a number; share and like below follow the same
        // rule with their own labels and also go through getCommentCount.
        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getCommentCount())))
            viewHolder.setText(R.id.commentnum, "评论");
        else viewHolder.setText(R.id.commentnum,OperationUtils.getCommentCount(data.getCommentCount()));

        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getShareCount()))) viewHolder.setText(R.id.sharenum, "分享");
        else viewHolder.setText(R.id.sharenum, OperationUtils.getCommentCount(data.getShareCount()));

        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getPraiseCount()))) viewHolder.setText(R.id.likenum, "点赞");
        else viewHolder.setText(R.id.likenum,OperationUtils.getCommentCount(data.getPraiseCount()));

        viewHolder.setText(R.id.articleVideonumTv,data.getPictures().size()+"");

        // Both branches set the enabled state and icon because views are reused; an already
        // praised item disables likeroot so taps on it do not reach the like listener set below.
        if (data.getIsPraise()) {
            viewHolder.getView(R.id.likeroot).setEnabled(false);
            viewHolder.setImageResource(R.id.likeimg, R.mipmap.likehava);

        } else {
            viewHolder.getView(R.id.likeroot).setEnabled(true);
            viewHolder.setImageResource(R.id.likeimg, R.mipmap.like);


        }

        // Final text of the picture counter is the size of the full picture list plus 张, for
        // example 9 pictures gives "9张"; this counts getPictures, not the abridged list used for
        // the cover.
        viewHolder.setText(R.id.articleVideonumTv, data.getPictures().size()+"张");
        viewHolder.getView(R.id.shareroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean itself travels in the event, so subscribers act on the same object this
                // row is bound to.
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
                Navigater.gotoDetailActivity(data);
            }
        });
        // Order matters: the title is marked selected first so the row shows as read at once
        // without a rebind, then the read is stored, then the detail screen opens.
        viewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleTitleTv.setSelected(true);
                setRead(data.getContentId());
                Navigater.gotoDetailActivity(data);
            }
        });
        viewHolder.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigater.gotoDoctorHomeActivity(data.getHaoUserVo().getHaoId());
            }
        });

    }


    /**
     * Counts an item as read when at least one News row has its content id; a null or empty id is
     * always unread and skips the query.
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
        // Null or empty ids are ignored. The first visit inserts a new News row with the current
        // time; later visits update readTime on the first matching row, so repeated taps do not
        // add duplicate rows.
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
