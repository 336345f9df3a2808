/*
 * Gives the academic screen its channel list. The call goes straight to a DailyRepository that the
 * constructor injects through a component built on the application's base component.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import javax.inject.Inject;

public class AcademicViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    public AcademicViewModel() {
        // repository stays null until this inject call runs.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<MainHomeChannelListResponse> getChannelLearningList() {
        return repository.getChannelLearningList();
    }


}
