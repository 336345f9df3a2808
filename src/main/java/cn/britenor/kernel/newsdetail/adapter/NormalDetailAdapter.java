/*
 * Multi-type RecyclerView adapter for the news detail page. `initAdapter` maps each view type
 * number to a layout, and `convert` hands each row to a helper that binds it. The adapter keeps
 * the latest body, social and comment helpers in fields. The font, follow, pause/resume, release
 * and video calls are forwarded to the body helper's `NativeViewWeb`. The listener, disposable and
 * reply listener are passed to the helpers at bind time, so they should be set before rows are
 * bound.
 */
package cn.britenor.kernel.newsdetail.adapter;

import android.view.View;

import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.bean.NewsDetailAllSay;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.NewsDetailComment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailCommentHeader;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailRelatedStories;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.bean.WebData;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.newsdetail.view.AllSayView;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class NormalDetailAdapter extends BaseMultiItemQuickAdapter<NewsDetailItem, BaseViewHolder> {


    //上方社交栏
    public static final int TYPE_NEWS_DETAIL_SOCIAL = 4;
    //相关报道
    public static final int TYPE_NEWS_DETAIL_RELATED_STORIES = 5;

    /**
     * Header row for the comment section, bound by `NormalDetailCommentHeader`.
     */
    protected static final int TYPE_NEWS_DETAIL_COMMENT_HEADER = 7;

    /**
     * Header row for the "大家说" section, bound inline in `convert`.
     */
    public static final int TYPE_NEWS_DETAIL_COMMENT_HEADER_ALL_SAY = 10;
    public String TAG = NormalDetailAdapter.class.getSimpleName();
    protected NormalDetailListener mListener;
    protected CompositeDisposable disposable;
    NormalDetailBodyItem normalDetailBodyItem;
    NewsCommentItem newsCommentItem;
    NormalDetailSocialItem normalDetailSocialItem;
    /**
     * With the second constructor this stays 0, because that constructor passes the field's own
     * default value into `initAdapter`.
     */
    private long mTag;
    private CommentListener replyListener;

    /**
     * This constructor never sets `disposable`, so the social and comment helpers receive null
     * from it.
     */
    public NormalDetailAdapter(List<NewsDetailItem> list, long tag, CommentListener replyListener) {
        super(list);
        initAdapter(tag, replyListener);
    }

    public NormalDetailAdapter(CompositeDisposable disposable, List<NewsDetailItem> list,
                               CommentListener replyListener) {
        super(list);
        this.disposable = disposable;
        initAdapter(mTag, replyListener);
    }


    public NormalDetailBodyItem getNormalDetailBodyItem() {
        return normalDetailBodyItem;
    }

    protected void initAdapter(long tag, CommentListener replyListener) {
        this.replyListener = replyListener;
        mTag = tag;
        // Types 2, 3, 6 and 9 are registered as bare numbers. Type 3 has a layout but no case in
        // `convert`, so its rows are inflated and left as laid out.
        addItemType(2, R.layout.news_detail_body_item);
        addItemType(3, R.layout.news_detail_tag_bar);
        addItemType(TYPE_NEWS_DETAIL_SOCIAL, R.layout.news_detail_social_bar);
        addItemType(TYPE_NEWS_DETAIL_RELATED_STORIES, R.layout.news_detail_related_stories_item);
        //评论列表Item
        addItemType(6, R.layout.common_news_comment_item_new);
        addItemType(9, R.layout.common_news_comment_item_new);
        //评论Header
        addItemType(TYPE_NEWS_DETAIL_COMMENT_HEADER, R.layout.news_detail_comment_item_header);
        addItemType(TYPE_NEWS_DETAIL_COMMENT_HEADER_ALL_SAY, R.layout.news_detail_comment_item_header_all_say);
    }

    public void setNormalDetailListener(NormalDetailListener listener) {
        mListener = listener;
    }

    /**
     * @param commentId 评论id
     *
     */
    public void checkCommentAppraise(String commentId) {
        // Only comments whose id equals `commentId` are marked praised and get one added to their
        // count. The refresh still runs for every entry found in `mData`, so each row is redrawn,
        // not just the match.
        for (NewsDetailItem multiItemEntity : getData()) {
            if (multiItemEntity instanceof NewsDetailComment) {
                NewsDetailComment newsDetailComment = (NewsDetailComment) multiItemEntity;
                if (newsDetailComment.getCommentBean().getCommentId().equals(commentId)) {
                    newsDetailComment.getCommentBean().setIsCommPraise(true);
                    newsDetailComment.getCommentBean().setPraiseCount(newsDetailComment
                                                                              .getCommentBean().getPraiseCount() + 1);
                }
            }
            if (mData.indexOf(multiItemEntity) >= 0) {
                notifyItemChanged(mData.indexOf(multiItemEntity));
            }
        }
    }

    /**
     * This method and the forwarding methods below do nothing until a body row has been bound,
     * because they go through `normalDetailBodyItem`.
     */
    public void reloadNewsToSwitchFontSize(String fontSize) {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            normalDetailBodyItem.getNativeViewWeb().resizeHtmlFont(fontSize);
        }
    }

    public void reloadIsFllow(int isFollow) {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            normalDetailBodyItem.getNativeViewWeb().reloadIsFllow(isFollow);
        }
    }

    public void addView(View view) {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            normalDetailBodyItem.getNativeViewWeb().addView(view);
        }
    }

    public void pauseAll() {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            normalDetailBodyItem.getNativeViewWeb().onPause();
        }
    }

    public void resumeAll() {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            normalDetailBodyItem.getNativeViewWeb().onResume();
        }
    }

    public void release() {
        if (normalDetailBodyItem != null) {
            normalDetailBodyItem.release();
        }
    }

    /**
     * Returns null while no body row has been bound.
     */
    public WebData.ViewArrBean.VisibleBean getVideoParams(String videoArry) {
        if (normalDetailBodyItem != null && normalDetailBodyItem.getNativeViewWeb() != null) {
            return normalDetailBodyItem.getNativeViewWeb().getVideoParams(videoArry);
        }
        return null;
    }

    //视图的绑定
    @Override
    protected void convert(BaseViewHolder holder, NewsDetailItem item) {
        AppLog.d(TAG, "convert " + holder.getItemViewType());
        switch (holder.getItemViewType()) {
            // Each bind makes a new body helper with `isLoaded` false, so a rebind of the body row
            // loads its HTML again.
            case 2:
                normalDetailBodyItem = new NormalDetailBodyItem(holder).setListener(mListener)
                        .setNewsDetailItem((NewsDetailBody) item);
                break;
            case TYPE_NEWS_DETAIL_SOCIAL:
                normalDetailSocialItem = new NormalDetailSocialItem(holder).setDisposable(disposable)
                        .setListener(mListener).setNewsDetailItem((NewsDetailSocial) item);
                break;
            case TYPE_NEWS_DETAIL_RELATED_STORIES:
                new NormalRelatedItem(holder).setNormalDetailListener(mListener)
                        .setNewsDetailItem(mContext, (NewsDetailRelatedStories) item);
                break;
            case 6:
            case 9:
                boolean isLast = false;
                // The layout position, minus the header and footer counts, is compared with the
                // last data index. For example, with one header, no footer and five items, layout
                // position 5 gives 5 - 1 - 0 = 4 = 5 - 1, so the row is last.
                if (holder.getLayoutPosition() - getHeaderLayoutCount() - getFooterLayoutCount() == getData().size() - 1) {
                    isLast = true;
                }
                // The field keeps only the most recently bound comment row.
                newsCommentItem = new NewsCommentItem(holder, mContext).setDisposable(disposable)
                        .setData((NewsDetailComment) item, replyListener, isLast, holder);
                break;
            case TYPE_NEWS_DETAIL_COMMENT_HEADER:
                // `setListener` is not called here, so the header helper's listener stays null.
                new NormalDetailCommentHeader(holder)
                        .setNewsDetailItem(mContext, (NewsDetailCommentHeader) item);
                break;
            case TYPE_NEWS_DETAIL_COMMENT_HEADER_ALL_SAY:
                NewsDetailAllSay newsDetailAllSay = (NewsDetailAllSay) item;
                // The section title is fixed text set here, not taken from the item.
                holder.setText(R.id.tv_common_title_drawable, "大家说");
                AllSayView allSayView = holder.getView(R.id.allSayView);
                allSayView.setDate(newsDetailAllSay.getAllSayBeans());
                break;
        }
    }


}
