/*
 * Paged list screen on a shared layout with a pull-to-refresh container, a RecyclerView, a failure
 * panel, a dismissable notice bar and an optional back-to-top button. init wires the views, builds
 * the adapter and listeners, then auto-refreshes, which leads to startFirstFetch. Subclasses load
 * a page in fetchDataByPage and report back through firstFetchComplete or fetchComplete for page
 * 1, loadMoreComplete for later pages, and fetchError on failure. currentPage is the shared
 * cursor: load-more increments it before fetching, a failed load-more decrements it, and a refresh
 * resets it to 1.
 */
package com.jd.healthy.lib.base.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jd.healthy.lib.R;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {
    public TextView noticeMsgTv;
    public TextView failedTv;
    public RecyclerView recyclerView;
    public SmartRefreshLayout mPtrLayout;
    public LinearLayout llLoadingFail;
    public BaseQuickAdapter adapter;
    public List<T> data;
    public FloatingActionButton floatingActionButton;
    public LinearLayout noticeMsgLl;
    /**
     * disableRefreshView clears this flag; while it is false, the completion callbacks skip
     * finishRefresh.
     */
    private boolean isRefreshViewEnable = true;
    protected boolean isReturnTopEnable = true;//默认支持返回头部
    /**
     * A 1-based page cursor that matches the page last passed to fetchDataByPage.
     */
    protected int currentPage = 1;

    /**
     * The scroll offset in pixels past which the back-to-top button appears.
     */
    private static final int SHOW_BACK_TOP_DISTANCE = 1500;
    protected static final int PAGE_NUM = 10;//默认每页条数

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected int listColor() {
        return R.color.white;
    }

    @Override
    protected void init() {
        // This runs after the base class has inflated fragment_base_list into mRootView, so every
        // lookup below expects that layout's ids.
        recyclerView = mRootView.findViewById(R.id.recyclerview);
        recyclerView.setBackgroundColor(getContext().getResources().getColor(listColor()));
        failedTv = mRootView.findViewById(R.id.recyclerview_failed_tv);
        llLoadingFail = mRootView.findViewById(R.id.llLoadingFail);
        noticeMsgLl = mRootView.findViewById(R.id.noticeMsgLl);
        noticeMsgTv = mRootView.findViewById(R.id.noticeMsgTv);
        mPtrLayout = mRootView.findViewById(R.id.recyclerview_ptr);
        mPtrLayout.setEnableOverScrollBounce(false);//内容滑到头之后是否回弹，默认是true
        floatingActionButton = mRootView.findViewById(R.id.recyclerview_return_top);
        if (useFloatingActionButton()) {
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }

        // The adapter must exist before setListeners registers its load-more listener.
        initAdapter();
        setListeners();
        if (isAllowCreatFetch()) {
            // autoRefresh fires the refresh listener set in setListeners, which starts page 1.
            mPtrLayout.autoRefresh();
        }
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, and loadMoreFailed rolls it back. For
                // example, at page 2 a scroll requests page 3, and a failure returns currentPage
                // to 2.
                currentPage++;
                fetchDataByPage(currentPage);
            }
        });
        //重试
        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry swaps the failure panel back to the list before it refetches page 1.
                llLoadingFail.setVisibility(View.GONE);
                mPtrLayout.setVisibility(View.VISIBLE);
                startFirstFetch();
            }
        });
        setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startFirstFetch();
            }
        });
        if (floatingActionButton != null) {
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToPosition(0);
                }
            });
        }
        noticeMsgLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch hides the notice bar, and returning true consumes the touch so it
                // never reaches the list.
                if (noticeMsgLl.getVisibility() == View.VISIBLE) {
                    noticeMsgLl.setVisibility(View.GONE);
                }
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (useFloatingActionButton()) {
                    if (floatingActionButton != null) {
                        // The button is enabled and fully opaque only while the list is idle;
                        // during scrolling it is disabled and half transparent.
                        floatingActionButton.setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE);
                        floatingActionButton.setAlpha(newState == RecyclerView.SCROLL_STATE_IDLE ? 1f : 0.5f);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                processTopIcon();
            }
        });
    }

    /**
     * 初始化adapter及列表
     */
    public void initAdapter() {
        recyclerView.setLayoutManager(createLayoutManager());
        data = new ArrayList<>();
        adapter = createQuickAdapter();
        adapter.setHeaderAndEmpty(false);
        recyclerView.setAdapter(adapter);
        // A header is added only when isAddHeader is true and createHeaderView returns a view, and
        // the default returns null.
        if (isAddHeader()) {
            View view = createHeaderView();
            if (view != null) {
                adapter.addHeaderView(view);
            }
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected abstract BaseQuickAdapter createQuickAdapter();

    protected abstract void fetchDataByPage(int page);

    protected void startFirstFetch() {
        // Resetting here means the next load-more requests page 2.
        currentPage = 1;
        fetchDataByPage(1);
    }

    protected abstract int pageNum();

    /**
     * Call this only after init, because mPtrLayout is assigned there.
     */
    public void disableRefreshView() {
        mPtrLayout.setEnableRefresh(false);
        isRefreshViewEnable = false;
    }

    /**
     * 关闭返回顶部功能，默认为开启
     */
    public void disableReturnTop() {
        isReturnTopEnable = false;
    }

    protected void processTopIcon() {
        if (isReturnTopEnable) {
            if (floatingActionButton != null) {
                // For example, an offset of 1600 pixels shows the button and 1400 hides it.
                // Nothing changes when return-to-top is disabled or useFloatingActionButton is
                // false.
                if (recyclerView.computeVerticalScrollOffset() >= SHOW_BACK_TOP_DISTANCE) {
                    if (useFloatingActionButton()) {
                        floatingActionButton.show();
                        floatingActionButton.setEnabled(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
                        floatingActionButton.setAlpha(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ? 1f : 0.5f);
                    }
                } else {
                    if (useFloatingActionButton()) {
                        floatingActionButton.hide();
                    }
                }
            }
        }

    }

    /**
     * 是否使用返回顶部的悬浮按钮
     */
    protected boolean useFloatingActionButton() {
        return false;
    }

    protected boolean isAddHeader() {
        return false;
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        // Setting a listener also re-enables refresh on the layout.
        mPtrLayout.setEnableRefresh(true);
        mPtrLayout.setOnRefreshListener(refreshListener);
    }

    protected boolean isAllowCreatFetch() {
        return true;
    }

    public void firstFetchComplete(List<T> list) {
        if (isRefreshViewEnable) {
            mPtrLayout.finishRefresh();
        }
        //如果没有数据
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(createFirstEmptyView());
            adapter.setNewData(list);
        } else {
            // A short page means no more data. With pageNum 10, a list of 7 items ends load-more,
            // while exactly 10 leaves it open for page 2.
            if (list.size() < pageNum()) {
                adapter.setNewData(list);
                adapter.loadMoreEnd();
            } else {
                adapter.setNewData(list);
            }
        }
    }

    /**
     * 只刷新
     */
    protected void fetchComplete(List<T> list) {
        if (isRefreshViewEnable) {
            mPtrLayout.finishRefresh();
        }
        // Unlike firstFetchComplete, this never ends load-more, so a short first page still lets
        // later pages be requested.
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(createFirstEmptyView());
            adapter.setNewData(list);

        } else {
            adapter.setNewData(list);
        }
    }

    protected void firstFetchFailed() {
        if (isRefreshViewEnable) {
            mPtrLayout.finishRefresh();
        }

        // The failure panel replaces the list only when nothing is shown yet; with existing items
        // the list stays and only the refresh indicator stops.
        if (adapter.getData().size() == 0) {
            mPtrLayout.setVisibility(View.GONE);
            llLoadingFail.setVisibility(View.VISIBLE);
        }
    }

    protected void loadMoreComplete(List<T> list) {
        if (list == null || list.size() == 0) {//没有更多数据
            // An empty page ends load-more without adding data, and currentPage keeps its advanced
            // value.
            adapter.loadMoreEnd();
        } else {
            if (list.size() < pageNum()) {//如果数据没有填充满1页，则显示最后一页
                adapter.addData(list);
                adapter.loadMoreEnd();
            } else {
                adapter.addData(list);
                // A full page re-arms load-more for the next page.
                adapter.loadMoreComplete();
            }
        }
    }

    protected void loadMoreFailed() {
        adapter.loadMoreFail();
        currentPage--;
    }

    protected void fetchError(int currentPage) {
        // The parameter shadows the field, so callers pass the page they requested. Page 1 takes
        // the full-screen failure path, and later pages take the load-more failure path.
        if (currentPage == 1) {
            firstFetchFailed();
        } else {
            loadMoreFailed();
        }
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createFirstEmptyView() {
        // A new empty view with default text and image is built on each call; subclasses override
        // this to change it.
        EmptyListView emptyListView = new EmptyListView(getContext());
        emptyListView.setEmptyText("暂无相关内容");
        emptyListView.setEmptyImage(getResources().getDrawable(R.mipmap.empty_home_search_news));
        return emptyListView;
    }

    public boolean isRefreshViewEnable() {
        return isRefreshViewEnable;
    }

}
