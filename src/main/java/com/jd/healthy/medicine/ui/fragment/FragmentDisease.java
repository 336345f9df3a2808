/*
 * Shows the diseases of one department, whose id comes from the fragment arguments, with a bubble
 * scroller side index and a floating section label. onCreateView looks up the scroller and starts
 * initData before super.onCreateView runs initAdapter. refreshData fills the inherited diseaseList
 * with hot diseases first, relabelled 热门, then the regular ones, and resets both diseaseAdapter
 * and bubbleAdapter from that one list so their positions agree. The scroller listener and the
 * list's scroll listener share mProgrammaticScroll, so a jump the scroller starts does not echo
 * back as a highlight change.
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
import cn.britenor.library.core.utils.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.healthy.commonmoudle.common.Navigater;
import com.jd.healthy.lib.base.http.BusinessException;
import com.jd.healthy.lib.base.http.StatusCode;
import com.jd.healthy.lib.base.sidebar.BubbleScroller;
import com.jd.healthy.lib.base.sidebar.ScrollerListener;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 科室种类详情列表.
 */
public class FragmentDisease extends FragmentDiseaseBase {
    DiseaseAdapter diseaseAdapter;
    WeakReference<BubbleScroller> bubbleScroller;
    /**
     * Both callbacks raise the flag before scrolling. The onScrolled that follows then skips
     * showSectionHighlight, and the scroller keeps the section the user chose.
     */
    ScrollerListener mBubbleScrollerListener = new ScrollerListener() {
        @Override
        public void onSectionClicked(int sectionIndex) {
            mProgrammaticScroll = true;
            scrollToSelected(sectionIndex);
        }

        @Override
        public void onScrollPositionChanged(float pos, int sectionIndex) {
            mProgrammaticScroll = true;
            scrollToSelected(sectionIndex);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_department_disease, container, false);

        // This must run before super.onCreateView, because that call runs initAdapter, which
        // dereferences bubbleScroller.
        bubbleScroller = new WeakReference<>(view.findViewById(R.id.bubbleScroller));
        initData();
        return super.onCreateView(view);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        diseaseAdapter = new DiseaseAdapter(R.layout.item_disease, diseaseList);
        recyclerViewItem.get().setAdapter(diseaseAdapter);
        // The scroller stays hidden until refreshData finds at least one disease.
        bubbleScroller.get().setVisibility(View.GONE);
        bubbleScroller.get().setScrollerListener(mBubbleScrollerListener);
        // bubbleAdapter was built by the base initAdapter (the super call above) from the same
        // diseaseList, so its sections map to rows of this adapter.
        bubbleScroller.get().setSectionScrollAdapter(bubbleAdapter);
        recyclerViewItem.get().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // This position may belong to a row that is only partly visible.
                int first = ((LinearLayoutManager) recyclerViewItem.get().getLayoutManager())
                    .findFirstVisibleItemPosition();
                if (diseaseAdapter.getData().isEmpty()) {
                    return;
                }
                // The floating label follows the initial of the row at the top of the list.
                tvSection.get().setText(diseaseList.get(first).initial);
                // The flag is used up by a single scroll event and then cleared. It starts true,
                // so the first scroll after setup does not move the highlight either.
                if (mProgrammaticScroll) {
                    mProgrammaticScroll = false;
                } else {
                    bubbleScroller.get().showSectionHighlight(
                        bubbleAdapter.sectionFromPosition(first));
                }
            }
        });
    }


    /**
     * Hot rows scroll to offset 0. Any other section start is pulled 25dp above the top edge. For
     * example, if section 2 starts at row 7 with initial "B", the call is
     * scrollToPositionWithOffset(7, -dp2px(25)). Section 0 gets that offset only when row 0 is a
     * 热门 row.
     */
    private void scrollToSelected(int section) {
        //如果是热门标志，偏移不要
        if (((DiseaseBean)diseaseAdapter.getItem(bubbleAdapter.positionFromSection(section))).initial.equals("热门")) {
            ((LinearLayoutManager) recyclerViewItem.get().getLayoutManager())
                .scrollToPositionWithOffset(bubbleAdapter.positionFromSection(section),
                    0);
        } else {
            if (section > 0) {
                ((LinearLayoutManager) recyclerViewItem.get().getLayoutManager())
                    .scrollToPositionWithOffset(bubbleAdapter.positionFromSection(section),
                        -ScreenUtil.dp2px(25));
            } else {
                ((LinearLayoutManager) recyclerViewItem.get().getLayoutManager())
                    .scrollToPositionWithOffset(bubbleAdapter.positionFromSection(section),
                        diseaseAdapter.getData().get(0).initial.equals("热门")? -ScreenUtil.dp2px(25) : 0);
            }
        }
    }

    private void initData() {
        // The arguments must be set, with the "id" key that FragmentDepartment.fetchDiseasesByType
        // writes.
        int id = getArguments().getInt("id");
        //取科室疾病数据
        mDisPosable.add(viewModel.fetchDiseasesById(id)
            .subscribe(diseaseDepartmentBean -> {
                hideLoadingView();

                // A null reply shows the no-disease empty view and hides the floating label.
                if (diseaseDepartmentBean == null) {
                    diseaseAdapter.setEmptyView(emptyListView("暂无相关疾病", R.mipmap.disease_no_content));
                    tvSection.get().setVisibility(View.GONE);
                    return;
                }

                // Replies for any department other than the requested id are dropped.
                if (diseaseDepartmentBean.departId == id) {
                    refreshData(diseaseDepartmentBean);
                }
            }, throwable -> {
                // The network-error tip is set first. The business-code check below may replace
                // it.
                diseaseAdapter.setEmptyView(emptyListView(getString(R.string.kernelcore_network_error), R.mipmap.disease_no_content));
                tvSection.get().setVisibility(View.GONE);
                // The NO_DEPARTMENT business code shows its own message; other errors keep the
                // network error tip.
                if (throwable instanceof BusinessException) {
                    int code = ((BusinessException) throwable).mBusinessCode;
                    if (code == StatusCode.NO_DEPARTMENT.code) {
                        diseaseAdapter.setEmptyView(emptyListView(StatusCode.NO_DEPARTMENT.msg, R.mipmap.disease_no_content));
                        tvSection.get().setVisibility(View.GONE);
                    }
                }
            }));
    }

    @Override
    protected void refreshData(DiseaseDepartmentBean diseaseDepartmentBean) {
        // The super call clears diseaseList, which the adapter was built with. The notify that
        // follows lets the list show as empty before it is refilled.
        super.refreshData(diseaseDepartmentBean);
        diseaseAdapter.notifyDataSetChanged();
        // Null, missing or empty diseases hide the scroller and the label and show the no-disease
        // view.
        if (diseaseDepartmentBean == null || diseaseDepartmentBean.diseases == null || diseaseDepartmentBean.diseases.isEmpty()) {
            bubbleScroller.get().setVisibility(View.GONE);
            tvSection.get().setVisibility(View.GONE);
            diseaseAdapter.setEmptyView(emptyListView("暂无相关疾病", R.mipmap.disease_no_content));
            return;
        }
        tvSection.get().setVisibility(View.VISIBLE);

        // With no hot diseases, the label starts at the first regular initial. Otherwise it starts
        // at 热门.
        if (diseaseDepartmentBean.hotDiseases == null || diseaseDepartmentBean.hotDiseases.isEmpty()) {
            tvSection.get().setText(diseaseDepartmentBean.diseases.get(0).initial);
        } else {
            int len = diseaseDepartmentBean.hotDiseases.size();
            for (int i = 0; i < len; i++) {
                // Every hot item is given the initial 热门, so the section logic and convert treat
                // all of them as one section at the top.
                diseaseDepartmentBean.hotDiseases.get(i).initial = "热门";
            }
            // Hot items go in before regular ones. For example, 2 hot plus 5 regular diseases
            // makes rows 0–1 the 热门 section and rows 2–6 the regular ones.
            diseaseList.addAll(diseaseDepartmentBean.hotDiseases);
            tvSection.get().setText("热门");
        }

        diseaseList.addAll(diseaseDepartmentBean.diseases);
        bubbleScroller.get().setVisibility(View.VISIBLE);
        diseaseAdapter.setNewData(diseaseList);
        // The scroller's sections are rebuilt from the same list, so positionFromSection lines up
        // with adapter positions.
        bubbleAdapter.resetData(diseaseList);

        bubbleScroller.get().showSectionHighlight(0);
        bubbleScroller.get().notifySectionsChanged();
    }

    /**
     * Empty, because this fragment loads its data from its arguments in initData and has no left
     * list to fetch.
     */
    @Override
    protected void fetchData() {

    }

    @Override
    protected void fetchDiseasesByType(DepartmentInitialBean bean) {

    }

    private boolean mProgrammaticScroll = true;
    /**
     * Shows an initial header only on the first row of each section, and never on row 0, where the
     * floating label already shows it.
     */
    class DiseaseAdapter extends BaseQuickAdapter<DiseaseBean, BaseViewHolder> {

        public DiseaseAdapter(int layoutResId, @Nullable List<DiseaseBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiseaseBean item) {
            // A row is a section start when the section holding it begins at its own position.
            // setGone(id, true) shows the header. For example, if a section starts at row 2, row 2
            // shows "A" and row 3 hides the header.
            if (bubbleAdapter.fromItemIndex(helper.getPosition()).getIndex()
                == helper.getAdapterPosition()) {
                helper.setGone(R.id.tvInitial, true);
                helper.setText(R.id.tvInitial, item.initial);
            } else {
                helper.setGone(R.id.tvInitial, false);
            }
            if (helper.getAdapterPosition() == 0) {
                helper.setGone(R.id.tvInitial, false);
            }

            helper.setText(R.id.tvDisease, item.name);
            helper.setOnClickListener(R.id.tvDisease, new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // A tap opens the disease detail page with that disease's id and name.
                    Navigater.gotoDiseaseDetail(item.diseaseId, item.name);
                }
            });
        }
    }
}
