/*
 * Base fragment for a pull-to-refresh, paged list. Subclasses supply the adapter in
 * setupRecyclerView and the list views through initViews. onActivityCreated then wires the adapter
 * to the RecyclerView and routes refresh gestures to reloadData and load-more requests to
 * loadMoreData. Cached data is shown last through loadDataFromCache.
 */
package cn.britenor.kernel.provider.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.provider.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseFragmentRefresh extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    static String TAG = "BaseFragmentRefresh";

    protected RecyclerView           recyclerView;
    protected RefreshLayout         refreshLayout;
    protected BaseQuickAdapter       adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * setupRecyclerView must run first because everything below reads the adapter it assigns.
     * recyclerView must already be set, normally by initViews, or the load-more and setAdapter
     * calls fail.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //完成列表adapter绑定和相关动作的设置
        setupRecyclerView();
        // A subclass that leaves adapter null gets no list wiring, no refresh listener and no
        // cache load.
        if (adapter == null) return;
        //设置加载更多
        adapter.setOnLoadMoreListener(this, recyclerView);
        if (adapter.getData().isEmpty() && adapter.getData().size() > 8)
            adapter.setPreLoadNumber(adapter.getData().size() - 8);
        else
            adapter.setPreLoadNumber(adapter.getData().size() - 1);

        recyclerView.setAdapter(adapter);
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderFooterEmpty(true, true);
        // These removals run after setupRecyclerView, so any header or footer a subclass adds
        // there is dropped.
        adapter.removeAllHeaderView();
        adapter.removeAllFooterView();
        adapter.disableLoadMoreIfNotFullPage();
        setupRefreshLayout();
        // Pull-to-refresh gestures call reloadData; without this listener, refreshing would not
        // reload the list.
        if (refreshLayout != null) refreshLayout.setOnRefreshListener((refreshLayout) -> reloadData());
        // Runs after the adapter is attached, so cached items appear in a bound list before
        // network data arrives.
        loadDataFromCache();
    }


    /**
     * The refresh layout is optional: when R.id.smartRefresh is absent, refreshLayout stays null
     * and every refresh step is skipped. R.id.recyclerView is required, since it is dereferenced
     * right away.
     */
    protected void initViews(View rootView) {
        try {
            refreshLayout = (RefreshLayout) rootView.findViewById(R.id.smartRefresh);
        } catch (Exception e) {
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            }
        });
        // Starts a refresh automatically after a 250 ms delay. reloadData runs through the
        // listener that onActivityCreated attaches.
        if (refreshLayout != null)
            refreshLayout.autoRefresh(250);


    }

    private void setupRefreshLayout() {
        if (refreshLayout != null)
            refreshLayout.setEnableHeaderTranslationContent(true);
    }

    /**
     * No-op hook that subclasses may override.
     */
    protected void loadData(boolean start) {
    }


    //子类实现列表adapter绑定和相关动作的设置
    protected abstract void setupRecyclerView();

    //子类实现网络异常重试的网络请求-刷新当前列表
    protected void retryNetwork() {
        // By default a retry is just a full reload of the first page.
        reloadData();
    }

    //子类实现网络请求-刷新当前列表
    protected abstract void reloadData();

    //子类实现网络请求-加载下一页
    protected abstract void loadMoreData();

    //子类从本地缓存加载进行数据预显示
    protected abstract void loadDataFromCache();

    /**
     * Called by the adapter when the list nears its end.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

}
