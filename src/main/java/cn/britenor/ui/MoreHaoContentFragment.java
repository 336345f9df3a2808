/*
 * Shows a paged list of items loaded by moreHaoContent for one id, with an optional left column of
 * categories that chooses that id. setFirstId and setLeftDate must be called before init, because
 * init builds the left column from the stored list and starts the first load, using firstId when
 * that list is null or empty. Pull-to-refresh, the retry text, a category tap and load-more all
 * set the shared page counter current and call loadDate with loadId, and replies whose page or id
 * is stale are dropped. A page-1 failure shows the failure layout only when no rows are listed,
 * and FollowEvent posts update the follow flag of matching rows.
 */
package cn.britenor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.adapter.OnItemClickListener;
import cn.britenor.adapter.SecondMoreAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.MoreTypeBean;
import cn.britenor.http.bean.response.HaoZhuListResponse;
import cn.britenor.kernel.provider.data.FollowEvent;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreHaoContentFragment extends BaseFragment{

    private DoctorHaoViewModel viewModel;
    private SmartRefreshLayout smartRefreshLayout;
    private DoctorHaoAdapter mAdapter;
    private RelativeLayout leftRoot;
    private RecyclerView mRvLeft;
    private SecondMoreAdapter secondMoreAdapter;
    public LinearLayout llLoadingFail;
    public TextView failedTv;

    /**
     * List handed to the adapter when it is created; later loads go through setNewData and
     * addData, and the paging and follow code read rows back through getData.
     */
    private List<DoctorHaoBean> mDateRight = new ArrayList<>();
    private List<MoreTypeBean> secondVos = new ArrayList<>();
    /**
     * 1-based page number shared by every load path: set to 1 for a fresh load, raised by
     * load-more, lowered again when a load-more fails, and finally overwritten with the page the
     * server reports.
     */
    private int current = 1;
    /**
     * Id sent with every request: the checked category's id, or firstId when there is no category
     * list. Replies are matched against it.
     */
    private String loadId;
    private String firstId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_content;
    }

    @Override
    protected void init()
    {
        viewModel= ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        // Views must exist before setLeftDates runs, since it touches leftRoot and mRvLeft and
        // starts the first load.
        setupViews();
        setLeftDates();
    }

    private void setupViews() {
        llLoadingFail = mRootView.findViewById(R.id.llLoadingFail);
        failedTv = (TextView) mRootView.findViewById(R.id.recyclerview_failed_tv);
        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry swaps the failure layout back for the list and reloads from page 1.
                llLoadingFail.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                current=1;
                loadDate(loadId);
            }
        });
        leftRoot=(RelativeLayout)mRootView.findViewById(R.id.leftRoot);
        mRvLeft=(RecyclerView)mRootView.findViewById(R.id.left);
        mRvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefreshLayout=(SmartRefreshLayout)mRootView.findViewById(R.id.recyclerview_ptr);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                current=1;
                loadDate(loadId);
            }
        });
        RecyclerView rv = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DoctorHaoAdapter(rv, R.layout.fragment_doctor_hao_item, mDateRight);
        rv.setAdapter(mAdapter);
        // Load-more asks for the next page; if it fails, loadMoreFailed steps current back so the
        // next attempt repeats that page. For example, a failed page 3 returns current to 2, and
        // the following load-more asks for 3 again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                current=current+1;
                loadDate(loadId);
            }
        });
    }

    /**setFirstId
     * @param id
     */
    public void setFirstId(String id){
        // Only setLeftDates reads this, during init, so it has to be set before the fragment
        // initialises; a later call does not change what is loaded.
        firstId=id;
    }

    /** setLeftDate
     * @param list
     */
    public void setLeftDate(List<MoreTypeBean> list){
        // Stored by reference, not copied, and init marks its first element as checked, so the
        // caller's items are changed.
        secondVos=list;
    }

    private void loadDate(String id){
        // The current page and id are captured when the request is built; a reply whose page or id
        // no longer matches the current state is ignored.
        final int page = current;
        mDisPosable.add(viewModel.moreHaoContent(id,current).subscribe(new Consumer<HaoZhuListResponse>()
        {
            @Override public void accept(HaoZhuListResponse response) throws Exception {
                if (page != current || !TextUtils.equals(id, loadId)) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                List<DoctorHaoBean> mDates=response.records;
                // Page 1 replaces the adapter contents and shows the empty view when no records
                // come back; any other page appends.
                if (current == 1) {
                    if (mDates == null || mDates.size() == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(createFirstEmptyView());
                    } else {
                        mAdapter.setNewData(mDates);
                    }
                } else {
                    mAdapter.addData(mDates);
                }
                // Paging ends once the rows held equal the server total. For example, 40 rows with
                // a total of 40 ends it, while 40 rows with a total of 55 allows another
                // load-more.
                if (mAdapter.getData().size()==response.total)
                {
                    mAdapter.loadMoreEnd();
                }else
                {
                    mAdapter.loadMoreComplete();
                }
                // Adopts the page number the server reports, so the next load-more counts from it.
                current = response.current;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwables) throws Exception {
                if (page != current || !TextUtils.equals(id, loadId)) {
                    return;
                }
                // Passes the field, which the guard above has just shown equals this request's
                // page.
                fetchError(current);
            }
        }));
    }

    /** 获取数据错误
     * @param current
     */
    public void fetchError(int current) {
        //下拉刷新错误
        smartRefreshLayout.finishRefresh();
        // The parameter shadows the field: 1 selects the first-load path, and any other page
        // selects the load-more path.
        if (current == 1) {
            firstFetchFailed();
        } else {
            //加载更多错误
            loadMoreFailed();
        }
    }

    //首次获取数据错误
    private void firstFetchFailed() {
        // When rows are already showing, as after a failed pull-to-refresh, the old list stays and
        // only the refresh indicator stops.
        if (mAdapter.getData().size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            llLoadingFail.setVisibility(View.VISIBLE);
        }
    }

    /** recyclerView显示loadMoreFailed
     */
    public void loadMoreFailed() {
        mAdapter.loadMoreFail();
        // Undoes the increment from the load-more listener so the same page is requested next
        // time.
        --current;
    }

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into event bus delivery, which changeFollow depends on to receive
        // FollowEvent posts.
        return true;
    }

    private void setLeftDates(){
       // With categories, the first one is checked and its id is loaded; without them, the left
       // column is hidden and firstId is used.
       if (secondVos!=null&&secondVos.size()>0) {
            leftRoot.setVisibility(View.VISIBLE);
           secondVos.get(0).setCheck(true);
           secondMoreAdapter = new SecondMoreAdapter(mRvLeft,R.layout.fragment_more_left_second, secondVos, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Leaves only the tapped row checked, then reloads page 1 for that row's id.
                    for (int i = 0; i < secondVos.size(); i++) {
                        if (i==position)
                        {
                            secondMoreAdapter.getData().get(i).setCheck(true);
                        }else {
                            secondMoreAdapter.getData().get(i).setCheck(false);
                        }
                        current=1;
                    }
                    loadId= secondMoreAdapter.getData().get(position).getId();
                    current=1;
                    loadDate(secondMoreAdapter.getData().get(position).getId());
                    // Redraws every row so the previous check mark clears.
                    secondMoreAdapter.notifyDataSetChanged();
                }
            });
           mRvLeft.setAdapter(secondMoreAdapter);
           loadId=secondVos.get(0).getId();
        }else {
              leftRoot.setVisibility(View.GONE);
              loadId=firstId;
        }
        // Every path through init ends in a page-1 load of loadId.
        current=1;
        loadDate(loadId);
    }

    public View createFirstEmptyView() {
        EmptyListView emptyView = new EmptyListView(getContext());
        emptyView.setEmptyText("暂无相关内容");
        emptyView.setEmptyImage(getResources().getDrawable(R.mipmap.empty_home_search_news));
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFollow(FollowEvent event) {
        String id = event.getHaoId();
        List<DoctorHaoBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            // Every row carrying the event's haoId is updated, not just the first one; a followed
            // value of 1 sets the flag to 1, and any other value sets 0.
            if (list.get(i).getHaoId().equals(id)) {
                if (event.getFollowed() == 1) {
                    mAdapter.getData().get(i).setIsFollow(1);
                } else {
                    mAdapter.getData().get(i).setIsFollow(0);
                }
                // Redraws only the changed row.
                mAdapter.notifyItemChanged(i);
            }
        }
    }
}
