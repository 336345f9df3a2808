/*
 * Loads one article for a detail screen hosted by DetailBaseActivity, showing a cached copy first
 * when one exists and then refreshing it from the network. loadDataFromCache reads the cache off
 * the main thread and renders a matching cached article; in every path it ends by calling
 * requestAppNews. The reply goes to onResponse or onFailure, which choose between updating, the
 * empty view and the error view using the local/net result type. After a successful reply the
 * fragment chains recommendations, then the "all say" list, then hot comments, and each step moves
 * on whether the previous one succeeded or failed.
 */
package cn.britenor.kernel.newsdetail.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import cn.britenor.kernel.core.fragment.BaseFragmentLoadMore;
import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.PDLruCache;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdAllSayRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 新闻内容基类
 */
public abstract class DetailBaseFragment<T extends ArticleBean> extends BaseFragmentLoadMore {
    /**
     * Executor set handed to PDThreadPool, so the cache read runs on the IO pool and rendering
     * returns to the main thread.
     */
    AppExecutors appExecutors = new AppExecutors();

    protected String newsId;
    protected String channelId;
    protected ArticleViewModel viewModel;
    protected boolean isToComment;
    protected static final String TAG = "DetailBaseFragment";
    protected List<ArticleBean> recommends;
    /**
     * 所在的详情页
     */
    protected WeakReference<DetailBaseActivity> activity;

    /**
     * Keeps the host only as a weak reference, and only when it is a DetailBaseActivity; for any
     * other host the field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailBaseActivity) {
            activity = new WeakReference<>((DetailBaseActivity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments supply the article id, the channel used by the "all say" request and whether
        // the page was opened to go to comments; without arguments all three keep their defaults.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.size() > 0) {
            newsId = arguments.getString("newsId");
            channelId = arguments.getString("channel_id");
            isToComment = arguments.getBoolean("isToComment");
        }
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = ViewModelProviders.of(this).get(ArticleViewModel.class);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recommendations are dropped with the view; onResponse fetches them again through
        // requestRecommends.
        if (recommends != null) {
            recommends.clear();
        }
    }

    @Override
    protected void setupRecyclerView() {

    }

    @Override
    protected void loadDataFromCache() {
        PDThreadPool.getInstance(appExecutors).executeIO(() -> {
            // The cache key joins a fixed prefix with the id, e.g. id "42" is read under
            // "newsId42".
            CacheResult result = PDLruCache.with(BaseDailyApplication.getContext()).read("newsId" + newsId);
            // A miss or an entry with no data goes straight to the network request, still on the
            // IO thread.
            if (result == null) {
                requestAppNews();
                return;
            }
            ArticleBean localNewsBean = (ArticleBean) result.data;
            if (localNewsBean == null) {
                requestAppNews();
                return;
            }
            // Rendering moves to the main thread; the network request at the end runs whether or
            // not the cached copy was shown, so fresh data always follows.
            PDThreadPool.getInstance(appExecutors).executeMain(() -> {
                hideLoadingView();
                // A cached entry whose id does not match is not shown, only replaced by the
                // network request.
                if (localNewsBean.getContentId().equals(newsId)) {
                    AppLog.d(TAG, "newsBean.getContent() " + localNewsBean.getContent());
                    updateResult((T) localNewsBean, true);
                    ((DetailBaseActivity) activity.get()).hideCommentBar(false);

                    // Sets the result type that isNeedUpdate, onResponse and onFailure later read.
                    if (TextUtils.isEmpty(localNewsBean.getContentId())) {
                        setNoLocal();
                    } else {
                        setIsLocal();
                    }
                }
                requestAppNews();
            });
        });
    }

    /**
     * Hands a non-null article to the host activity; a null response does nothing here, and
     * isLocal is not used at this level.
     */
    protected void updateResult(T response, boolean isLocal) {
        if (activity != null && activity.get() != null && response != null) {
            ((DetailBaseActivity) activity.get()).setArticleBean(response);
        }
    }

    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        requestAppNews();
    }

    @Override
    protected void loadMoreData() {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Decides whether the network copy should replace what is shown: always when nothing local was
     * shown or the host holds no article, otherwise only when the modify times differ, e.g. local
     * 100 against network 120 gives true.
     */
    protected boolean isNeedUpdate(ArticleBean info) {
        AppLog.d(TAG, isNoLocal());
        if (isNoLocal()) {
            return true;
        }
        ArticleBean localInfo = ((DetailBaseActivity) activity.get()).articleBean;
        AppLog.d(TAG, localInfo);
        if (localInfo == null) {
            return true;
        }
        AppLog.d(TAG, localInfo.getModifyTime(), info.getModifyTime(), localInfo.getModifyTime() != info.getModifyTime());
        return localInfo.getModifyTime() != info.getModifyTime();
    }

    protected void requestComments(String newsId) {

    }


    public void onResponse(BaseResponse<T> response) {
        hideLoadingView();
        // A null response with a local copy present keeps the local copy shown and returns early.
        if (response == null) {
            if (isNoLocal()) {
                ((DetailBaseActivity) activity.get()).hideCommentBar(true);
                showEmptyView();
            }
            return;
        }
        ((DetailBaseActivity) activity.get()).hideCommentBar(false);

        // When an update is needed, the result type switches to net before the article is
        // rendered.
        boolean isNeedUpdate = isNeedUpdate(response.data);
        if (isNeedUpdate) {
            setIsNet();
        }
        updateResult(response.data, isNeedUpdate);
        updateAppriseCollect(response.data);
        // Starts the follow-up chain with the fragment's own id rather than an id taken from the
        // response.
        requestRecommends(newsId);
    }

    protected void updateAppriseCollect(T response) {
        if (activity != null && activity.get() != null && response != null) {
            ((DetailBaseActivity) activity.get()).updateAppriseCollect(response);
        }
    }

    /**
     * On success the list is stored and updateResult(null, false) is called, which the base method
     * ignores because the response is null; on error the chain still continues.
     */
    protected void requestRecommends(String articleId) {
        mDisPosable.add(viewModel.requestRecommends(new ArticleIdRequest(articleId))
                .subscribe(recommends -> {
                    this.recommends = recommends;
                    //首先请求推荐
                    updateResult(null, false);
                    requestAllSay(articleId, channelId);
                }, e -> {
                    requestAllSay(articleId, channelId);
                }));
    }

    /**
     * The "all say" list is only requested when a channel id is known; every branch ends at
     * requestHotComments.
     */
    protected void requestAllSay(String articleId, String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            //再次请求所有人说
            mDisPosable.add(viewModel.requestAllSay(new ArticleIdAllSayRequest(articleId, channelId))
                    .subscribe(response -> {
                        requestAllSya(response);
                        requestHotComments(articleId);
                    }, e -> {
                        requestHotComments(articleId);
                    }));
        } else {
            requestHotComments(articleId);
        }
    }

    protected void requestHotComments(String articleId) {

    }

    protected void requestAllSya(List<AllSayBean> allSayBeans) {
    }

    protected void showError() {
        showErrorView();
    }

    protected void requestAppNews() {
        // The reply is cast through the raw BaseResponse type to reach BaseResponse<T>; errors are
        // printed and handed to onFailure.
        mDisPosable.add(viewModel.getArticleDetail(new ArticleIdRequest(newsId)).subscribe(response -> {
            onResponse((BaseResponse<T>) (BaseResponse) response);
        }, e -> {
            e.printStackTrace();
            onFailure(e);
        }));
    }

    /**
     * NO_CONTENT business errors end here, with the empty view showing the server message and the
     * comment bar hidden; other business errors show their message as a toast first.
     */
    public void onFailure(Throwable e) {
        e.printStackTrace();
        hideLoadingView();
        boolean isBusinessException = e instanceof BusinessException;
        if (isBusinessException) {
            BusinessException exception = (BusinessException) e;
            if (exception.mBusinessCode == StatusCode.NO_CONTENT.code) {
                ((DetailBaseActivity) activity.get()).hideCommentBar(true);
                showEmptyView(exception.mBusinessMsg);
                return;
            }
            toast(exception.mBusinessMsg);
        }
        if (adapter != null) {
            adapter.loadMoreFail();
        }
        AppLog.d(TAG, "detailResultType " + getResultType());
        // The error view replaces the content and the comment bar is hidden only when the cached
        // load failed, nothing local was shown, or a business error occurred with a non-local
        // result; otherwise whatever is shown stays.
        if (isLocalFail() || isNoLocal() || (isBusinessException && isNotLocal())) {
            showError();
            ((DetailBaseActivity) activity.get()).hideCommentBar(true);
        }
    }
}
