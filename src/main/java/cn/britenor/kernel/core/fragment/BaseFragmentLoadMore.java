/*
 * Drives a RecyclerView list backed by a BaseQuickAdapter, with pull-up paging and a first load
 * that tries the cache before the network. onActivityCreated has the subclass build the adapter in
 * setupRecyclerView, then wires the load-more footer and listener and sets the preload threshold.
 * It then starts either loadDataFromCache or retryNetwork, which runs the parent's retry before
 * calling reloadData. Scrolling near the end calls onLoadMoreRequested, which forwards to
 * loadMoreData.
 */
package cn.britenor.kernel.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.view.CustomLoadMoreView;
import cn.britenor.library.core.WeakHandler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Fragment 基类：集成 上拉加载，缓存机制，异常处理
 *
 * 1,判断：是否需要本地缓存，如果需要，先加载本地缓存 loadDataFromCache
 * 2,不需要 retryNetwork 重新请求网络
 */

public abstract class BaseFragmentLoadMore extends LazyFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {
    static String TAG = "BaseFragmentLoadMore";

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected BaseQuickAdapter adapter;
    protected LoadMoreView loadMoreView;
    protected WeakHandler weakHandler = new WeakHandler(msg -> false);


    /**
     * Subclass layouts must give the list the id recyclerView.
     */
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        // setupRecyclerView must assign adapter. If it is still null, the cache load runs but all
        // adapter wiring and the isNeedCache check are skipped.
        if (adapter == null) {
            loadDataFromCache();
            return;
        }
        loadMoreView = getLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setOnLoadMoreListener(this, recyclerView);

        // 超过8条数据时，提前8条触发加载更多，否则按 size-1 设置
        if (!adapter.getData().isEmpty() && adapter.getData().size() > 8) {
            adapter.setPreLoadNumber(adapter.getData().size() - 8);
        } else {
            adapter.setPreLoadNumber(adapter.getData().size() - 1);
        }

        recyclerView.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderFooterEmpty(true, true);
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        // This runs after the adapter is attached and the listener is bound to recyclerView,
        // because that recyclerView is the view it checks.
        adapter.disableLoadMoreIfNotFullPage();
        // Defaults to true, so subclasses that never override isNeedCache start from the cache.
        if (isNeedCache()) {
            //加载本地缓存
            loadDataFromCache();
        } else {
            retryNetwork();
        }
    }

    /**
     * 设置加载更多
     *
     * @return
     */
    protected LoadMoreView getLoadMoreView() {
        return new CustomLoadMoreView();
    }

    /**
     * 获取空布局
     *
     * @return
     */
    protected View getEmptyView(ViewGroup parent) {
        // Returns null when the fragment was not attached to one of the recognised base
        // activities.
        if (activity != null && activity.get() != null) {
            return LayoutInflater.from(activity.get()).inflate(R.layout.kernelcore_layout_empty, parent, false);
        }
        return null;
    }

    @Override
    protected void retryNetwork() {
        // The parent retry runs first, then the subclass reloadData fetches the data.
        super.retryNetwork();
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears this class's own handler when the view goes, passing a null token to target every
        // pending callback and message.
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 是否需要本地缓存
     *
     * @return
     */
    protected boolean isNeedCache() {
        return true;
    }

    /**
     * 加载本地缓存
     */
    protected abstract void loadDataFromCache();

    /**
     * 重新请求网络数据
     */
    protected abstract void reloadData();

    /**
     * 上拉，加载：
     */
    protected abstract void loadMoreData();

    /**
     * 初始化RecyclerView,设置adapter
     */
    protected abstract void setupRecyclerView();


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onInvisibleDestroy() {
    }

    /**
     * Called by the adapter when the list nears its end.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    /**
     * 加载数据
     *
     * @param refresh 刷新或加载更多
     */
    protected void loadData(boolean refresh) {

    }


}
