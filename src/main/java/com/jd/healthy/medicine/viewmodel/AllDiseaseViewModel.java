/*
 * ViewModel for the disease browser: it gets its repository injected when constructed and turns
 * each request into a repository Observable without subscribing, leaving threads and subscription
 * to the page. Diseases are fetched through one repository method whose JSON body carries either a
 * department id or an initial.
 */
package com.jd.healthy.medicine.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查疾病：科室、首字母及其下的疾病
 */
public class AllDiseaseViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    /**
     * 左侧列表（科室或字母）的最新数据，发布后由页面打开第一项
     */
    private MutableLiveData<List<DepartmentInitialBean>> listMutableLiveData = new MutableLiveData<>();

    /**
     * Injection runs in the constructor, so repository is set before any fetch; the component is
     * built over the application's base component.
     */
    public AllDiseaseViewModel() {
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    /**
     * Returns the mutable holder itself, so the page can both post to it and observe it; nothing
     * in this class writes it.
     */
    public MutableLiveData<List<DepartmentInitialBean>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    /**
     * 全部科室
     */
    public Observable<List<DepartmentInitialBean>> fetchAllDepartments() {
        return repository.fetchAllDepartments();
    }

    /**
     * 全部首字母
     */
    public Observable<List<DepartmentInitialBean>> fetchAllInitials() {
        return repository.fetchAllInitials();
    }

    /**
     * 科室下的疾病
     *
     * @param departId 科室id
     */
    public Observable<DiseaseDepartmentBean> fetchDiseasesById(int departId) {
        // Body example for id 5: {"departId":5}.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("departId", departId);
        } catch (JSONException e) {
            // If put fails, the trace is printed and the body goes out without the key.
            e.printStackTrace();
        }
        return repository.fetchDiseasesByType(jsonBody.toString());
    }

    /**
     * 首字母下的疾病
     *
     * @param initial 首字母
     */
    public Observable<DiseaseDepartmentBean> fetchDiseasesByInitial(String initial) {
        // "A" gives {"initial":"A"}; a null initial leaves no mapping, so the body is "{}".
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("initial", initial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return repository.fetchDiseasesByType(jsonBody.toString());
    }
}
