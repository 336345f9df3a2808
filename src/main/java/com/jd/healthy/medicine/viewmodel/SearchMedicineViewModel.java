/*
 * ViewModel for the medicine classification page; it injects its repository on construction and
 * hands back the repository's class request.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.response.MedicineClassParentResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * 寻好药：药品分类
 */
public class SearchMedicineViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    public SearchMedicineViewModel() {
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    /**
     * Returns the repository's Observable unsubscribed; the caller chooses threads and subscribes.
     */
    public Observable<List<MedicineClassParentResponse>> fetchMedicineClass() {
        return repository.fetchMedicineClass();
    }
}
