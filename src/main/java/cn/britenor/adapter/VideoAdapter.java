/*
 * Binds one video feed item into a list row, filling author details, title, cover, duration and
 * like, share and comment counts. The like icon reflects the item's praise flag. Share and like
 * taps are posted on the default EventBus for subscribers to act on, and comment and body taps
 * open the detail screen. Read state works as in the three-image row: isRead sets the title's
 * selected state when bound, and setRead stores a read time when the body is tapped.
 */
package cn.britenor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.http.eventbusbean.LikeBean;
import cn.britenor.http.eventbusbean.ShareBean;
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

public class VideoAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {


    public VideoAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, final DoctorHaoContentBean data, final int position, boolean isLastItem) {
        // The title view is captured as final so the click listener below can mark it selected.
        final SymbolTextView articleTitleTv = (SymbolTextView) holder.getView(R.id.articleTitleTv);
        articleTitleTv.setSelected(isRead(data.getContentId()));
        holder.setText(R.id.name, data.getHaoUserVo().getName());
        holder.setText(R.id.intro, data.getHaoUserVo().getWishes());
        holder.setText(R.id.time, OperationUtils.getNewsPublishDt(data.getPublishDt()));
        PDGlideLoader.loadImage(holder.getContext(), data.getHaoUserVo().getAvatar(), (ImageView) holder.getView(R.id.icon));

        holder.setText(R.id.articleTitleTv, data.getTitle());
        // getCommentCount is called twice per counter, once to test and once to show; when it
        // yields an empty string the fixed label is shown instead of a number.
        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getCommentCount()))) {
            holder.setText(R.id.commentnum, "评论");
        } else {
            holder.setText(R.id.commentnum, OperationUtils.getCommentCount(data.getCommentCount()));
        }

        // Share count uses the same formatter and fallback as the comment count.
        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getShareCount()))) {
            holder.setText(R.id.sharenum, "分享");
        } else {
            holder.setText(R.id.sharenum, OperationUtils.getCommentCount(data.getShareCount()));
        }

        // Praise count uses the same formatter; with no count the like label is shown.
        if (TextUtils.isEmpty(OperationUtils.getCommentCount(data.getPraiseCount()))) {
            holder.setText(R.id.likenum, "点赞");
        } else {
            holder.setText(R.id.likenum, OperationUtils.getCommentCount(data.getPraiseCount()));
        }

        SimpleDraweeView articleOneImg = (SimpleDraweeView) holder.getView(R.id.articleVideoImg);
        articleOneImg.setImageURI(data.getCover());
        // Only the first video's duration is shown, and only when the list is non-empty; otherwise
        // the duration text is left as it was.
        if (!data.getVideos().isEmpty()) {
            holder.setText(R.id.articleVideoTimeTv, getVideoTime(data.getVideos().get(0).getDuration()));
        }
        // The filled or empty like icon follows the item's praise flag each time the row is bound.
        if (data.getIsPraise()) {
            holder.setImageResource(R.id.likeimg, R.mipmap.likehava);

        } else {
            holder.setImageResource(R.id.likeimg, R.mipmap.like);

        }
        holder.getView(R.id.shareroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole item goes into the event, so subscribers receive the same bean that
                // was bound to this row.
                EventBus.getDefault().post(new ShareBean(data));

            }
        });
        holder.getView(R.id.likeroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LikeBean(data));

            }
        });
        holder.getView(R.id.commentroot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra true argument picks a different detail-screen overload from the plain
                // body tap.
                Navigater.gotoDetailActivity(data, true);
            }
        });
        holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                articleTitleTv.setSelected(true);
                setRead(data.getContentId());
                Navigater.gotoDetailActivity(data);
            }
        });
        holder.getView(R.id.head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigater.gotoDoctorHomeActivity(data.getHaoUserVo().getHaoId());
            }
        });
    }


    /**
     * Splits a value into minutes and remainder by 60 and pads each part to two digits; e.g. 125
     * gives m=2, s=5 and "02:05".
     */
    private static String getVideoTime(long time) {
        String minResult, secResult;
        long m = time / 60;

        long s = time - m * 60;

        // Minutes are padded only below 10 and never cut, so 6000 gives "100:00".
        if (m < 10) minResult = "0" + m;
        else minResult = String.valueOf(m);
        if (s < 10) secResult = ":0" + s;
        else secResult = ":" + s;
        return minResult + secResult;
    }

    /**
     * 查看数据库中的阅读数据
     */
    protected static boolean isRead(String contentId) {
        // An empty or null id is reported as unread without touching the database.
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
        // Updates the first stored row for this id with the current time, or inserts a new row
        // when none exists.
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
