/*
 * Declares the Dagger component for the medicine feature. MedicineModule supplies its bindings and
 * BaseComponent supplies the OkHttpClient. Callers get an instance through
 * DaggerMedicineComponent.builder() and pass each view model, the activity or the fragment to the
 * matching inject overload.
 */
package com.jd.healthy.medicine.di.component;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;
import com.jd.healthy.medicine.di.module.MedicineModule;
import com.jd.healthy.medicine.ui.activity.DiseaseDetailActivity;
import com.jd.healthy.medicine.ui.fragment.MedicineListFragment;
import com.jd.healthy.medicine.viewmodel.AllDiseaseViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseArticleListViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseDetailViewModel;
import com.jd.healthy.medicine.viewmodel.CheckDiseaseHomeViewModel;
import com.jd.healthy.medicine.viewmodel.SearchDiseaseViewModel;
import com.jd.healthy.medicine.viewmodel.SearchMedicineViewModel;

import dagger.Component;

/**
 * ActivityScope ties scoped bindings to one component instance, so targets injected through the
 * same instance share them.
 */
@ActivityScope
@Component(modules = MedicineModule.class, dependencies = BaseComponent.class)
public interface MedicineComponent {
    /**
     * Each overload only fills the target's injectable fields, so the target must already exist
     * and be constructed elsewhere.
     */
    void inject(CheckDiseaseDetailViewModel checkDiseaseDetailViewModel);

    void inject(CheckDiseaseArticleListViewModel checkDiseaseArticleListViewModel);

    void inject(AllDiseaseViewModel allDiseaseViewModel);

    void inject(SearchDiseaseViewModel searchDiseaseViewModel);

    void inject(DiseaseDetailActivity diseaseDetailActivity);

    void inject(SearchMedicineViewModel searchMedicineViewModel);

    void inject(MedicineListFragment medicineListFragment);

    void inject(CheckDiseaseHomeViewModel checkDiseaseHomeViewModel);
}
