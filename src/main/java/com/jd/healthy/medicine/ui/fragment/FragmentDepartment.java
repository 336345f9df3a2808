/*
 * Shows the department list and, when one is picked, the diseases of that department. It loads
 * every department through the shared view model and hands them to the base updateData. Each
 * department picked opens a new FragmentDisease in the ff_layout container, and that fragment gets
 * only the department id as an argument.
 */
package com.jd.healthy.medicine.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;

import java.util.List;

/**
 * 科室.
 */
public class FragmentDepartment extends FragmentDiseaseBase {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_disease_cate, container, false);
        return super.onCreateView(view);
    }

    @Override
    protected void fetchData() {
        // The loading view goes up before the request. The base updateData later either hides it
        // or swaps in the empty message when the list comes back null or empty.
        showLoadingView();
        //拉取初始数据
        mDisPosable.add(viewModel.fetchAllDepartments()
            .subscribe(departments -> updateData(departments, "暂无相关科室"), new DefaultErrorHandler() {
                @Override
                public void onErrorCompleted() {
                    // Default error handling runs first. The error view then replaces the loading
                    // view, and the base retryNetwork calls fetchData again from there.
                    super.onErrorCompleted();
                    showErrorView();
                }
            }));
    }

    @Override
    protected void fetchDiseasesByType(DepartmentInitialBean bean) {
        FragmentDisease disease = new FragmentDisease();
        Bundle bundle = new Bundle();
        // The key "id" must match the one FragmentDisease.initData reads with
        // getArguments().getInt("id"), or that fragment will load the wrong department.
        bundle.putInt("id", bean.departId);
        disease.setArguments(bundle);
        showFragment(R.id.ff_layout, disease);
    }

    public void updateData(List<DepartmentInitialBean> data, String error) {
        super.updateData(data, error);
    }
}
