/*
 * Shows small videos in a two-column grid with pull-to-refresh, load-more, an empty view and a
 * retry panel. Pages come from SmallVideoViewModel.getSmallVideo, keyed by the page counter
 * current and the cursor firstId; both are shared by the refresh, retry, load-more and
 * success/error paths. Loading starts only through sendMessage (first time only) or a refresh.
 * Tapping an item posts a sticky copy of the list on EventBus and opens the small-video route.
 * EventBus events coming back from that screen scroll the grid or replace its data. The player
 * library is configured in onCreate before any view exists.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.fragment.FragmentVideo;
import cn.britenor.kernel.core.fragment.VideoBaseViewHolder;
import cn.britenor.kernel.core.view.CustomLoadMoreView;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.io.lru.data.CacheResult;
import cn.britenor.library.video.api.NewsVideoPlayerManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.healthy.daily.R;
import com.jd.healthy.daily.ui.fragment.smallvideo.decoder.IjkPlayer;
import com.jd.healthy.daily.viewmodel.SmallVideoViewModel;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.prim_player_cc.PrimPlayerCC;
import com.prim_player_cc.decoder_cc.DecoderWrapper;
import com.prim_player_cc.decoder_cc.DefaultDecoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.primplayer.ApplicationAttach;

public class SmallListVideoFragment extends FragmentVideo {

    private static final String TAG = "SmallListVideoFragment";
    /**
     * Set by setupRecyclerView to the two-span grid from getRecyclerViewLayoutManager.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Item list given to the adapter at creation and again through setNewData on a non-empty first
     * page; refilled in place, never reassigned.
     */
    private List<VideosBean> mDates = new ArrayList<>();
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    private SmallVideoViewModel viewModel;
    /**
     * Page to request: reset to 1 by refresh and retry, raised by load-more, overwritten by the
     * server's page after success, and lowered again after a failed load-more.
     */
    private int current = 1;
    public LinearLayout llLoadingFail;
    public TextView failedTv;
    /**
     * Guards sendMessage so the first load runs once.
     */
    boolean isLoaded;
    /**
     * Cursor sent with every request: null until first set, set to "" on refresh and retry, then
     * taken from the last record of each successful non-empty page.
     */
    String firstId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SmallVideoViewModel.class);
        // Needed for the two @Subscribe methods below; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ApplicationAttach.attach(getActivity().getApplication());
        com.prim_player_cc.config.ApplicationAttach.attach(getActivity().getApplication());
        // Registers decoders with ids 11 and 12, and setUseDecoderId(12) picks the one wrapping
        // IjkPlayer.
        PrimPlayerCC.getInstance().init()
                .setLogEnable(false)
                .addDecoder(new DecoderWrapper(11, DefaultDecoder.class, "系统默认的解码器,作为planB 方案"))
                .addDecoder(new DecoderWrapper(12, IjkPlayer.class, "ijk 视频解码器,可用于视频和小视频"))
                .setUseDecoderId(12)
                .build(getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        //@Init content View
        final View contentView = inflater.inflate(onCreateViewLayoutId(), container, false);
        // Views and listeners are bound before the base class receives the inflated view.
        initViews(contentView);
        return onCreateView(contentView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void initViews(View contentView) {
        llLoadingFail = contentView.findViewById(R.id.llLoadingFail);
        failedTv = contentView.findViewById(R.id.recyclerview_failed_tv);
        refreshLayout = contentView.findViewById(R.id.smartRefresh);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // A recycled holder releases the global player only when it owns the one currently
        // playing; other holders leave playback alone.
        recyclerView.setRecyclerListener(holder -> {
            if (holder instanceof VideoBaseViewHolder) {
                VideoBaseViewHolder realHolder = (VideoBaseViewHolder) holder;
                if (realHolder.getNewsVideoPlayer() == NewsVideoPlayerManager.instance().getCurrentNewsVideoPlayer()) {
                    NewsVideoPlayerManager.instance().releaseNewsVideoPlayer();
                }
            }
        });
        // Must run before addListener, which calls getAdapter(); the adapter is only created
        // inside setupRecyclerView.
        setupRecyclerView();
        addListener();

    }

    private void addListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with a cleared cursor.
                current = 1;
                firstId = "";
                loadDate();
            }
        });
        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the failure panel back to the list before reloading page 1.
                llLoadingFail.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                firstId = "";
                current = 1;
                loadDate();
            }
        });
        getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; loadMoreFailed lowers it again if the request fails.
                current++;
                loadDate();
            }
        }, recyclerView);
    }

    /**
     * 子类可以重写此方法自行设置属性
     */
    protected void setupRecyclerView() {
        layoutManager = getRecyclerViewLayoutManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        recyclerView.addItemDecoration(new SmallVideoItemDecoration(Objects.requireNonNull(getActivity())));
        adapter = getRecyclerViewAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppLog.e(TAG, "OnItemClickListener:" + position);
                EventBean.ReceiveSmallVideo response = new EventBean.ReceiveSmallVideo();
                // A copy of the current list is posted sticky, so the detail screen can read it
                // after it starts.
                response.list = new ArrayList<>(mDates);
                EventBus.getDefault().postSticky(response);
                // The route carries the tapped item's content id, the current page and the tapped
                // position, which come back through the events below.
                VideosBean item = (VideosBean) adapter.getItem(position);
                ARouter.getInstance().build("/media/smallVideoActivity")
                        .withString("newsId", item.getContentId())
                        .withInt("page", current)
                        .withInt("position", position)
                        .withBoolean("isRecommend", false)
                        .withBoolean("isComment", false)
                        .withBoolean("isShow", true)
                        .navigation();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private BaseQuickAdapter getRecyclerViewAdapter() {
        return new SmallVideoListAdapter(R.layout.video_item_small_video_list, mDates);
    }

    private RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more footer at the data size takes both spans; data items take a
                // single span each.
                if (position == mDates.size()) {
                    return 2;
                }
                if (position < mDates.size()) {
                    return 1;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    public void loadDate() {
        // The subscription is kept in mDisPosable; success and failure both end the refresh
        // indicator.
        mDisPosable.add(viewModel.getSmallVideo(current, firstId).subscribe(new Consumer<SmallVideoResponse>() {
            @Override
            public void accept(SmallVideoResponse response) throws Exception {
                refreshLayout.finishRefresh();
                List<VideosBean> records = response.getRecords();
                // Page 1 replaces the list; later pages append.
                if (current == 1) {
                    if (records == null || records.size() == 0) {
                        // An empty first page clears the adapter and shows the placeholder from
                        // createFirstEmptyView.
                        getAdapter().setNewData(null);
                        getAdapter().setEmptyView(createFirstEmptyView());
                    } else {
                        // Refilled in place, so the same list object is handed back to the
                        // adapter.
                        mDates.clear();
                        mDates.addAll(records);
                        getAdapter().setNewData(mDates);
                    }
                } else {
                    getAdapter().addData(records);
                }
                if (records != null && records.size() > 0) {
                    // The next request sends the firstId of this page's last record; an empty page
                    // leaves the cursor as it was.
                    firstId = records.get(records.size() -1).getFirstId();
                }
                // Fewer than 10 records ends load-more, for example 7 gives loadMoreEnd; 10 or
                // more keeps it open with loadMoreComplete.
                if (records == null || records.size() < 10) {
                    getAdapter().loadMoreEnd();
                } else {
                    getAdapter().loadMoreComplete();
                }
                // The server's page number replaces the local counter, so the next load-more
                // counts on from it.
                current = response.getCurrent();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Passes the page that failed, so fetchError can tell a first load from a
                // load-more.
                fetchError(current);
            }
        }));

    }

    public View createFirstEmptyView() {
        final EmptyListView emptyListView = new EmptyListView(getContext());
        emptyListView.setEmptyText("暂无相关内容");
        emptyListView.setEmptyImage(getResources().getDrawable(R.mipmap.empty_home_search_news));
        return emptyListView;
    }

    public void fetchError(final int page) {
        refreshLayout.finishRefresh();

        if (page == 1) {
            // 首页刷新
            firstFetchFailed();
        } else {
            // 加载更多
            loadMoreFailed();
        }
    }

    /**
     * 获取最新咨询失败
     */
    private void firstFetchFailed() {
        // The failure panel replaces the list only when nothing is shown; a failed refresh over
        // existing items keeps them visible.
        if (getAdapter().getData().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            llLoadingFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载更多数据加载失败
     */
    public void loadMoreFailed() {
        getAdapter().loadMoreFail();
        // Undoes the increment from onLoadMoreRequested: a failed page 3 sets current back to 2,
        // so the next load-more asks for 3 again.
        current--;
    }

    protected void loadMoreData() {
        AppLog.e(TAG, "loadMoreData");
    }


    protected CacheResult loadDataFromCache() {
        return null;
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallDetailBack4(EventBean.SmallPosition position) {
        AppLog.e(TAG, "SmallVideoPosition:" + position.position);
        // The cast holds because setupRecyclerView installs a GridLayoutManager; offset 0 puts the
        // item at the top edge.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position.position, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallDetailBack5(EventBean.SmallUpdate<VideosBean> response) {
        // Only a non-empty list replaces the data, and its page becomes current, so load-more
        // continues from where the detail screen stopped.
        if (response.infoList != null) {
            if (response.infoList.size() > 0) {
                current = response.page;
                mDates.clear();
                mDates.addAll(response.infoList);
                // mDates was changed in place, so every row is rebound.
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected int onCreateViewLayoutId() {
        return R.layout.video_fragment_shortvideo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发送消息
     */
    public void sendMessage() {
        // Later calls do nothing; sendScrollMessage is the path for a reload.
        if (!isLoaded) {
            isLoaded = true;
            loadDate();
        }
    }

    /**
     * 发送消息
     */
    public void sendScrollMessage() {
        // Jumps to the top, and autoRefresh then fires the refresh listener, which resets the page
        // and cursor and reloads.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
