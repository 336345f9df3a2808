/*
 * Shows a recommendation list built on BaseListFragment and loads it in two stages.
 * startFirstFetch gets the home data, keeps its lastId and passes the converted records to
 * fetchComplete; fetchDataByPage then asks for further pages of 20 using that lastId and
 * currentPage. Loading is started from outside the fragment: sendMessage posts message 526, which
 * auto-refreshes only once, and sendScrollMessage posts 528, which scrolls to the top and
 * refreshes every time. Pending messages are dropped when the view is destroyed.
 */
package cn.britenor.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import cn.britenor.adapter.DoctorHaoMainRecommendAdapter;
import cn.britenor.library.core.WeakHandler;
import cn.britenor.viewmodel.DoctorHaoViewModel;

import com.jd.healthy.commonmoudle.http.bean.request.PageLastRequest;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.lib.base.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.ui.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */
public class RecommendFragment extends BaseListFragment<MultiItemEntity> {

    DoctorHaoViewModel viewModel;
    /**
     * Set by the first fetch and sent with every later page request, so paging continues from the
     * point the first fetch reached.
     */
    int lastId;
    /**
     * Limits message 526 to a single auto-refresh for the fragment's lifetime, because nothing
     * resets it.
     */
    boolean isLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取ViewModel
        viewModel = ViewModelProviders.of(this).get(DoctorHaoViewModel.class);
    }

    WeakHandler weakHandler = new WeakHandler(msg -> {
        switch (msg.what) {
            case 526:
                if (!isLoaded) {
                    isLoaded = true;
                    mPtrLayout.autoRefresh();
                }
                break;
            case 528:
                recyclerView.scrollToPosition(0);
                mPtrLayout.autoRefresh();
                break;
        }
        return false;
    });

    @Override
    protected BaseQuickAdapter createQuickAdapter() {
        return new DoctorHaoMainRecommendAdapter(recyclerView, new ArrayList()).setWeakReference(this, mDisPosable);
    }

    @Override
    protected int pageNum() {
        return 20;
    }

    @Override
    protected void startFirstFetch() {
        // Puts the inherited page counter back to 0 before a fresh first load.
        currentPage = 0;
        mDisPosable.add(viewModel.getApiHaoHome().subscribe(response ->
        {
            lastId = response.lastId;
            fetchComplete(viewModel.convertItemEntity(response.records));
        }, new DefaultErrorHandler() {
            @Override
            public void onErrorCompleted() {
                super.onErrorCompleted();
                firstFetchFailed();
            }
        }));
    }

    @Override
    protected void fetchDataByPage(int page) {

        mDisPosable.add(viewModel.getApiHaoHomeContentList(new PageLastRequest(lastId, pageNum(), currentPage))
                .subscribe(bean -> {
                    List<MultiItemEntity> list = viewModel.convertItemEntity((List) bean.records);
                    // An empty page ends paging without adding any rows.
                    if (list == null || list.size() == 0) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    // More pages follow while current*20 is below total; for example, page 1 of
                    // total 50 gives 20 < 50, so paging goes on.
                    if (bean.current * pageNum() < bean.total) {
                        adapter.addData(list);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreEnd();
                    }
                }, e -> {
                    // A load-more error sets the footer to failed, so a tap on it asks again.
                    loadMoreFailed();
                    e.printStackTrace();
                }));
    }

    //触发首次加载
    public void sendMessage() {
        weakHandler.sendEmptyMessage(526);
    }

    //发送滑动信息
    public void sendScrollMessage() {
        weakHandler.sendEmptyMessage(528);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any queued 526 or 528 messages so none reach a fragment whose views are gone.
        weakHandler.removeCallbacksAndMessages(null);
    }
}
