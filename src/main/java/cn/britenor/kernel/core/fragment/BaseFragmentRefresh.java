/*
 * Abstract list screen that wires a RecyclerView to pull-to-refresh and load-more, leaving data
 * work to subclasses. onCreateView finds the views and calls setupRecyclerView, which must create
 * adapter. It then attaches the adapter with this fragment as its load-more listener, so
 * onLoadMoreRequested leads to loadMoreData. Next it either loads the cache on an IO thread or, if
 * onLazyLoad has already stored a result in mCacheResult, calls upDateCache. Last, it posts an
 * automatic refresh that runs only when the network is connected. The pull listener registered in
 * onActivityCreated ends in reloadData, and onDestroyView drops any refresh still pending on
 * weakHandler.
 */
package cn.britenor.kernel.core.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.view.CustomLoadMoreView;
import cn.britenor.kernel.core.view.SimpleHeader;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 *  RecyclerView 下拉刷新与加载更多的封装
 */
public abstract class BaseFragmentRefresh extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    protected RefreshLayout refreshLayout;
    protected SimpleHeader mSimpleHeader;
    protected RecyclerView recyclerView;
    protected String operation;

    protected RecyclerView.LayoutManager layoutManager;
    protected BaseQuickAdapter adapter;
    /**
     * Written on an IO thread by onLazyLoad and read on the main thread by onCreateView to choose
     * between a fresh cache load and upDateCache.
     */
    protected CacheResult mCacheResult;
    private View searchView;
    private View headerView;
    protected AppExecutors appExecutors = new AppExecutors();
    /**
     * Used only to post the deferred auto-refresh. Its messages are cleared both before posting
     * and in onDestroyView.
     */
    protected WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            return false;
        }
    });

    private TextView searchTextView;

    @Override
    protected View onCreateView(View view) {
        AppLog.d(TAG, "页面初始化");
        try {
            refreshLayout = view.findViewById(R.id.smartRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSimpleHeader = view.findViewById(R.id.simpleHeader);
        recyclerView = view.findViewById(R.id.recyclerView);
        //复用的时候停止视频播放
        recyclerView.setRecyclerListener(holder -> {
            if (holder instanceof VideoBaseViewHolder) {
                if (((VideoBaseViewHolder) holder).getNewsVideoPlayer() == NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()) {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                }
            }
        });
        // Must assign adapter, and normally layoutManager, because every adapter step below is
        // skipped when adapter is still null.
        setupRecyclerView();
        if (adapter != null) {
            // A subclass can return null to keep the adapter's own load-more view. The default
            // returns a new CustomLoadMoreView on each call.
            if (getLoadMoreView() != null)
                adapter.setLoadMoreView(getLoadMoreView());
            // Registers this fragment as the RequestLoadMoreListener, so the adapter's load-more
            // requests reach loadMoreData through onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, recyclerView);
            if (adapter.getData().isEmpty() && adapter.getData().size() > 8) {
                adapter.setPreLoadNumber(adapter.getData().size() - 8);
            } else {
                adapter.setPreLoadNumber(adapter.getData().size() - 1);
            }
            recyclerView.setAdapter(adapter);
            adapter.setHeaderAndEmpty(true);
            adapter.setHeaderFooterEmpty(true, true);
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            getHeaderView((ViewGroup) recyclerView.getParent());
            // Called after setAdapter, because the adapter needs its bound RecyclerView to tell
            // whether the items fill a page. It turns load-more off when they do not.
            adapter.disableLoadMoreIfNotFullPage();

        } else {
            AppLog.e(TAG, "未设置 RecyclerView Adapter, adapter?" + adapter);
        }
        /* 初始化 SmartRefreshLayout */
        setupRefreshLayout();
        AppLog.d(TAG, "页面初始化结束，开始加载缓存 mCacheResult==null " + (mCacheResult == null));
        /* 开始加载缓存 */
        isPrepared = true;
        if (mCacheResult == null) {
            // The value returned here is discarded, unlike in onLazyLoad. loadDataFromCache runs
            // off the main thread, so implementations must not touch views directly.
            PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
                @Override
                public void run() {
                    AppLog.d(TAG, "页面初始化结束，开始加载缓存");
                    loadDataFromCache();
                }
            });
        } else {
            upDateCache();
        }
        // Clears earlier posts so that a recreated view does not queue a second auto-refresh.
        weakHandler.removeCallbacksAndMessages(null);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isConnected() && refreshLayout != null) {
                    // Starts the refresh animation after a 500 ms delay. The refresh listener then
                    // calls reloadData. Nothing happens while offline.
                    refreshLayout.autoRefresh(500);
                    operation = "pull";
                }
            }
        });
        return super.onCreateView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The pull listener is attached here, after onCreateView has found refreshLayout. A
        // missing layout leaves the screen without pull-to-refresh.
        super.onActivityCreated(savedInstanceState);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(refreshLayout1 -> {
                try {
                    // A pull that starts while a load-more is running is finished at once, and
                    // reloadData is not called for it.
                    if (refreshLayout1.getState() == RefreshState.Loading) {//正在加载更多时直接结束刷新
                        refreshLayout1.finishRefresh();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reloadData();
            });
        }
    }

    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    private void setupRefreshLayout() {
        if (refreshLayout != null) {
            refreshLayout.setEnableHeaderTranslationContent(true);
        }
    }

    /**
     * 重新加载数据 - RecyclerView
     */
    protected abstract void reloadData();

    /**
     * 加载更多 - RecyclerView
     */
    protected abstract void loadMoreData();

    /**
     * 配置 RecyclerView
     * 配置 RecyclerView Adapter
     * 配置 RecyclerView LayoutManager
     */
    protected abstract void setupRecyclerView();

    /**
     * 已有缓存结果时调用
     */
    public void upDateCache() {
    }

    protected View getSearchView(ViewGroup viewGroup) {
        return searchView;
    }

    protected View getHeaderView(ViewGroup viewGroup) {
        return headerView;
    }

    protected View getCopyRightView(ViewGroup viewGroup) {
        return null;
    }

    /**
     * Returns null once the activity reference is gone. The layout is inflated with attachToRoot
     * false, so the caller decides where it goes.
     */
    protected View getEmptyView(ViewGroup viewGroup) {
        if (null == activity || activity.get() == null) {
            return null;
        }
        return LayoutInflater.from(activity.get()).inflate(R.layout.kernelcore_layout_empty, viewGroup, false);
    }

    @Override
    protected void retryNetwork() {
        // Shows the loading view before reloadData, so the retry is visible while data is being
        // fetched again.
        super.retryNetwork();
        showLoadingView();
        reloadData();
    }

    /**
     * 滚动到列表顶部
     */
    protected void scrollToTop() {
        // With zero items there is no position 0 to scroll to, so the call returns early.
        if (adapter.getItemCount() == 0) {
            return;
        }
        recyclerView.smoothScrollToPosition(0);
    }

    protected void loadData(boolean isLoadMore) {

    }


    /**
     * 从缓存中加载数据
     */
    protected abstract CacheResult loadDataFromCache();

    @Override
    public void onLazyLoad() {
        // Runs once per view lifetime on first visibility, as triggered by LazyFragment. The
        // result is kept in mCacheResult for onCreateView.
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                AppLog.d(TAG, "懒加载，开始加载缓存");
                mCacheResult = loadDataFromCache();
            }
        });
    }


    @Override
    public void onInvisibleDestroy() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (weakHandler != null) {
            // Removes the posted auto-refresh so it cannot run against a destroyed view.
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    public void autoRefresh() {
        // Same as the refresh posted from onCreateView, for callers that want to refresh later.
        // operation becomes "pull" only when a refresh actually starts.
        if (NetworkUtils.isConnected() && refreshLayout != null) {
            refreshLayout.autoRefresh(500);
            operation = "pull";
        }
    }

}
