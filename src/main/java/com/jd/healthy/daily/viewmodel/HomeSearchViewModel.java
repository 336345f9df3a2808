/*
 * Holds state for a home search screen and forwards each search query to the daily repository. The
 * constructor builds a daily component on top of the application's base component and injects the
 * repository, so every query method relies on that injection having run. The keyword, the doctor
 * and hospital requests, the filters and the click positions live in LiveData holders that callers
 * read and write through the getters. The doctor criteria sit in a plain field instead. Each query
 * method returns the repository's Observable unchanged.
 */
package com.jd.healthy.daily.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.request.SearchDiseaseRequest;
import com.jd.healthy.daily.http.bean.request.SearchDoctorRequest;
import com.jd.healthy.daily.http.bean.request.SearchHospitalRequest;
import com.jd.healthy.daily.http.bean.request.SearchNewsRequest;
import com.jd.healthy.daily.http.bean.response.DoctorCriteria;
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorFilter;
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorResponse;
import com.jd.healthy.daily.http.bean.response.HomeSearchHaoResponse;
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalFilter;
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalResponse;
import com.jd.healthy.daily.http.bean.response.NewHomeSearchBeans;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class HomeSearchViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    /**
     * Fixed at 20 and exposed through getPageSize. Nothing in this class puts it into a request,
     * so callers copy it into their paging requests themselves.
     */
    private final int pageSize = 20;

    /**
     * Each holder is created once here and handed out by its getter, so every caller shares one
     * instance and sees the same latest value.
     */
    private MutableLiveData<String> searchKeyword = new MutableLiveData<>();
    private MutableLiveData<SearchDoctorRequest> searchDoctorRequest = new MutableLiveData<>();
    private MutableLiveData<SearchHospitalRequest> searchHospitalRequest = new MutableLiveData<>();
    private MutableLiveData<Integer> hospitalDepartOnclick = new MutableLiveData<>();
    private MutableLiveData<Integer> hospitalCityOnclick = new MutableLiveData<>();

    /**
     * A plain field, not LiveData: setting it notifies no observer, and it stays null until
     * setSearchCriteria is called.
     */
    private DoctorCriteria searchCriteria;

    private MutableLiveData<HomeSearchHospitalFilter> homeSearchHospitalFilter = new MutableLiveData<>();
    private MutableLiveData<HomeSearchDoctorFilter> homeSearchDoctorFilter = new MutableLiveData<>();


    public HomeSearchViewModel() {
        super();
        // Fills the @Inject repository field; every query method below dereferences it, so this
        // must run before any of them.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public MutableLiveData<String> getSearchKeyword() {
        return searchKeyword;
    }

    public MutableLiveData<SearchDoctorRequest> getSearchDoctorRequest() {
        return searchDoctorRequest;
    }

    public MutableLiveData<SearchHospitalRequest> getSearchHospitalRequest() {
        return searchHospitalRequest;
    }

    public void setSearchCriteria(DoctorCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    public DoctorCriteria getSearchCriteria() {
        return this.searchCriteria;
    }

    public MutableLiveData<Integer> getHospitalDepartOnclick() {
        return hospitalDepartOnclick;
    }

    public MutableLiveData<Integer> getHospitalCityOnclick() {
        return hospitalCityOnclick;
    }

    /**
     * Replaces the holder itself rather than setting a value on it. Observers already registered
     * on the previous holder stay attached to it and do not see values set on the new one.
     */
    public void setHomeSearchHospitalFilter(MutableLiveData<HomeSearchHospitalFilter> homeSearchHospitalFilter) {
        this.homeSearchHospitalFilter = homeSearchHospitalFilter;
    }

    public MutableLiveData<HomeSearchHospitalFilter> getHomeSearchHospitalFilter() {
        return homeSearchHospitalFilter;
    }

    public MutableLiveData<HomeSearchDoctorFilter> getHomeSearchDoctorFilter() {
        return homeSearchDoctorFilter;
    }


    /**
     * Like every query method here, this hands back the repository's Observable as is, with no
     * scheduling, caching or error handling added; threading depends on how the caller subscribes.
     */
    public Observable<DoctorCriteria> getHomeSearchCriteria() {
        return repository.getHomeSearchCriteria();
    }


    public Observable<NewHomeSearchBeans> getHomeSearchNews(SearchNewsRequest req) {
        return repository.getHomeSearchNews(req);
    }
    /**
     * Takes the same request type as getHomeSearchNews but goes to the repository's hao search;
     * getHaoSearchMore below sends the same request type to the repository's more variant.
     */
    public Observable<HomeSearchHaoResponse> getHaoSearch(SearchNewsRequest req) {
        return repository.getHomeSearchHao(req);
    }

    public Observable<HomeSearchHaoResponse> getHaoSearchMore(SearchNewsRequest req) {
        return repository.getHomeSearchHaoMore(req);
    }

    public Observable<HomeSearchDoctorResponse> getHomeSearchDoctor(SearchDoctorRequest req) {
        return repository.getHomeSearchDoctor(req);
    }

    public Observable<HomeSearchHospitalResponse> getHomeSearchHospital(SearchHospitalRequest req) {
        return repository.getHomeSearchHospital(req);
    }

    public Observable<List<DiseaseBean>> getHomeSearchDisease(SearchDiseaseRequest req) {
        return repository.getHomeSearchDisease(req);
    }
    public Observable<List<String>> findHotSearchWord(){
        return repository.findHotKeyWord();
    }

    public int getPageSize() {
        return pageSize;
    }
}
