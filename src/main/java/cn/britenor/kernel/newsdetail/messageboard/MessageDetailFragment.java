/*
 * Shows one message-board entry by turning it into the ArticleBean that the shared detail base
 * works with. requestAppNews fetches the message and its like data together and merges them into
 * one response. The fetched MessageBean is kept in a field because getNewsBody, handleDetailNews
 * and evaluate all read it, so they rely on requestAppNews having stored it first. The evaluation
 * row object is also kept, so that a successful evaluate can update it and redraw it in place.
 */
package cn.britenor.kernel.newsdetail.messageboard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseFragment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.NewsDetailItem;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.utils.Constant;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.user.UserInfoSave;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言板详情：留言和回复（messageDetail.html），评价，点赞，评论
 */
public class MessageDetailFragment extends NormalDetailBaseFragment<ArticleBean> {
    /**
     * 留言板的内容类型，评论留言时也用它
     */
    public static final int CONTENT_TYPE_MESSAGE = 2;

    private MessageBean message;
    private MessageEvaluation evaluation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before getAdapter hands it to the adapter; the adapter and
        // evaluate both work on this same list.
        mContentList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_layout_fragment_news_detail, container, false);
        initViews(view);
        // Inflates the shared detail layout and binds its views before passing the root to the
        // base class's onCreateView(View) overload.
        return onCreateView(view);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        recyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Built once and cached, so the evaluate listener is attached only once.
        if (adapter == null) {
            MessageDetailAdapter messageDetailAdapter = new MessageDetailAdapter(mDisPosable, mContentList, replyListener);
            messageDetailAdapter.setOnEvaluateListener(this::evaluate);
            adapter = messageDetailAdapter;
        }
        return adapter;
    }

    /**
     * 留言不走文章缓存，每次都从网络取
     */
    @Override
    protected boolean isNeedCache() {
        return false;
    }

    @Override
    protected String getWebPath() {
        return Constant.WEB_MESSAGE_LOCAL_PATH;
    }

    /**
     * 留言详情和点赞信息一起取，合成详情页用的文章
     */
    @Override
    protected void requestAppNews() {
        // Long.parseLong throws on a non-numeric newsId before any request is made. Observable.zip
        // waits for both responses; if either call fails, onFailure gets the error and no article
        // is built.
        mDisPosable.add(Observable.zip(viewModel.getMessageDetail(Long.parseLong(newsId)),
                viewModel.getMessageApprise(new ArticleIdRequest(newsId)),
                (detail, apprise) -> {
                    // Stored before toArticle so that getNewsBody, handleDetailNews and evaluate
                    // can use the raw message.
                    message = detail.data;
                    BaseResponse<ArticleBean> response = new BaseResponse<>();
                    // The merged response takes its code and message only from the detail call;
                    // the like response contributes only its data.
                    response.code = detail.code;
                    response.msg = detail.msg;
                    response.data = toArticle(message, apprise.data);
                    return response;
                })
                .subscribe(this::onResponse, this::onFailure));
    }

    private ArticleBean toArticle(MessageBean message, MessageApprise apprise) {
        ArticleBean article = new ArticleBean();
        article.contentId = newsId;
        article.contentType = CONTENT_TYPE_MESSAGE;
        article.title = message.title;
        article.setContent(message.content);
        // Without like data, the article keeps ArticleBean's default isPraise and praiseCount.
        if (apprise != null) {
            article.isPraise = apprise.isPraise;
            article.praiseCount = apprise.praiseCount;
        }
        return article;
    }

    /**
     * 留言板没有相关推荐和大家说，直接加载评论
     */
    @Override
    protected void requestRecommends(String articleId) {
        requestHotComments(articleId);
    }

    @Override
    protected NewsDetailBody getNewsBody(ArticleBean data) {
        NewsDetailBody body = new NewsDetailBody();
        // The whole message, reply included, goes to the local web page as JSON; no pictures are
        // collected.
        body.message = new Gson().toJson(message);
        body.path = getWebPath();
        body.pictures = new ArrayList<>();
        return body;
    }

    @Override
    protected NewsDetailSocial getDetailSocial(ArticleBean data) {
        NewsDetailSocial social = super.getDetailSocial(data);
        // Sharing is turned off for messages; the other social settings come from the base.
        social.isNeedShare = false;
        return social;
    }

    /**
     * 有回复的留言，在正文下面加上评价行
     */
    @Override
    protected List<NewsDetailItem> handleDetailNews(ArticleBean data) {
        List<NewsDetailItem> result = super.handleDetailNews(data);
        // Only messages with a reply get an evaluation row; a null or empty replyContent means
        // there is none.
        if (message != null && !TextUtils.isEmpty(message.replyContent)) {
            evaluation = new MessageEvaluation();
            evaluation.satisfaction = message.satisfaction;
            // Index 1 puts the row right after the first item of the base list, so that list must
            // hold at least one item.
            result.add(1, evaluation);
        }
        return result;
    }

    private void evaluate(int satisfaction) {
        // A logged-out user is sent to login and nothing is submitted.
        if (!UserInfoSave.isLogin()) {
            Navigater.gotoLogin();
            return;
        }
        // Uses message.id, so the message must already be loaded.
        mDisPosable.add(viewModel.messageEvaluation(message.id, satisfaction).subscribe(response -> {
            // Both copies are updated, so the row shows the result now and a rebuild from message
            // would keep it.
            message.satisfaction = satisfaction;
            evaluation.satisfaction = satisfaction;
            // Redraws only the evaluation row, found by identity in the shared list.
            adapter.notifyItemChanged(mContentList.indexOf(evaluation));
            toast(getString(R.string.detail_message_evaluation_succeed));
        }, e -> {
            e.printStackTrace();
            // Only BusinessException messages reach the user; other failures are only printed.
            if (e instanceof BusinessException) {
                toast(((BusinessException) e).mBusinessMsg);
            }
        }));
    }
}
