/*
 * Shared base for the two-pane disease screens: a left list (recyclerView) of departments or
 * initials, a right list (recyclerViewItem) of diseases, and a floating section label. onCreate
 * makes the view model and diseaseList. onCreateView(View) looks up the views and calls
 * initAdapter, which subclasses extend, and onActivityCreated wires the click handler and the
 * LiveData observer. A subclass fetches the left list in fetchData and passes it to updateData,
 * which posts it to LiveData. The observer then asks for the first entry's diseases through
 * fetchDiseasesByType.
 */
package com.jd.healthy.medicine.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.kernel.core.fragment.BaseFragment;

import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;
import com.jd.healthy.medicine.ui.adapter.DeparmentInitialAdapter;
import com.jd.healthy.medicine.ui.adapter.DiseaseScrollerAdapter;
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class FragmentDiseaseBase extends BaseFragment {
    protected WeakReference<RecyclerView> recyclerView;//科室
    protected WeakReference<RecyclerView> recyclerViewItem;//疾病集合
    protected WeakReference<TextView> tvSection;
    protected AllDiseaseViewModel viewModel;
    protected DeparmentInitialAdapter deparmentInitialAdapter;
    /**
     * This is only created when the layout has recyclerView_item.
     */
    protected DiseaseScrollerAdapter bubbleAdapter;
    /**
     * Created once per fragment in onCreate. It is shared by the subclass adapters and
     * bubbleAdapter, and refreshData clears it.
     */
    protected List<DiseaseBean> diseaseList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(AllDiseaseViewModel.class);
        diseaseList = new ArrayList<>();
    }

    /**
     * Lets pageRefresh trigger the first load only once.
     */
    boolean isFirst = true;
    @Override
    protected View onCreateView(View rootView) {
        try {
            // A layout that lacks one of these ids leaves a reference holding null. initAdapter
            // and initListener check for that before use.
            recyclerView = new WeakReference<>(rootView.findViewById(R.id.recyclerView));
            tvSection = new WeakReference<>(rootView.findViewById(R.id.tv_section));
            recyclerViewItem = new WeakReference<>(rootView.findViewById(R.id.recyclerView_item));
        } catch (Exception e) {
        }
        initAdapter();
        return super.onCreateView(rootView);
    }

    protected void initAdapter() {
        //右侧的菜单adapter
        if (recyclerViewItem != null && recyclerViewItem.get() != null) {
            recyclerViewItem.get().setLayoutManager(new LinearLayoutManager(getContext()));
            bubbleAdapter = new DiseaseScrollerAdapter(diseaseList);
        }
        //左侧
        if (recyclerView != null && recyclerView.get() != null) {
            deparmentInitialAdapter = new DeparmentInitialAdapter(R.layout.item_department_initial, new ArrayList<>());
            recyclerView.get().setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.get().setAdapter(deparmentInitialAdapter);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
    }

    /**
     * Index of the selected row in the left list. The LiveData observer resets it to 0, and
     * FragmentInitial reads it to match replies.
     */
    int current;
    private void initListener() {
        if (deparmentInitialAdapter != null) {
            // The tap requests diseases first, then moves isSelect from the old row to the new
            // one. For example, with current 0, a tap on row 3 clears row 0, sets row 3 and makes
            // current 3.
            deparmentInitialAdapter.setOnItemClickListener((adapter, view, position) -> {
                fetchDiseasesByType((DepartmentInitialBean) adapter.getItem(position));
                if (position != current) {
                    ((DepartmentInitialBean) adapter.getItem(current)).isSelect = false;
                    ((DepartmentInitialBean) adapter.getItem(position)).isSelect = true;
                    current = position;
                }
                deparmentInitialAdapter.notifyDataSetChanged();
            });
        }
        // Each non-empty list posted here resets the selection to row 0 and loads that entry's
        // diseases.
        viewModel.getListMutableLiveData().observe(this, list -> {
            if (list != null && !list.isEmpty()) {
                fetchDiseasesByType(list.get(0));
                current = 0;
            }
        });
    }

    @Override
    protected void retryNetwork() {
        super.retryNetwork();
        fetchData();
    }

    public void updateData(List<DepartmentInitialBean> data, String error) {
        if (data == null || data.isEmpty()) {
            showEmptyView(error);
            return;
        }
        hideLoadingView();
        // Marks the first entry selected, to match the current = 0 that the observer sets.
        data.get(0).isSelect = true;
        if (deparmentInitialAdapter != null) {
            deparmentInitialAdapter.setNewData(data);
        }
        // postValue delivers the list to the observer on the main thread. The observer then calls
        // fetchDiseasesByType for the first entry.
        viewModel.getListMutableLiveData().postValue(data);
    }

    protected void refreshData(DiseaseDepartmentBean data) {
        // Subclasses call this first, then refill the list.
        diseaseList.clear();
    }

    protected abstract void fetchData();

    protected abstract void fetchDiseasesByType(DepartmentInitialBean bean);

    public void pageRefresh() {
        // The first call shows loading and fetches. Every later call does nothing.
        if (isFirst) {
            showLoadingView();
            fetchData();
            isFirst = false;
        }
    }
}
