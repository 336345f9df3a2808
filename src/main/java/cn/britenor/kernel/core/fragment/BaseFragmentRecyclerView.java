/*
 * A base fragment that inflates a subclass layout, finds its RecyclerView and attaches the
 * subclass adapter with a load-more footer and listener. It then loads cached data: on the IO pool
 * when no CacheResult is held yet, otherwise through upDateCache. Lazy loading reads the cache
 * again on the IO pool, stores it, and 500 ms later triggers a refresh that calls loadData(true)
 * when the network is connected. Load-more requests from the adapter are handed to loadMoreData.
 */
package cn.britenor.kernel.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.view.CustomLoadMoreView;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.core.utils.ToastUtils;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.thread.api.PDThreadPool;
import cn.britenor.library.thread.threadpool.AppExecutors;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

/**
 * 封装 RecyclerView + DataList 的 Adapter
 */
public abstract class BaseFragmentRecyclerView<E> extends LazyFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    protected RecyclerView.LayoutManager layoutManager;
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected AppExecutors appExecutors = new AppExecutors();
    protected WeakHandler weakHandler = new WeakHandler();

    protected CacheResult mCacheResult;
    protected List<E> mList;
    protected boolean isFetchData = false;

    protected abstract void setupRecyclerView();

    protected abstract int onCreateViewLayoutId();

    protected abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager();

    protected abstract BaseQuickAdapter getRecyclerViewAdapter();

    //加载更多数据
    protected abstract void loadMoreData();

    //已有缓存结果时调用
    public abstract void upDateCache();

    protected abstract CacheResult loadDataFromCache();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(
                inflater.inflate(onCreateViewLayoutId(), container, false)
        );
    }

    @Override
    protected View onCreateView(View rootView) {
        // The inflated layout must contain a view with the id recyclerView.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter is fetched before setupRecyclerView so the subclass setup can already use
        // it.
        adapter = getRecyclerViewAdapter();
        setupRecyclerView();
        if (adapter != null) {
            /////////////////////////////////////////////////////////////////////////////////
            //                          加载更多
            /////////////////////////////////////////////////////////////////////////////////
            LoadMoreView loadMoreView = getLoadMoreView();
            // A null from getLoadMoreView skips the whole load-more setup, leaving paging off for
            // this list.
            if (getLoadMoreView() != null) {
                adapter.setLoadMoreView(loadMoreView);
                adapter.setOnLoadMoreListener(this, recyclerView);
                //设置 自动加载的阀值
                if (adapter.getData().isEmpty() && adapter.getData().size() > 8) {
                    adapter.setPreLoadNumber(adapter.getData().size() - 8);
                } else {
                    adapter.setPreLoadNumber(adapter.getData().size() - 1);
                }
                // Load-more is turned off while the items do not fill the screen, so a short first
                // page does not fire a load immediately.
                adapter.disableLoadMoreIfNotFullPage();
            }

            recyclerView.setAdapter(adapter);
            adapter.setHeaderAndEmpty(true);
            adapter.setHeaderFooterEmpty(true, true);
        } else {
            AppLog.e(TAG, "未设置 RecyclerView Adapter, adapter?" + adapter);
        }

        // init
        AppLog.d(TAG, "页面初始化结束，开始加载缓存 mCacheResult==null " + (mCacheResult == null));
        isPrepared = true;
        if (mCacheResult == null) {
            // The returned CacheResult is not kept here, unlike onLazyLoad, which stores it in
            // mCacheResult.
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

        return super.onCreateView(rootView);
    }

    /**
     * Override and return null to turn off load-more; each call creates a new footer view.
     */
    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Being private, this method is the one onLazyLoad calls, even when a subclass declares its
     * own reloadData.
     */
    private void reloadData() {
        if (NetworkUtils.isConnected()) {
            int count = mList != null ? mList.size() : 0;
            loadData(true);
        } else {
            if (activity != null && activity.get() != null) {
                ToastUtils.showShortToast(activity.get(), activity.get().getResources().getString(R.string.base_networkerror_checktip));
            }
        }
    }

    /**
     * Only flags that fetching began; subclasses make the request.
     */
    protected void loadData(boolean isRefresh) {
        isFetchData = true;
    }

    @Override
    public void onLazyLoad() {
        PDThreadPool.getInstance(appExecutors).executeIO(new Runnable() {
            @Override
            public void run() {
                AppLog.d(TAG, "懒加载，开始加载缓存");
                // The stored result lets a later onCreateView call upDateCache instead of reading
                // the cache again.
                mCacheResult = loadDataFromCache();
                // The refresh is delayed 500 ms after the cache read, and onDestroyView cancels it
                // if it has not run yet.
                weakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (weakHandler != null) {
            // Drops any pending delayed reload so it cannot run after the view is gone.
            weakHandler.removeCallbacksAndMessages(null);
        }
    }
}
