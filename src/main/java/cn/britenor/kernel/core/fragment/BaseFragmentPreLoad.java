/*
 * A generic list-fragment base class that wires a RecyclerView to a subclass-supplied layout
 * manager and adapter. When scrolling stops, it queues detail preloads on the IO pool for the
 * items around the visible range, and it pauses image loading while the list moves. As the network
 * Callback, it hops to the main thread, hides the loading view and ends any running
 * pull-to-refresh. A status-0 response then goes to refreshResult; a failure shows the error view.
 * loadData and loadMoreData only set flags (isRefreshing, operation, isFetchData, isPreLoad);
 * subclasses issue the actual requests and feed results through showPreLoadData or
 * showLoadMoreNewsData.
 */
package cn.britenor.kernel.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.R;
import cn.britenor.kernel.core.BaseActivity;
import cn.britenor.library.core.glide.PDGlideLoader;
import cn.britenor.library.core.utils.NetworkUtils;
import cn.britenor.library.core.utils.ToastUtils;
import cn.britenor.library.network.okhttp.exception.ResponseCodeException;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;
import cn.britenor.library.thread.api.PDThreadPool;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.List;

/**
 * 列表页基类，滚动停止时预加载可见项之后几条的详情数据
 */
public abstract class BaseFragmentPreLoad<E> extends BaseFragmentRefresh implements Callback {

    public static final String BUNDLE__KEY = "bundle";
    public static final String BUNDLE_CHANNEL_ID_KEY = "channelId";
    public static final String BUNDLE_LANGUAGE_KEY = "languageKey";

    protected String channelId;
    protected String channelName;
    protected List<E> list;
    /**
     * Holds the latest RecyclerView scroll state from onScrollStateChanged; 0 is
     * SCROLL_STATE_IDLE.
     */
    protected int scrollStateIdle = 0;
    /**
     * 加载更多的 页面数量
     */
    protected int mPageSize = 20;

    /**
     * Time in milliseconds of the last accepted scrollToTop, used for its 2-second throttle.
     */
    long lastScrollTime = 0L;
    boolean isRefreshing = false;
    /**
     * Set by loadMoreData and cleared by loadData, so it is true only between a load-more request
     * and the next load.
     */
    protected boolean isPreLoad = false;

    /**
     * 用来记录用户页面滚动的最高位置
     */
    private int maxScrollPosition = 0;

    /**
     * The returned layout is inflated without attaching to the container; the parent decides
     * placement.
     */
    protected abstract int onCreateViewLayoutId();

    protected abstract void onActivityCreatedViewListener();

    protected abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager();

    protected abstract BaseQuickAdapter getRecyclerViewAdapter();

    //预加载详情的数据
    protected abstract void getPreLoadDetail(E entity);

    /**
     * Becomes true once loadData runs and false in onDestroyView; scrollToTop does nothing while
     * it is false.
     */
    protected boolean isFetchData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // channelId stays null when there are no arguments; getChannelId then returns an empty
        // string.
        if (bundle != null && bundle.size() > 0) {
            if (bundle != null) {
                channelId = bundle.getString(BUNDLE_CHANNEL_ID_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(
                inflater.inflate(onCreateViewLayoutId(), container, false)
        );
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view stays only when the list exists but is empty and no fetch has started
        // yet; a null list, existing items or a started fetch all hide it.
        if (list == null || list.size() > 0 || isFetchData) {
            hideLoadingView();
        }
        //监听
        onActivityCreatedViewListener();
    }

    @Override
    protected void setupRecyclerView() {
        // Stored in the shared field so onScrolled and preLoadDetail read the same manager that
        // the RecyclerView uses.
        this.layoutManager = getRecyclerViewLayoutManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        scrollStateIdle = newState;
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Preloads happen only on the transition to idle, so a fling triggers
                            // one batch when it settles, not one per frame.
                            preLoadDetail();
                            PDGlideLoader.resume(BaseFragmentPreLoad.this);
                        } else {
                            PDGlideLoader.pause(BaseFragmentPreLoad.this);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (list == null) return;
                        int visibleItemCount = list.size();
                        if (layoutManager instanceof LinearLayoutManager) {
                            // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                            // when nothing is laid out.
                            visibleItemCount = ( (LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof GridLayoutManager) {
                            visibleItemCount = ( (GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }
                        //记录的最高位置最多到 mPageSize - 1
                        if (maxScrollPosition < mPageSize - 1) {
                            if (visibleItemCount >= mPageSize - 1) {
                                maxScrollPosition = mPageSize - 1;
                            } else {
                                //没有滑到 mPageSize - 1，接着更新
                                maxScrollPosition = visibleItemCount;
                            }
                        }
                    }
                }
        );

        // Assigned after the listener is attached; the listener reads the layoutManager and list
        // fields, not the adapter.
        adapter = getRecyclerViewAdapter();
    }

    private void preLoadDetail() {
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ( (LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleItem = ( (LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // The loop bound is exclusive, so the range runs from the first visible item through
            // two items past the last visible one.
            lastVisibleItem = lastVisibleItem + 3;
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ( (GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisibleItem = ( (GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            lastVisibleItem = lastVisibleItem + 3;
        }
        //预取当前页的下三个数据
        for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
            // Checks the range end, not i. With first 4 and last 7 the bound is 10, so items 4 to
            // 9 load only when the list holds more than 10 items; otherwise the loop stops before
            // loading any.
            if (firstVisibleItem < 0 || lastVisibleItem >= list.size()) break;
            E entity = list.get(i);
            // Each item gets its own IO task; entity is captured per iteration, so later list
            // changes do not alter which item a task loads.
            PDThreadPool.getInstance(appExecutors).executeIO(() -> getPreLoadDetail(entity));
        }
    }

    @Override
    protected void reloadData() {
        if (NetworkUtils.isConnected()) {
            int count = list != null ? list.size() : 0;
            loadData(true);
        } else {
            if (refreshLayout != null) {
                // Without a network no request is made, so the refresh spinner is stopped here so
                // it does not keep spinning.
                refreshLayout.finishRefresh();
            }
            // activity is a reference that may already be cleared, so both the holder and its
            // target are checked before showing the toast.
            if (activity != null && activity.get() != null) {
                ToastUtils.showShortToast(activity.get(), activity.get().getResources().getString(R.string.base_networkerror_checktip));
            }
        }
    }

    @Override
    protected void loadMoreData() {
        // Only flags the load-more; the subclass is responsible for requesting the next page.
        isPreLoad = true;
    }


    @Override
    protected void loadData(boolean isRefresh) {
        this.isRefreshing = isRefresh;
        // Records the request direction in the inherited operation field: "pull_down" for a
        // refresh, "pull_up" otherwise.
        operation = isRefresh ? "pull_down" : "pull_up";
        isFetchData = true;
        isPreLoad = false;
    }

    @Override
    protected void scrollToTop() {
        if (!isFetchData) return;
        if (recyclerView != null) {
            long currentTime = System.currentTimeMillis();
            // Throttle: calls within 2000 ms of the last accepted call are ignored without
            // updating lastScrollTime. So calls at 1000 and 2500 ms keep the timer at 1000, and a
            // call at 3100 ms is accepted.
            if (currentTime - lastScrollTime < 2000) return;
            lastScrollTime = currentTime;
            RecyclerView.LayoutManager layoutManager =
                    recyclerView.getLayoutManager();
            int currentScrollPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                currentScrollPosition = ( (LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                currentScrollPosition = ( (GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            if (maxScrollPosition < 0) {
                recyclerView.scrollToPosition(maxScrollPosition);
            }

            // Resetting lets onScrolled start tracking the scroll depth again from the top.
            maxScrollPosition = 0;//恢复初始值
            recyclerView.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes scrollToTop a no-op until a new loadData, and lets
        // onActivityCreated reconsider the loading view after re-creation.
        isFetchData = false;
        if (list != null) {
            list.clear();
        }
        // Exceptions from clearing child views are printed and swallowed so the rest of teardown
        // still runs.
        try {
            if (recyclerView != null) {
                recyclerView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (weakHandler != null) {
            // A null token removes every pending callback and message, so delayed work cannot run
            // against a destroyed view.
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Empty hook; subclasses append the fetched items to the adapter's data.
     */
    protected void addNewsList(List<?> tempList) {

    }

    protected void saveData2Local(List<?> tempList, boolean isCarousel) {

    }

    /**
     * A null list ends load-more. A non-null list is applied only while the adapter is in its
     * loading state; otherwise it is dropped.
     */
    protected void showPreLoadData(List<?> tempList) {
        if (tempList != null) {
            if (adapter.isLoading()) {
                //要先 complete
                adapter.loadMoreComplete();
                addNewsList(tempList);
                saveData2Local(tempList, false);
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    protected void showLoadMoreNewsData(List<?> tempList) {
        // tempList must be non-null here; an empty list marks the end of paging.
        if (!tempList.isEmpty()) {
            //要先 complete
            adapter.loadMoreComplete();
            addNewsList(tempList);
            saveData2Local(tempList, false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onResponse(Response response) {
        PDThreadPool.getInstance(appExecutors).executeMain(new Runnable() {
            @Override
            public void run() {
                // A null response returns early, before the loading view is hidden or the refresh
                // finished.
                if (response == null) {
                    return;
                }
                hideLoadingView();
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                // A non-zero status still hides loading and ends the refresh, but skips
                // refreshResult, so the existing items stay.
                if (response.status != 0) return;
                refreshResult(response);
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        PDThreadPool.getInstance(appExecutors).executeMain(new Runnable() {
            @Override
            public void run() {
                // The failure is forwarded to the host only when it is a BaseActivity; other hosts
                // just get the local handling below.
                if (BaseFragmentPreLoad.this.activity != null && BaseFragmentPreLoad.this.activity.get() instanceof BaseActivity) {
                    ( (BaseActivity) BaseFragmentPreLoad.this.activity.get() ).onFailure(e);
                }
                hideLoadingView();
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                if (BaseFragmentPreLoad.this.adapter != null && BaseFragmentPreLoad.this.adapter.isLoading()) {
                    BaseFragmentPreLoad.this.adapter.loadMoreFail();
                }
                // A ResponseCodeException always shows the error view; other exceptions show it
                // only when there are no items to keep on screen.
                if (e instanceof ResponseCodeException) {
                    showError();
                } else {
                    if (list == null || list.isEmpty()) {
                        showError();
                    }
                }
            }
        });
    }

    protected void showEmpty() {
        showEmptyView();
    }

    protected void showError() {
        showErrorView();
    }

    /**
     * The base step clears the current items before a refresh; an override that calls super then
     * fills the list from the response.
     */
    protected void refreshResult(Response response) {
        if (response == null) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            list.clear();
        }
    }

    protected void refreshFailureResult() {
        showErrorView();
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }
}
