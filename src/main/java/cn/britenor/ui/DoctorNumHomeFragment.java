/*
 * Shows a paged list of content for one account, fetched through DoctorHaoViewModel using the type
 * and haoId fields, so both must be set through their setters before init runs and sends the first
 * request. Pull-to-refresh and the retry text reset the page counter to 1 and replace the list.
 * The adapter's load-more callback advances the counter and appends the next page. A page with
 * fewer than 10 records ends paging. An empty first page is shown as one placeholder item of
 * content type -1 carrying the follow flag, which setIsFollow can update later.
 */
package cn.britenor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.adapter.DoctorHomeAdapter;
import cn.britenor.doctor.R;
import cn.britenor.http.bean.DoctorHaoContentBean;
import cn.britenor.http.bean.response.HaoContentResponse;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DoctorNumHomeFragment extends BaseFragment {

    private DoctorHaoViewModel viewModel;
    public TextView failedTv;
    public LinearLayout llLoadingFail;
    /**
     * 1-based page number sent with every request; reset to 1 by refresh or retry, raised before a
     * load-more, and stepped back when that load-more fails.
     */
    private int current = 1;
    private String haoId;
    private String type;
    /**
     * Kept so a placeholder built by a later loadDate reply still gets the latest value passed to
     * setIsFollow.
     */
    private boolean hasFollow;

    private SmartRefreshLayout  smartRefreshLayout;
    private RecyclerView mRv;

    private DoctorHomeAdapter mAdapter ;
    /**
     * Only the initial backing list given to the adapter; later replies replace or extend the
     * adapter's data through setNewData and addData.
     */
    private List<DoctorHaoContentBean> mContentDates = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_home;
    }

    @Override
    protected void init() {
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
        loadDate();
        llLoadingFail = mRootView.findViewById(R.id.llLoadingFail);
        failedTv = mRootView.findViewById(R.id.recyclerview_failed_tv);

        smartRefreshLayout = mRootView.findViewById(R.id.recyclerview_ptr);
        mRv = mRootView.findViewById(R.id.recyclerview);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DoctorHomeAdapter(mRv,mContentDates);
        mRv.setAdapter(mAdapter);
        addListener();
    }

    private void addListener() {

        failedTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llLoadingFail.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
                // Retry swaps the failure panel back for the list and reloads from the first page.
                current = 1;
                loadDate();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                current = 1;
                loadDate();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves forward before the request; the error handler in
                // laodMoreContent moves it back.
                current++;
                laodMoreContent();
            }
        });
    }

    /**
     * Requests page current and replaces the whole list with the reply. On error, onErrorCompleted
     * runs the default handling first and then hides the list behind the failure panel.
     */
    private void loadDate() {

        mDisPosable.add(viewModel.loadMoreDocotrHomeContent(type,haoId,current)
                .subscribe(new Consumer<HaoContentResponse>() {
            @Override
            public void accept(HaoContentResponse response) throws Exception {
                List<DoctorHaoContentBean> mDates = response.records;
                if(mDates==null||mDates.size()==0){
                    // placeholder item (content type -1) shown when there is no content
                    DoctorHaoContentBean haoContentBean = new DoctorHaoContentBean();
                    haoContentBean.setContentType(-1);
                    haoContentBean.setEmptyFollow(hasFollow);
                    List<DoctorHaoContentBean> tempDates = new ArrayList<>();
                    tempDates.add(haoContentBean);
                    mAdapter.setNewData(tempDates);
                }else{
                    mAdapter.setNewData(response.records);
                }
                smartRefreshLayout.finishRefresh();
                // Fewer than 10 records counts as the last page: 7 records gives loadMoreEnd,
                // while exactly 10 gives loadMoreComplete so the adapter may ask for page 2.
                if (mDates == null || mDates.size() < 10){
                    mAdapter.loadMoreEnd();
                }else{
                    mAdapter.loadMoreComplete();
                }
            }
        },new DefaultErrorHandler(){

            @Override
            public void onErrorCompleted() {
                super.onErrorCompleted();
                llLoadingFail.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);

            }
        }));
    }

    /**
     * Appends page current to the list and applies the same 10-record rule. On failure the adapter
     * shows load-more failed and current drops back, so if page 3 fails, the next load-more asks
     * for page 3 again.
     */
    public void laodMoreContent(){

        mDisPosable.add(viewModel.loadMoreDocotrHomeContent(type,haoId,current).subscribe(new Consumer<HaoContentResponse>() {
            @Override
            public void accept(HaoContentResponse response) throws Exception {
                List<DoctorHaoContentBean> mDates = response.records;
                mAdapter.addData(mDates);

                    if (mDates == null || mDates.size() < 10){
                        mAdapter.loadMoreEnd();
                    }else{
                        mAdapter.loadMoreComplete();
                    }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mAdapter.loadMoreFail();
                current--;
            }
        }));
    }

    public void setHaoId(String haoId){
        this.haoId = haoId;
    }
    public void setType(String type) {
        this.type = type;
    }
    /**
     * Stores the flag, and if the list is already showing the empty placeholder (first item of
     * type -1), updates that item and redraws the list. Before init creates the adapter, only the
     * stored value is kept, for loadDate to use.
     */
    public void setIsFollow(boolean isFollow) {
        this.hasFollow = isFollow;
        if(mAdapter!=null){
            List<DoctorHaoContentBean> data = mAdapter.getData();
            if(data!=null&&data.size()>0&&data.get(0).getContentType() ==
                    -1){
                data.get(0).setEmptyFollow(isFollow);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
