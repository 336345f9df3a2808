/*
 * Binds a video content item into a row with a title, a cover image, the first video's duration,
 * and a source, time and comment line. The title's selected flag comes from isRead on each bind. A
 * tap on the content view marks it, writes a read record through setRead, and passes the item to
 * Navigater.gotoDetailActivity. getVideoTime turns the duration into minutes and seconds text.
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
 * 拍视频 适配器
 */
public class HomeVideoAdapter extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, DoctorHaoContentBean> {

    public HomeVideoAdapter(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final DoctorHaoContentBean doctorHaoContentBean, int position, boolean isScrolling) {
        final SymbolTextView articleTitleTv = (SymbolTextView) baseViewHolder.getView(R.id.articleTitleTv);

        articleTitleTv.setSelected(isRead(doctorHaoContentBean.getContentId()));

        baseViewHolder.setText(R.id.articleTitleTv, doctorHaoContentBean.getTitle());

        SimpleDraweeView articleVideoImg = (SimpleDraweeView) baseViewHolder.getView(R.id.articleVideoImg);

        // The cover image comes from the item's own cover field, not from its picture lists.
        articleVideoImg.setImageURI(doctorHaoContentBean.getCover());

        // Only the first video's duration is shown. When the video list is null or empty, the
        // duration text is not set on this bind.
        if (null != doctorHaoContentBean.getVideos() && doctorHaoContentBean.getVideos().size() > 0) {
            //设置时长
            baseViewHolder.setText(R.id.articleVideoTimeTv, getVideoTime(doctorHaoContentBean.getVideos().get(0).getDuration()));
        }

        baseViewHolder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marking the title before storing the read record gives immediate visual
                // feedback. The stored record keeps the look on later binds.
                articleTitleTv.setSelected(true);
                setRead(doctorHaoContentBean.getContentId());
                Navigater.gotoDetailActivity(doctorHaoContentBean);
            }
        });

        // A count of zero or less yields an empty string, so the tag ends with the two separator
        // spaces.
        String commStr = doctorHaoContentBean.getCommentCount() > 0 ? OperationUtils.getCommentCount1(doctorHaoContentBean.getCommentCount()) + "评" : "";
        baseViewHolder.setText(R.id.tag, doctorHaoContentBean.getSource() + OperationUtils.getNewsPublishDt(doctorHaoContentBean.getPublishDt()) + "  " + commStr);
    }


    /**
     * Splits the value into whole sixties and a remainder, and pads the remainder to two digits
     * when it is below 10. For example, 125 gives 2:05 and 610 gives 10:10. There is no hours
     * field, so 3725 gives 62:05.
     */
    private static String getVideoTime(long time) {
        long p1 = time / 60;
        long p2 = time - p1 * 60;
        if (p2 < 10) {
            return p1 + ":0" + p2;
        } else {
            return p1 + ":" + p2;
        }
    }

    /**
     * 资讯是否被展示过
     */
    protected static boolean isRead(String contentId) {
        // A null or empty id is unread without a query. Otherwise any matching record means read.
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
            // Inserts a record on the first read. Otherwise it refreshes the read time on the
            // first matching record only. An empty id writes nothing.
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
