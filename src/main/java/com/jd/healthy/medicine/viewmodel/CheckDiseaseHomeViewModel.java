/*
 * Supplies the disease home screen's data through an injected repository and turns a disease list
 * into one display string.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseHomeResponse;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class CheckDiseaseHomeViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    public CheckDiseaseHomeViewModel() {
        // Dagger fills repository here, so it is set before any other method of this instance can
        // run.
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<CheckDiseaseHomeResponse> getDiseaseHomeData() {
        return repository.getDiseaseHomeData();
    }

    public String getDiseases(List<DiseaseBean> diseases){
        StringBuilder sb = new StringBuilder();

        // Names are joined with 、 between them and none at the end: [A, B, C] gives A、B、C, and an
        // empty list gives an empty string.
        for (int i = 0; i < diseases.size(); i++) {
            sb.append(diseases.get(i).name);
            if (i != diseases.size() - 1) {
                sb.append("、");
            }
        }

        return sb.toString();
    }

}
