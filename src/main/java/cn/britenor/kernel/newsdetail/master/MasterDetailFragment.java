/*
 * Shows an expert article's detail page. requestAppNews fetches the article by newsId through the
 * view model, and the result flows through onResponse and updateResult into the base fragment. The
 * getNewsBody and getDetailSocial overrides shape the body and social data that the base fragment
 * works with. The fragment also calls its host MasterDetailActivity's hideSpeech, hiding it on
 * empty pages and otherwise setting it by the article's isBroadcastTxt flag. Lifecycle callbacks
 * are forwarded to an ImmersionBar proxy so the status and navigation bars are styled for this
 * fragment.
 */
package cn.britenor.kernel.newsdetail.master;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseFragment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocial;
import cn.britenor.kernel.newsdetail.bean.NewsDetailSocialSpecial;
import cn.britenor.kernel.newsdetail.event.CommentAppraiseEvent;
import cn.britenor.kernel.newsdetail.event.RequestScrollEvent;
import cn.britenor.kernel.provider.model.MasterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import java.util.ArrayList;

/**
 * des：专家文章详情页Fragment
 */
public class MasterDetailFragment extends NormalDetailBaseFragment<MasterBean> implements SimpleImmersionOwner {
    /**
     * Receives the forwarded visibility, hidden, configuration and destroy callbacks below, and
     * works through the immersionBarEnabled and initImmersionBar hooks.
     */
    protected SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    public MasterDetailFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the list exists before getAdapter passes it to the adapter during
        // view setup.
        mContentList = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // reset clears earlier bar settings first. Both bars then take colour C1 with dark icons
        // and dark font, and fitsSystemWindows keeps content out from under the status bar.
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.C1)
                .navigationBarColor(R.color.C1)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.detail_layout_fragment_news_detail, container, false);
        initViews(view);
        // The base class's onCreateView(View) overload finishes setup once initViews has bound the
        // child views.
        return onCreateView(view);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // Added after the base setup so recyclerView is already configured.
        recyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Built once and then reused; it shares mContentList, mDisPosable and replyListener with
        // this fragment.
        if (adapter == null) {
            adapter = new MasterDetailAdapter(mDisPosable, mContentList, replyListener);
        }
        return adapter;
    }

    @Override
    protected NewsDetailSocial getDetailSocial(MasterBean newsbean) {
        NewsDetailSocial newsDetailSocial;
        // contentHome 1 gets the plain social data, and any other value, such as 0 or 2, gets
        // NewsDetailSocialSpecial; praise and share are enabled in both cases.
        if (newsbean.contentHome == 1) {
            newsDetailSocial = new NewsDetailSocial();
        } else {
            newsDetailSocial = new NewsDetailSocialSpecial();
        }
        newsDetailSocial.appraiseCount = newsbean.getPraiseCount();
        newsDetailSocial.like = newsbean.isPraise;
        newsDetailSocial.isNeedPrise = true;
        newsDetailSocial.isNeedShare = true;
        newsDetailSocial.newsId = newsbean.getContentId();
        newsDetailSocial.isBlessing = newsbean.isBlessing();
        return newsDetailSocial;
    }

    @Override
    protected void requestAppNews() {
        // The subscription is added to mDisPosable so it can be disposed with the fragment's other
        // requests.
        mDisPosable.add(viewModel.getMasterArticleDetail(new ArticleIdRequest(newsId))
                .subscribe(
                        this::onResponse,
                        this::onFailure
                ));
    }

    @Override
    protected NewsDetailBody getNewsBody(MasterBean newsbean) {
        NewsDetailBody newsDetailBody = super.getNewsBody(newsbean);
        // With no HaoUserVo, isFollow keeps whatever the base body set.
        if (newsbean.getHaoUserVo() != null) {
            newsDetailBody.isFollow = newsbean.getHaoUserVo().getIsFollow();
        }
        return newsDetailBody;
    }

    @Override
    protected void showEmptyView(String msg) {
        // An empty page has nothing to read, so the host hides its speech control.
        super.showEmptyView(msg);
        ((MasterDetailActivity)activity.get()).hideSpeech(true);
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        ((MasterDetailActivity)activity.get()).hideSpeech(true);
    }

    @Override
    protected void updateResult(MasterBean masterBodyBean, boolean isMasterDetail) {
        super.updateResult(masterBodyBean, isMasterDetail);
        // Toggles speech only on the master-detail path. For example, isBroadcastTxt true gives
        // hideSpeech(false), so the control shows.
        if (masterBodyBean != null && isMasterDetail) {
            ((MasterDetailActivity)activity.get()).hideSpeech(!masterBodyBean.isBroadcastTxt());
        }
    }

    @Override
    public void onResponse(BaseResponse<MasterBean> masterBodyBeanBaseResponse) {
        super.onResponse(masterBodyBeanBaseResponse);
        // Repeats the speech toggle from the response data after the base handling, and skips it
        // when the response or its data is null.
        if (masterBodyBeanBaseResponse != null && masterBodyBeanBaseResponse.data != null) {
            ((MasterDetailActivity)activity.get()).hideSpeech(!masterBodyBeanBaseResponse.data.isBroadcastTxt());
        }
    }

    @Override
    protected String getWebPath() {
        return "file:///android_asset/fonts/detailsPage.html";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void handleCommentAppraiseEvent(CommentAppraiseEvent event) {
        // After the base handling, the adapter refreshes the appraise state of the comment with
        // this id.
        super.handleCommentAppraiseEvent(event);
        ((MasterDetailAdapter) adapter).checkCommentAppraise(event.commentId);
    }

    @Override
    public void handleRequestScrollEvent(RequestScrollEvent event) {
        super.handleRequestScrollEvent(event);
        // A scroll request pauses all of the adapter's items; nothing happens if no adapter has
        // been made yet.
        if (adapter != null) {
            ((MasterDetailAdapter) adapter).pauseAll();
        }
    }
}
