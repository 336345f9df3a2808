/*
 * Exposes two search calls that pass a SearchLikeRequest unchanged to MedicineRepository and
 * return its Observable of SearchLikeDiseaseBean lists. The repository is injected by the
 * constructor.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.request.SearchLikeRequest;
import com.jd.healthy.medicine.http.bean.response.SearchLikeDiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchDiseaseViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    /**
     * Injection has to finish here because both search methods call repository without checking it
     * first.
     */
    public SearchDiseaseViewModel() {
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    public Observable<List<SearchLikeDiseaseBean>> searchLikeDisease(SearchLikeRequest bean) {
        return repository.searchLikeDisease(bean);
    }

    public Observable<List<SearchLikeDiseaseBean>> searchLikeMedicine(SearchLikeRequest bean) {
        // Returns the same element type as the disease search.
        return repository.searchLikeMedicine(bean);
    }
}
