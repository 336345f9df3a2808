/*
 * Lists the items the user follows, loaded page by page through myFollow, with pull-to-refresh,
 * load-more, and a retry text that appears after a failed first load. contentInit wires up the
 * views, adapter and listeners but starts no load; each load starts from onResume or from one of
 * the listeners. One page counter, current, drives every load: it is reset to 1 for refresh and
 * retry, raised by load-more, stepped back when a load-more fails, and then set from the server's
 * page number. The title bar closes the screen on the left and opens SubCenterActivity on the
 * right.
 */
package cn.britenor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHaoAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.response.HaoZhuListResponse;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.ui.activity.BaseTitleActivity;
import com.jd.healthy.lib.base.widget.EmptyListView;
import com.jd.healthy.lib.base.widget.search.SearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MySubActivity extends BaseTitleActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private SearchView home_search_view;
    private RecyclerView mRv;
    private DoctorHaoAdapter mAdapter;
    public LinearLayout llLoadingFail;
    public TextView failedTv;
    private DoctorHaoViewModel viewModel;
    /**
     * Handed to the adapter when it is created; later pages arrive through setNewData and addData.
     */
    private List<DoctorHaoBean> mDates=new ArrayList<>();
    /**
     * 1-based page number shared by all load paths.
     */
    private int current=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_my_sub;
    }

    @Override
    public void contentInit() {
        viewModel= ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        llLoadingFail = findViewById(R.id.llLoadingFail);
        failedTv = findViewById(R.id.recyclerview_failed_tv);
        smartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.recyclerview_ptr);
        mRv = (RecyclerView) findViewById(R.id.recyclerview);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before addListener runs, because addListener registers the
        // load-more listener on it.
        mAdapter = new DoctorHaoAdapter(mRv, R.layout.fragment_doctor_hao_item, mDates);
        mRv.setAdapter(mAdapter);
        addListener();
    }

    @Override
    protected void onResume() {
        // Reloads each time the activity comes back into view, so follows changed on other screens
        // are picked up; it starts again from page 1, which replaces the list.
        current=1;
        loadDate();
        super.onResume();
    }

    private void addListener() {
        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the failure layout, shows the list again and reloads from page 1.
                llLoadingFail.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                current=1;
                loadDate();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                current=1;
                loadDate();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // Asks for the next page; a failure steps current back in loadMoreFailed, so the
                // following attempt repeats that page. For example, a failed page 2 leaves current
                // at 1, and the next load-more asks for 2 again.
                current=current+1;
                loadDate();
            }
        });
    }

    private void loadDate(){
         // A reply for a page other than the current one, such as a load-more overtaken by a
         // refresh, is ignored.
         final int page = current;
         mDisPosable.add(viewModel.myFollow(current).subscribe(new Consumer<HaoZhuListResponse>() {
            @Override
            public void accept(HaoZhuListResponse response) throws Exception {
                if (page != current) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                List<DoctorHaoBean> list=response.records;
                // Page 1 replaces the contents and shows the empty view when no records come back;
                // later pages append.
                if (current == 1) {
                    if (list == null || list.size() == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(createFirstEmptyView());
                    } else {
                        mAdapter.setNewData(list);
                    }
                } else {
                    mAdapter.addData(list);
                }
                // Load-more stops once the rows held equal the server total: 20 rows against a
                // total of 20 ends it, while 20 against 33 allows another page.
                if (mAdapter.getData().size()==response.total)
                {
                    mAdapter.loadMoreEnd();
                }else
                {
                    mAdapter.loadMoreComplete();
                }
                // Adopts the page number the server reports.
                current = response.current;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwables) throws Exception {
                if (page != current) {
                    return;
                }
                // Passes the field, which the guard has just shown equals this request's page.
                fetchError(current);
            }
        }));
    }

    @Override
    public void initTitle() {
        getBuilder().setTitleText("我的订阅")
                .setLeftImage(R.mipmap.back) // 左边的图片资源
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }) // 监听
                .setRightImage(R.mipmap.subr_right) // 右边的图片资源
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MySubActivity.this,SubCenterActivity.class));
                    }
                }); // 监听
    }


    public View createFirstEmptyView() {
        // Shown only when page 1 returns no records.
        EmptyListView emptyView = new EmptyListView(MySubActivity.this);
        emptyView.setEmptyText("暂无相关内容");
        emptyView.setEmptyImage(getResources().getDrawable(R.mipmap.empty_home_search_news));
        return emptyView;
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
        // When rows are already showing, as after a failed refresh, they stay and only the refresh
        // indicator stops.
        if (mAdapter.getData().size() == 0) {
            smartRefreshLayout.setVisibility(View.GONE);
            llLoadingFail.setVisibility(View.VISIBLE);
        }
    }

    /** recyclerView显示loadMoreFailed
     */
    public void loadMoreFailed() {
        mAdapter.loadMoreFail();
        // Undoes the load-more increment so the same page is asked for again.
        --current;
    }
}
