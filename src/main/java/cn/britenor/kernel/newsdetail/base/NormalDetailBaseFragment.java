/*
 * Builds and updates the scrolling item list of an article detail screen. A refresh rebuilds the
 * list as a body item and a like/share item. After that the code appends related stories, a
 * hot-comment header with hot comments, and a latest-comment header with paged comments.
 * requestHotComments resets paging and always chains into requestComments, whose pages
 * updateResult splices into the list when isRefresh is false. Scrolling adds up currentY, decides
 * whether the visible rows are body or comments, and reports this to the host activity.
 * postScrollEvent broadcasts counts and offset from the title holder over EventBus, and EventBus
 * handlers apply new, deleted and praised comments to the shared list, counters and headers.
 */
package cn.britenor.kernel.newsdetail.base;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.common.comment.CommentBean;
import cn.britenor.kernel.common.comment.CommentListener;
import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.common.dialog.ConfirmDialog;
import cn.britenor.kernel.common.helper.CommentHelper;
import cn.britenor.kernel.core.view.DetailLoadMoreView;
import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailAdapter;
import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.bean.NewsDetailAllSay;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.NewsDetailComment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailCommentHeader;
import cn.britenor.kernel.newsdetail.bean.NewsDetailHotComment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailRelatedStories;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocialSpecial;
import cn.britenor.kernel.newsdetail.bean.NewsDetailTitle;
import cn.britenor.kernel.newsdetail.bean.ShareComment;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.newsdetail.event.CommentAppraiseEvent;
import cn.britenor.kernel.newsdetail.event.OnNewsDetailScrollChangeEvent;
import cn.britenor.kernel.newsdetail.event.RequestInfoDataRefreshEvent;
import cn.britenor.kernel.newsdetail.event.RequestScrollEvent;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.AppLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.utils.OperationUtils;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情
 */
public abstract class NormalDetailBaseFragment<T extends ArticleBean> extends DetailBaseFragment<T> {
    /**
     * Set true only when a first page of latest comments arrives with records, and cleared in
     * onDestroyView; loadMoreData asks for more pages only while this is set and current has moved
     * past 1.
     */
    private boolean isCommentLoaded;
    /**
     * Ordered detail items; positions found here with indexOf are passed straight to the adapter
     * as item positions, so updateResult does nothing while this is null.
     */
    protected ArrayList<NewsDetailItem> mContentList;
    /**
     * Page number for latest comments, sent with a page size of 20; requestHotComments and a newly
     * posted comment reset it to 1, and requestComments advances it while the total exceeds
     * current * 20. When it is 1, updateResult handles the latest-comment header and positions the
     * page.
     */
    int current = 0;
    /**
     * Position most recently scrolled to by commentToTop.
     */
    int index = 0;
    /**
     * Latest-comment header, created once and reused; needEmpty marks it as the empty-state
     * header, which updateResult removes before showing real comments.
     */
    NewsDetailCommentHeader newsDetailCommentHeader;
    /**
     * Hot-comment header, flagged isHot so that the insert-position scan in updateResult and the
     * new-comment handler skip it.
     */
    NewsDetailCommentHeader newsDetailCommentHeaderHot;
    /**
     * Counts and flags published by postScrollEvent; while it is null, no scroll event is posted,
     * and requestComments, requestHotComments and the EventBus handlers read it without a null
     * check.
     */
    protected NewsDetailTitle title;
    /**
     * Holds only the most recent page of latest comments; each response replaces it instead of
     * appending to it.
     */
    List<AnswerCommentResponse> comments = new ArrayList<>();
    List<AnswerCommentResponse> hotComments = new ArrayList<>();
    protected String mInnerText;
    /**
     * Read only in setupRecyclerView, so a listener set through setNewsContent reaches the adapter
     * only if setup runs after it.
     */
    private NormalDetailListener mOnItemClickListener = null;
    /**
     * Running sum of every dy seen by the scroll listener, reset to 0 by requestAppNews; it is
     * sent in scroll events and to the host activity's page switches.
     */
    private int currentY = 0;
    /**
     * Visible range cached by handleComment and read by isInComment, isInDetailBody and
     * isFirstVisibleDetail; the values stay as they are until the next onScrolled call.
     */
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;
    /**
     * RecyclerView的滚动监听
     */
    protected RecyclerView.OnScrollListener mOnRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        // Scroll offset in pixels whose crossing, in either direction, posts a scroll event.
        int boundary = 300;//滚动距离
        int lastY = 0;

        @Override
        public void onScrollStateChanged(RecyclerView pRecyclerView, int pNewState) {
            super.onScrollStateChanged(pRecyclerView, pNewState);
            //滚动时暂停图片加载
            if (pNewState == RecyclerView.SCROLL_STATE_IDLE) {
                // Image loading is resumed only when the list comes to rest.
                PDGlideLoader.resume(NormalDetailBaseFragment.this);
            } else {
                // Dragging and settling both pause image loading for this fragment.
                PDGlideLoader.pause(NormalDetailBaseFragment.this);
            }
        }

        @Override
        public void onScrolled(RecyclerView pRecyclerView, int dx, int dy) {
            // The in-top flag follows the direction of this step, not the offset: any upward or
            // zero step sets it and any downward step clears it.
            if (dy <= 0) {
                activity.get().setInTop(true);
            } else {
                activity.get().setInTop(false);
            }
            //当前滚动的总高度y
            currentY = currentY + dy;
            //越过边界时通知滚动状态变化
            if (currentY >= boundary && lastY < boundary) {
                // Example: lastY 280 and dy 40 give currentY 320, which crosses 300 going down and
                // posts an event; coming back below 300 posts one with the same true flag.
                postScrollEvent(true);
            } else if (currentY < boundary && lastY >= boundary) {
                postScrollEvent(true);
            }
            //记录上次滚动的总高度
            lastY = currentY;
            // Runs after currentY is updated, so the activity's page switch receives the new
            // offset.
            handleComment();
        }

    };
    /**
     * Caches the visible range, then sets the activity's comment flags from it; it returns true
     * only for an empty list, and the scroll listener ignores the result.
     */
    private boolean handleComment() {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //获取第一个可见view的位置
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            //获取最后一个可见view的位置
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            // The load-more footer can sit at position size, one past the last item; for example,
            // with 5 items and the footer visible, 5 is clamped to 4 so later lookups stay in
            // range.
            if (lastVisibleItem == mContentList.size()) {
                lastVisibleItem = mContentList.size() - 1;
            }
        }


        // Stops before isInComment and isInDetailBody index into an empty list.
        if (mContentList.isEmpty()) {
            return true;
        }
        // In the comment area the activity switches to its comments page; when the body fills the
        // screen it switches back. A range that is neither leaves the activity's flags as they
        // were.
        if (isInComment()) {
            activity.get().setCanShowComment(false);
            scrollShowComment();
            activity.get().setIsInComment(true);
        } else if (isInDetailBody()) {
            if (activity != null && activity.get() != null) {
                activity.get().setCanShowComment(true);
                activity.get().setIsInComment(false);
            }
            scrollShowContent();

        }
        return false;
    }


    /**
     * Callbacks raised by comment rows: reply, delete with confirmation, copy and share.
     */
    protected CommentListener replyListener = new CommentListener() {
        @Override
        public void replyWho(String name, String commentId) {
            // Reply mode is entered only when the hosting activity is a DetailBaseActivity.
            if(getActivity() instanceof DetailBaseActivity)
                activity.get().inReplyMode(name, commentId);
        }

        @Override
        public void delete(final int index) {
            // Returns without a dialog when the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            // The dialog cannot be dismissed without a button (see setCancelable below); the right
            // button runs the deletion and the left one only closes the dialog.
            final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), false, "", "确定删除该评论吗？", "取消", "删除", R.color.C5, R.color.C13);

            confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onRightClick() {
                    confirmDialog.dismiss();
                    // index is a position in mContentList; delComment checks again that it still
                    // points at a comment.
                    delComment(index);

                }

                @Override
                public void onLeftClick() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelable(false);
            confirmDialog.show();
        }

        @Override
        public void copyText(String commentContent) {
            CommentHelper.getInstance().copy(commentContent);
            toast("复制成功");
        }

        @Override
        public void share(List<TypeCommentBean> typeCommentBeans, CommentBean favComment, int count) {
            ShareComment shareComment = new ShareComment();
            shareComment.lastComment = favComment;
            shareComment.oldComments = new ArrayList<>();
            shareComment.content = activity.get().articleBean;
            int length = typeCommentBeans.size();
            for (int i = 0; i < length; i++) {
                if (count != -1 && i >= count) {
                    break;
                }
                shareComment.oldComments.add(typeCommentBeans.get(i));
            }
            // The payload is serialized with Gson and passed to the activity's QR share with mode
            // 1.
            activity.get().shareQrImage(1, new Gson().toJson(shareComment));
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the loading view when there is nothing to show yet, including after onDestroyView
        // has cleared the list.
        if (mContentList == null || (mContentList != null && mContentList.isEmpty())) {
            showLoadingView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter playback follows the fragment lifecycle: resumed here and paused in onPause.
        if (adapter != null) ((NormalDetailAdapter) adapter).resumeAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) ((NormalDetailAdapter) adapter).pauseAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter, clears the items and the latest-comment page, sets current to 1
        // and clears isCommentLoaded, so loadMoreData makes no request until a first page loads
        // again.
        if (adapter != null) ((NormalDetailAdapter) adapter).release();
        if (mContentList != null) mContentList.clear();
        if (comments != null) comments.clear();
        current = 1;
        isCommentLoaded = false;
        if (adapter != null) ((NormalDetailAdapter) adapter).release();
    }
    @Override
    protected void setupRecyclerView() {
        // Subclasses must return a NormalDetailAdapter, because this cast and the ones in the
        // lifecycle methods would fail otherwise.
        adapter = getAdapter();
        ((NormalDetailAdapter) adapter).setNormalDetailListener(mOnItemClickListener);
        if (activity != null && activity.get() != null) {
            // layoutManager is created only while the activity reference is alive, and the cast
            // and setLayoutManager below rely on it being set.
            layoutManager = new LinearLayoutManager(activity.get());
        }
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Any touch on the list collapses the input box; returning false lets the RecyclerView
        // still handle the touch for scrolling.
        recyclerView.setOnTouchListener((v, event) -> {
            if (activity != null && activity.get() != null) {
                activity.get().collapseInput();
            }
            return false;
        });
    }

    @Override
    protected void reloadData() {
        // Reloading here only shows the loading view.
        showLoadingView();
    }

    @Override
    protected void updateResult(@Nullable T data, boolean isRefresh) {
        // With isRefresh true, the list is rebuilt from the article. Otherwise the pending related
        // stories and the page held in comments are added to the existing list.
        super.updateResult(data, isRefresh);
        // Nothing is done until the list exists.
        if (mContentList == null) return;

        //主要的关于文章详细数据的
        if (isRefresh) {
            // A refresh replaces the whole list with the body and social items and then posts the
            // counts from the title rebuilt by handleDetailNews.
            List<NewsDetailItem> datas = handleDetailNews(data);
            mContentList.clear();
            mContentList.addAll(datas);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            postScrollEvent();

        } else {
            // recommends is consumed once: it is converted, appended and cleared, so later calls
            // with isRefresh false do not add it again.
            if (recommends != null && !recommends.isEmpty()) {
                ArrayList<ArticleBean> relatedList = new ArrayList<>();
                relatedList.addAll(recommends);
                List<NewsDetailItem> relatedNews = getNewsRelated(relatedList);
                adapter.addData(relatedNews);
                recommends.clear();
            }

            // The header and insert position are worked out only for page 1; later pages are
            // simply appended at the end.
            if (current == 1) {
                if (newsDetailCommentHeader == null) {
                    newsDetailCommentHeader = new NewsDetailCommentHeader();
                }
                AppLog.d(TAG, comments.isEmpty() && hotComments.isEmpty());
                // With no hot and no latest comments, the header is turned into the empty-state
                // header and added once, loading more is ended with the footer hidden, and the
                // method returns.
                if (comments.isEmpty() && hotComments.isEmpty()) {
                    newsDetailCommentHeader.header = "评论";
                    newsDetailCommentHeader.needEmpty = true;
                    newsDetailCommentHeader.res = R.drawable.shape_comment_header_img;
                    if (!mContentList.contains(newsDetailCommentHeader)) {
                        adapter.addData(newsDetailCommentHeader);
                    } else {
                        adapter.notifyItemChanged(mContentList.indexOf(newsDetailCommentHeader));
                    }
                    if (isToComment) {
                        // A pending jump to comments runs once, 1200 ms later, targeting the
                        // latest header (isClick false), and then clears isToComment.
                        weakHandler.postDelayed(() -> {
                            commentToTop(false);
                            isToComment = false;
                        }, 1200);
                    }
                    adapter.loadMoreEnd(true);
                    return;
                }
                // An empty-state header is removed before real comments are shown; it is added
                // back below as the latest-comment header when this page has entries.
                if (newsDetailCommentHeader != null) {
                    if (newsDetailCommentHeader.needEmpty) {
                        adapter.remove(mContentList.indexOf(newsDetailCommentHeader));
                    }
                }
                AppLog.d(TAG, !comments.isEmpty());
                // When only hot comments exist, the latest header is not added.
                if (!comments.isEmpty()) {
                        newsDetailCommentHeader.header = "最新评论";
                        newsDetailCommentHeader.needEmpty = false;
                        newsDetailCommentHeader.res = R.drawable.shape_comment_header_img;
                        if (!mContentList.contains(newsDetailCommentHeader)) {
                            adapter.addData(newsDetailCommentHeader);
                        } else {
                            adapter.notifyItemChanged(mContentList.indexOf(newsDetailCommentHeader));
                        }
                }
                // index1 is the first latest comment; the item-type check keeps hot comments out,
                // because NewsDetailHotComment also passes the instanceof test. index2 is the
                // non-hot header. The scan stops at whichever comes first. Example: [body, social,
                // header] gives index2 2 and the page goes in at 3; if neither is found, both stay
                // 0 and the page goes in at 1.
                int index1 = 0, index2 = 0;
                for (NewsDetailItem it : mContentList) {
                    if (it instanceof NewsDetailComment && it.getItemType() == 6) {
                        index1 = mContentList.indexOf(it);
                        break;
                    } else if (it instanceof NewsDetailCommentHeader &&
                            !((NewsDetailCommentHeader) it).isHot) {
                        index2 = mContentList.indexOf(it);
                        break;
                    }

                }
                if (index1 != 0) {
                    adapter.addData(index1, getCommentList(comments, false));
                } else {
                    adapter.addData(index2 + 1, getCommentList(comments, false));
                }

                // With a pending jump, page 1 scrolls at once and scrolls again after the 1200 ms
                // delay below, after which the flag clears.
                if (isToComment) {
                    commentToTop();
                }
            } else {
                // Pages after the first are appended after everything else.
                adapter.addData(getCommentList(comments, false));
            }
            if (isToComment) {
                weakHandler.postDelayed(() -> {
                    commentToTop();
                    isToComment = false;
                }, 1200);
            }

        }
    }

    @Override
    public void updateAppriseCollect(T data) {
        super.updateAppriseCollect(data);
        for (NewsDetailItem it : mContentList) {
            if (it instanceof NewsDetailSocial) {
                if (it != null && data != null) {
                    NewsDetailSocial social = (NewsDetailSocial) it;
                    social.like = data.isPraise;
                    social.appraiseCount = data.getPraiseCount();
                    adapter.notifyItemChanged(mContentList.indexOf(it));
                }
                break;
            }
        }
    }

    @Override
    protected void loadMoreData() {
        // Later pages are fetched only after page 1 has loaded and advanced current; otherwise the
        // footer is simply marked complete.
        if (isCommentLoaded && current > 1) {
            AppLog.d(TAG, 4);
            requestComments(newsId);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(BaseResponse<T> response) {
        super.onResponse(response);
        // The title is rebuilt from every response, so its counts reset to the server's values.
        title = getNewsDetailTitle(response.data);
    }

    @Override
    protected LoadMoreView getLoadMoreView() {
        return new DetailLoadMoreView();
    }


    /**
     * Must return a NormalDetailAdapter; setupRecyclerView casts it.
     */
    abstract protected BaseQuickAdapter getAdapter();

    /**
     * Used as the body item's path in getNewsBody.
     */
    abstract protected String getWebPath();

    @Override
    protected void requestComments(String contentId) {
        // Requests page current with 20 records per page; the subscription is added to
        // mDisPosable.
        mDisPosable.add(viewModel.loadComment(new PageArticleRequest(contentId, 20, current)).subscribe(data -> {
            // The footer is first marked complete; a loadMoreEnd later in this callback replaces
            // that state.
            adapter.loadMoreComplete();
            if (data.records != null && !data.records.isEmpty()) {
                // A non-empty first page marks comments as loaded and clears the previous page.
                if (current == 1) {
                    isCommentLoaded = true;
                    comments.clear();
                }
                // updateResult reads this field as the page to insert.
                comments = data.records;
                updateResult(null, false);
                // The shown comment count is only raised here, never lowered.
                if (data.total > title.commentCount) {
                    title.commentCount = data.total;
                    postScrollEvent();
                }
                if (data.total > 0) {
                    // Example: total 45. Page 1 gives 45 > 20, so current becomes 2; page 2 gives
                    // 45 > 40, so 3; on page 3, 45 > 60 fails, so loading ends.
                    if (data.total > current * 20) {
                        current++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                return;
            }
            // An empty page still runs updateResult; on page 1 with no hot comments, this shows
            // the empty-state header.
            updateResult(null, false);
            adapter.loadMoreEnd();

        }, err -> {
            // On failure the footer shows the failed state, and updateResult still runs so that
            // pending related stories are added.
            adapter.loadMoreFail();
            updateResult(null, false);
        }));
    }

    @Override
    protected void requestAllSya(List<AllSayBean> allSyaBean) {
        // Each bean is tagged with the channel and article ids, and all of them are wrapped in one
        // item appended at the end; a null or empty list adds nothing.
        super.requestAllSya(allSyaBean);
        if (allSyaBean != null && allSyaBean.size() > 0) {

            //给bean对象设置contentId、channelId参数
            for (int j = 0; j < allSyaBean.size(); j++) {
                AllSayBean bean = allSyaBean.get(j);
                bean.setChannelId(channelId);
                bean.setContentId(newsId);
            }
            NewsDetailAllSay newsDetailAllSay = new NewsDetailAllSay();
            newsDetailAllSay.setAllSayBeans(allSyaBean);
            adapter.addData(newsDetailAllSay);
        }
    }

    @Override
    protected void requestHotComments(String contentId) {
        // Paging restarts at 1. Whether hot comments arrive, come back empty or fail, page 1 of
        // latest comments is requested next, so the hot section is added before the latest one.
        current = 1;
        mDisPosable.add(viewModel.loadHotComment(new ArticleIdRequest(contentId))
                .subscribe(data -> {
                    if (data.data != null && !data.data.isEmpty()) {
                        // The hot header is added once and then updated in place; each hot comment
                        // follows it as a NewsDetailHotComment item.
                        hotComments = data.data;
                        if (!hotComments.isEmpty()) {
                            if (newsDetailCommentHeaderHot == null) {
                                newsDetailCommentHeaderHot = new NewsDetailCommentHeader();
                            }
                            newsDetailCommentHeaderHot.header = "热门评论";
                            newsDetailCommentHeaderHot.isHot = true;
                            newsDetailCommentHeaderHot.needEmpty = false;
                            newsDetailCommentHeaderHot.res = R.drawable.comment_header_hot;
                            if (!mContentList.contains(newsDetailCommentHeaderHot)) {
                                adapter.addData(newsDetailCommentHeaderHot);
                            } else {
                                adapter.notifyItemChanged(mContentList.indexOf(newsDetailCommentHeaderHot));
                            }
                            ArrayList<AnswerCommentResponse> pd = new ArrayList<>();
                            pd.addAll(hotComments);
                            adapter.addData(getCommentList(pd, true));
                        }
                        // The comment count is raised to the number of hot comments when that is
                        // larger.
                        if (data.data.size() > title.commentCount) {
                            title.commentCount = data.data.size();
                            postScrollEvent();
                        }
                        // Runs before page 1 of latest comments arrives; since hotComments is now
                        // non-empty, the empty-state branch is skipped, and any pending related
                        // stories are appended after the hot section.
                        updateResult(null, false);
                        AppLog.d(TAG, 2);
                        requestComments(contentId);
                    } else {
                        AppLog.d(TAG, 1);
                        requestComments(contentId);
                    }
                }, err -> {
                    err.printStackTrace();
                    AppLog.d(TAG, 3);
                    requestComments(contentId);
                }));
    }


    @Override
    protected void requestAppNews() {
        super.requestAppNews();
        // A new article request restarts the accumulated offset.
        currentY = 0;
    }

    /**
     * Sets the title field and returns the body at position 0 followed by the social item;
     * contentToTop relies on the body being at 0.
     */
    protected List<NewsDetailItem> handleDetailNews(T data) {
        List<NewsDetailItem> result = new ArrayList<>();
        //标题
        title = getNewsDetailTitle(data);
        //内容
        result.add(getNewsBody(data));
        //点赞和分享
        result.add(getDetailSocial(data));
        return result;
    }

    /**
     * Builds the like/share row from the article, with both praise and share enabled.
     */
    protected NewsDetailSocial getDetailSocial(T data) {
        NewsDetailSocial social = new NewsDetailSocial();
        social.appraiseCount = data.getPraiseCount();
        social.like = data.isPraise;
        social.newsId = data.getContentId();
        social.isNeedPrise = true;
        social.isNeedShare = true;
        return social;
    }

    /**
     * Posts counts without marking the event as a scroll crossing.
     */
    protected void postScrollEvent() {
        postScrollEvent(false);
    }

    protected void postScrollEvent(boolean isScroll) {
        // Nothing is posted until a title exists.
        if (title != null) {
            OnNewsDetailScrollChangeEvent event = new OnNewsDetailScrollChangeEvent();
            event.scrollY = currentY;
            event.commentCount = title.commentCount;
            event.appriseCount = title.appriseCount;
            event.isApprise = title.isApprise;
            event.isCollection = title.isCollection;
            event.isScroll = isScroll;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Items with an empty contentId are skipped. Only the element at index 0 of source gets
     * needHeader, so if that element is skipped, no item gets a header.
     */
    protected List<NewsDetailItem> getNewsRelated(List<ArticleBean> source) {
        List<NewsDetailItem> result = new ArrayList<>();

        if (source != null && !source.isEmpty()) {
            for (ArticleBean it : source) {
                if (!TextUtils.isEmpty(it.getContentId())) {
                    NewsDetailRelatedStories relatedStories = new NewsDetailRelatedStories();
                    if (source.indexOf(it) == 0) {
                        relatedStories.needHeader = true;
                    }
                    relatedStories.contentId = it.getContentId();
                    relatedStories.contentType = it.getContentType();
                    relatedStories.contentHome = it.getContentHome();
                    relatedStories.title = it.getTitle();
                    relatedStories.hightTitle = it.hightTitle;
                    relatedStories.original = it.source;
                    // A zero meetingDt falls back to publishDt for the displayed time.
                    if (it.meetingDt == 0) {
                        relatedStories.publishTime = OperationUtils.getNewsPublishDt(it.publishDt);
                    } else {
                        relatedStories.publishTime = OperationUtils.getNewsPublishDt(it.meetingDt);
                    }

                    relatedStories.commentCount = OperationUtils.getCommentCount(it.commentCount);
                    // The cover is set only when appStyle is non-zero.
                    if (it.appStyle != 0) relatedStories.imageUrl = it.getCover();

                    relatedStories.sourceTag = it.sourceTag;
                    relatedStories.titleTag = it.titleTag;
                    relatedStories.sourceUrl = it.sourceUrl;

                    //针对端内文章是视频的处理
                    if (it.getVideos() != null && !it.getVideos().isEmpty() && it.getVideos().get(0) != null) {
                        // Any article whose first video is non-null has contentType overwritten
                        // with 6 and takes that video's duration.
                        relatedStories.contentType = 6;
                        relatedStories.duration = it.getVideos().get(0).getDuration();
                    }

                    //图集显示图片数量
                    if (it.getContentType() == 5 && it.appStyle != 0) {
                        // The picture count with its suffix is shown only for contentType 5 with a
                        // non-zero appStyle.
                        relatedStories.picCount = it.getPictureCnt() + "张";
                    }

                    result.add(relatedStories);
                }
            }
        }
        return result;
    }

    /**
     * Turns responses into rows, skipping those with an empty commentId; isHot chooses the hot
     * subclass, and each row holds the bean from covertCommentVos.
     */
    private List<NewsDetailItem> getCommentList(List<AnswerCommentResponse> source, boolean isHot) {
        List<NewsDetailItem> result = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            for (AnswerCommentResponse it : source) {
                if (!TextUtils.isEmpty(it.getCommentId())) {
                    NewsDetailComment comment;
                    if (isHot) {
                        comment = new NewsDetailHotComment();
                    } else {
                        comment = new NewsDetailComment();
                    }
                    comment.setCommentBean(viewModel.covertCommentVos(it,true));
                    result.add(comment);
                }
            }
        }
        return result;
    }

    protected NewsDetailTitle getNewsDetailTitle(T data) {
        NewsDetailTitle title = new NewsDetailTitle();
        // A null article returns an empty title and posts nothing.
        if (data == null) return title;
        // The counts and flags are copied from the article, and the counts are posted before the
        // new title is returned.
        title.commentCount = data.commentCount;
        title.appriseCount = data.getPraiseCount();
        title.isApprise = data.getIsPraise();
        title.isCollection = data.getIsCollect();
        postScrollEvent();
        return title;
    }

    protected NewsDetailBody getNewsBody(T data) {
        NewsDetailBody body = new NewsDetailBody();
        // A null article returns an empty body.
        if (data == null) return body;
        body.appStyle = data.getAppStyle();
        body.pictures = (ArrayList) data.getPictures();
        body.contentType = data.getContentType();
        // The whole article is wrapped and serialized to JSON for the body item, together with the
        // subclass's web path.
        ToWebData<T> webData = new ToWebData<>(data);
        body.data = new Gson().toJson(webData);
        body.path = getWebPath();
        AppLog.d(TAG, body);
        return body;
    }

    public void setNewsContent(NormalDetailListener listener) {
        // Stored for setupRecyclerView, which hands it to the adapter.
        mOnItemClickListener = listener;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestScrollEvent(RequestScrollEvent event) {
        // innerText is replaced only when present; the counts are re-posted either way.
        if (event.innerText != null)
            mInnerText = event.innerText;
        postScrollEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRequestInfoDataRefreshEvent(RequestInfoDataRefreshEvent event) {
        // The cases are checked in order: new comment, deletion, then praise or cancel; the first
        // two return early.
        if (event.getCommentBean() != null) {
            // A new comment scrolls to the latest header and turns an empty-state header into the
            // latest-comment header, refreshing it in place if it is listed.
            activity.get().setIsInComment(true);
            commentToTop(false);
            List<AnswerCommentResponse> cbs = new ArrayList<>();
            cbs.add(event.getCommentBean());
            if (!cbs.isEmpty()) {
                if (newsDetailCommentHeader != null && !newsDetailCommentHeader.isHot) {
                    if (newsDetailCommentHeader.needEmpty) {
                        newsDetailCommentHeader.needEmpty = false;
                    }
                    newsDetailCommentHeader.header = "最新评论";
                    if (mContentList.contains(newsDetailCommentHeader)) {
                        int index = mContentList.indexOf(newsDetailCommentHeader);
                        adapter.notifyItemChanged(index);
                    }
                }
            }

            // The count goes up by one, and the new comment alone becomes page 1, so updateResult
            // inserts it before the first latest comment or just after the header; loading more is
            // then ended.
            title.commentCount++;
            current = 1;
            comments.clear();
            comments.addAll(cbs);
            updateResult(null, false);
            postScrollEvent();
            adapter.loadMoreEnd();
            return;
        }
        if (event.isDelComment()) {
            // The count is lowered and clamped, so 0 becomes -1 and then 0 again.
            title.commentCount--;
            if (title.commentCount <= 0) title.commentCount = 0;

            boolean isNoComment = true;
            // Any comment row, hot ones included, counts as a remaining comment.
            for (NewsDetailItem item : mContentList) {
                if (item instanceof NewsDetailComment) {
                    isNoComment = false;
                    break;
                }
            }
            if (isNoComment) {
                // A header is created in the empty state only when none exists; an existing header
                // is added back as it is.
                if (newsDetailCommentHeader == null) {
                    newsDetailCommentHeader = new NewsDetailCommentHeader();
                    newsDetailCommentHeader.needEmpty = true;
                    newsDetailCommentHeader.header = "评论";
                }
                //空状态
                if (adapter != null) {
                    if (!mContentList.contains(newsDetailCommentHeader)) {
                        adapter.addData(newsDetailCommentHeader);
                    }
                }
            }
            postScrollEvent();
            return;
        }
        if (event.isPrise()) {
            if (!event.isFromItem()) {
                // When not from an item, the first social row shows the new count as liked; when
                // from an item, the title's count and flag are updated and posted instead.
                for (NewsDetailItem item : mContentList) {
                    if (!(item instanceof NewsDetailSocial)) {
                        continue;
                    }
                    NewsDetailSocial social = (NewsDetailSocial) item;
                    social.appraiseCount = event.getPriseCount();
                    social.like = 1;
                    adapter.notifyItemChanged(mContentList.indexOf(item));
                    break;
                }
            } else {
                title.appriseCount = event.getPriseCount();
                title.isApprise = true;
                postScrollEvent();

            }


        } else if (event.isCancelPrise()) {
            // Same as praise, with like 0 and isApprise false.
            if (!event.isFromItem()) {
                for (NewsDetailItem item : mContentList) {
                    if (!(item instanceof NewsDetailSocial)) {
                        continue;
                    }
                    NewsDetailSocial social = (NewsDetailSocial) item;
                    social.appraiseCount = event.getPriseCount();
                    social.like = 0;
                    adapter.notifyItemChanged(mContentList.indexOf(item));
                    break;
                }
            } else {
                title.appriseCount = event.getPriseCount();
                title.isApprise = false;
                postScrollEvent();

            }


        }
    }

    //进入评论区域
    public boolean commentToTop(boolean isClick) {
        // The target starts at the last item, moves to the latest header if it exists, and moves
        // to the hot header when isClick is set and it exists; then it steps one row past the
        // header. Example: [body, social, hotHeader, hot, latestHeader, c] gives 3 with isClick
        // and 5 without it.
        if (mContentList == null || mContentList.isEmpty()) {
            return false;
        }
        int position = mContentList.size() - 1;
        if (newsDetailCommentHeader != null) {
            position = mContentList.indexOf(newsDetailCommentHeader);
        }
        if (isClick && newsDetailCommentHeaderHot != null) {
            position = mContentList.indexOf(newsDetailCommentHeaderHot);
        }
        int next = position + 1;
        if (next <= mContentList.size() - 1) {
            position = next;
        }
        // A header missing from the list gives indexOf -1 and then 0, and position 0 is not
        // scrolled to.
        if (position > 0) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
            index = position;
        }
        // isInComment reads the range cached at the last scroll, not the position just requested.
        boolean isIn = isInComment();
        if (activity != null && activity.get() != null) {
            activity.get().setCanShowComment(!isIn);
        }
        return isIn;
    }

    public boolean commentToTop() {
        // Without an argument, the jump prefers the hot header.
        return commentToTop(true);
    }

    /**
     * Decides from the cached first and last visible positions whether the comment area is on
     * screen.
     */
    public boolean isInComment() {
        if (mContentList == null || mContentList.isEmpty()) {
            return false;
        }


        // A range that reaches past the list, such as the load-more footer, counts as the comment
        // area.
        if (firstVisibleItem > mContentList.size() - 1 || lastVisibleItem > mContentList.size() - 1) {
            return true;
        }
        if (mContentList.get(firstVisibleItem) instanceof NewsDetailCommentHeader) {
            return true;
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailComment)
            return true;
        else if (mContentList.get(firstVisibleItem) instanceof NewsDetailHotComment)
            return true;
        else if (!(mContentList.get(firstVisibleItem) instanceof NewsDetailBody) &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailCommentHeader) {
            // With a non-body first row and the header last, the result is true unless both the
            // latest and hot comment lists have entries.
            return comments.isEmpty() || hotComments.isEmpty();
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailCommentHeader &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            return true;
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailComment &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            return true;
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailSocial &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            return true;
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailSocialSpecial &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            return true;
        } else if (mContentList.get(firstVisibleItem) instanceof NewsDetailCommentHeader &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailHotComment) {
            return true;
        } else if (mContentList.size() > 1 && firstVisibleItem + 1 < mContentList.size() &&
                mContentList.get(firstVisibleItem + 1) instanceof NewsDetailSocial &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            // Also true when the row just below the first visible one is a social row and a
            // comment is visible last.
            return true;
        } else if (mContentList.size() > 1 && firstVisibleItem + 1 < mContentList.size() &&
                mContentList.get(firstVisibleItem + 1) instanceof NewsDetailSocialSpecial &&
                mContentList.get(lastVisibleItem) instanceof NewsDetailComment) {
            return true;
        } else if (mContentList.get(lastVisibleItem) instanceof NewsDetailCommentHeader) {
            // A header at the bottom of the screen counts as being in comments.
            return true;
        }
        return false;
    }

    public boolean contentToTop() {
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        return isInDetailBody();

    }

    public boolean isInDetailBody() {
        // True only when the body item is both the first and last visible row, meaning it fills
        // the screen.
        if (mContentList == null || mContentList.isEmpty()) {
            return false;
        }
        if (mContentList.get(firstVisibleItem) instanceof NewsDetailBody
                && mContentList.get(lastVisibleItem) instanceof NewsDetailBody) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFirstVisibleDetail() {
        // Expects a non-empty list; the cached index is not checked here.
        if (mContentList.get(firstVisibleItem) instanceof NewsDetailBody) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wrapper serialized with Gson in getNewsBody; size and contentTxt are not set in this class,
     * so Gson's default null handling leaves them out.
     */
    public class ToWebData<T extends ArticleBean> {
        public ToWebData(T content) {
            data = content;
        }

        T data;
        String size;
        String contentTxt;
    }


    private void scrollShowContent() {
        // The activity must be a NormalDetailBaseActivity for this cast; it receives the
        // accumulated offset.
        if (activity != null && activity.get() != null) {
            ((NormalDetailBaseActivity) activity.get()).scrollShowContentPage(currentY);
        }
    }

    private void scrollShowComment() {
        // Same as scrollShowContent, switching the activity to its comments page.
        if (activity != null && activity.get() != null) {
            ((NormalDetailBaseActivity) activity.get()).scrollShowCommentsPage(currentY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCommentAppraiseEvent(CommentAppraiseEvent event) {

    }

    private void delComment(int pos) {
        // Proceeds only when pos is in range and holds a comment row, hot ones included.
        if(mContentList.size() > pos && mContentList.get(pos) instanceof NewsDetailComment) {
            String commentId = ((NewsDetailComment) mContentList.get(pos)).getCommentBean().getCommentId();
            mDisPosable.add(viewModel.delComment(new CommentIdRequest(commentId)).subscribe(data -> {
                // On success the row at the same pos is removed, and a delete event is posted,
                // which handleRequestInfoDataRefreshEvent receives to lower the count and restore
                // the empty state if needed.
                mContentList.remove(pos);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RequestInfoDataRefreshEvent().setDelComment(true));
            }, err -> err.printStackTrace()));
        }
    }
}
