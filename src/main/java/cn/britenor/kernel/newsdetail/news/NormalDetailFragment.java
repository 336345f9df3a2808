/*
 * Shows a news article and its comments in a RecyclerView backed by NormalDetailAdapter, relying
 * on the base fragment for setup and using an HTML page bundled in assets as the web template. As
 * a SimpleImmersionOwner it forwards visibility and lifecycle callbacks to SimpleImmersionProxy,
 * and it also applies the bar itself whenever it becomes visible or unhidden. Comment-appraise
 * events and scroll-request events handled by the base class are extended here to update the
 * adapter: the first marks a comment, the second pauses all playback. The content list is created
 * in onCreate so that it exists when getAdapter hands it to the adapter during view creation.
 */
package cn.britenor.kernel.newsdetail.news;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.britenor.kernel.newsdetail.R;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailAdapter;
import cn.britenor.kernel.newsdetail.base.NormalDetailBaseFragment;
import cn.britenor.kernel.newsdetail.bean.NewsDetailBody;
import cn.britenor.kernel.newsdetail.callback.NormalDetailListener;
import cn.britenor.kernel.newsdetail.event.CommentAppraiseEvent;
import cn.britenor.kernel.newsdetail.event.RequestScrollEvent;
import cn.britenor.kernel.provider.model.ArticleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import java.util.ArrayList;

public class NormalDetailFragment extends NormalDetailBaseFragment implements SimpleImmersionOwner {

    /**
     * Created in a field initializer with this owner, so it exists before the first lifecycle
     * callback is forwarded to it.
     */
    protected SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView, and the adapter from getAdapter is built on this same list.
        mContentList = new ArrayList<>();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);

        // Reapplies the bar directly each time the fragment turns visible, besides what the proxy
        // does with the same hint.
        if (isVisibleToUser) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.detail_layout_fragment_news_detail, container, false);

        // initViews runs on the inflated root before the base onCreateView(root) takes it.
        initViews(root);
        return onCreateView(root);
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // The scroll listener is added only after the base setup has finished configuring the
        // RecyclerView.
        recyclerView.addOnScrollListener(mOnRecyclerViewScrollListener);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Each call builds a new adapter over the disposable, the shared content list and the
        // reply listener.
        return new NormalDetailAdapter(mDisPosable, mContentList, replyListener);
    }

    @Override
    public void setNewsContent(NormalDetailListener normalDetailListener) {
        super.setNewsContent(normalDetailListener);
    }

    @Override
    public void handleCommentAppraiseEvent(CommentAppraiseEvent commentEvent) {
        // After the base handling, passes the event's commentId to the adapter so it can mark that
        // comment.
        super.handleCommentAppraiseEvent(commentEvent);
        ((NormalDetailAdapter) adapter).checkCommentAppraise(commentEvent.commentId);
    }

    @Override
    public void handleRequestScrollEvent(RequestScrollEvent requestScrollEvent) {
        super.handleRequestScrollEvent(requestScrollEvent);
        // When a scroll is requested, all adapter playback is paused; this is skipped before the
        // adapter exists.
        if (adapter != null) {
            ((NormalDetailAdapter) adapter).pauseAll();
        }
    }

    @Override
    protected NewsDetailBody getNewsBody(ArticleBean articleBean) {
        return super.getNewsBody(articleBean);
    }

    /**
     * reset() drops settings left over from a previous screen; both bars use C1 with dark icons,
     * and 0.2f is the darkening alpha ImmersionBar applies where dark status bar fonts are
     * unsupported.
     */
    @Override
    public void initImmersionBar() {
        //项目全局的状态栏字体黑色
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
    protected String getWebPath() {
        // Asset URL of the local HTML template the base class loads for the article body.
        return "file:///android_asset/fonts/detailsPage.html";
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true makes the proxy call initImmersionBar at the points it tracks.
        return true;
    }
}
