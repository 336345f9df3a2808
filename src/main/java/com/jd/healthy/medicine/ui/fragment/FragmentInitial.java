/*
 * Lists diseases by initial letter: the left pane holds the initials from fetchAllInitials, and
 * the right pane holds the diseases for the selected initial. The first initial is picked through
 * the base LiveData observer, and later ones by tap. Each pick calls fetchDiseasesByType, whose
 * reply refills diseaseList through refreshData only if it matches the current selection. While
 * scrolling, the floating label shows the initial of the first fully visible row.
 */
package com.jd.healthy.medicine.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.core.utils.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;

import java.util.List;

/**
 * 疾病初始.
 */
public class FragmentInitial extends FragmentDiseaseBase {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_disease_char, container, false);
        return super.onCreateView(view);
    }

    DiseaseAdapter diseaseAdapter;

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The adapter is built from the shared diseaseList before the scroll listener is added and
        // is attached to the list after it.
        diseaseAdapter = new DiseaseAdapter(R.layout.item_disease, diseaseList);
        recyclerViewItem.get().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (diseaseAdapter.getData().isEmpty()) {
                    return;
                }
                // Returns NO_POSITION (-1) when no row is fully visible; the label then stays as
                // it is.
                int position =
                    ((LinearLayoutManager) recyclerViewItem.get().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // For example, if row 4 is the first fully visible row and its initial is "C", the
                // label reads "C".
                tvSection.get().setText(((DiseaseBean) diseaseAdapter.getItem(position)).initial);
            }
        });
        recyclerViewItem.get().setAdapter(diseaseAdapter);
    }

    @Override
    protected void fetchData() {
        // The loading view is shown here. updateData hides it, or shows "暂无相关疾病" when the list is
        // empty.
        showLoadingView();
        //拉取初始数据
        mDisPosable.add(viewModel.fetchAllInitials()
            .subscribe(list -> updateData(list, "暂无相关疾病"), new DefaultErrorHandler() {
                @Override
                public void onErrorCompleted() {
                    super.onErrorCompleted();
                    showErrorView();
                }
            }));
    }

    @Override
    protected void fetchDiseasesByType(DepartmentInitialBean bean) {
        // Asks for the diseases of the tapped entry's initial string.
        mDisPosable.add(viewModel.fetchDiseasesByInitial(bean.initial)
            .subscribe(diseaseDepartmentBean -> {
                if (diseaseDepartmentBean == null) {
                    tvSection.get().setVisibility(View.GONE);
                    return;
                }
                hideLoadingView();
                // Replies for an initial other than the one selected now are ignored, so quick
                // taps show only the list of the last letter tapped.
                if (diseaseDepartmentBean.initialName.equals(deparmentInitialAdapter.getItem(current).initial)) {
                    refreshData(diseaseDepartmentBean);
                    tvSection.get().setVisibility(View.VISIBLE);
                    tvSection.get().setText(diseaseDepartmentBean.initialName);
                }
            }, new DefaultErrorHandler() {
                @Override
                public void onErrorCompleted() {
                    super.onErrorCompleted();
                    // A failed request hides the floating label.
                    tvSection.get().setVisibility(View.GONE);
                }
            }));
    }

    @Override
    protected void refreshData(DiseaseDepartmentBean diseaseDepartmentBean) {
        super.refreshData(diseaseDepartmentBean);
        // The list was cleared by the super call. This notify shows it empty at once, and an empty
        // reply leaves it that way.
        diseaseAdapter.notifyDataSetChanged();
        if (diseaseDepartmentBean == null || diseaseDepartmentBean.diseases == null || diseaseDepartmentBean.diseases.isEmpty()) {
            return;
        }
        diseaseList.addAll(diseaseDepartmentBean.diseases);

        String lastInitial = null;
        int len = diseaseList.size();
        for (int i = 0; i < len; i++) {
            String initial = diseaseList.get(i).initial;
            if (lastInitial == null) {
                lastInitial = initial;
            }

            if (!lastInitial.equals(initial)) {
                continue;
            }
        }
        // The adapter and the scroller adapter are both reset from the same refilled list.
        diseaseAdapter.setNewData(diseaseList);
        bubbleAdapter.resetData(diseaseList);

        // The label is set to the initial named in the reply.
        tvSection.get().setText(diseaseDepartmentBean.initialName);
    }

    class DiseaseAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> {

        public DiseaseAdapter(int layoutResId, @Nullable List<DiseaseBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseBean item) {
            // The per-row initial header is always hidden here. The floating label carries the
            // initial instead.
            helper.setGone(R.id.tvInitial, false);
            helper.setText(R.id.tvDisease, item.name);
            helper.setOnClickListener(R.id.tvDisease, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    Navigater.gotoDiseaseDetail(item.diseaseId, item.name);
                }
            });
        }
    }
}
