/*
 * Serves a live preview list and its appointment actions by forwarding to the live repository,
 * which the constructor injects through a live component. The list call and the appointment insert
 * and cancel calls all return the repository's Observable unchanged. Refreshing the list after an
 * appointment changes is left to the caller.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.di.component.DaggerLiveComponent;
import com.jd.healthy.daily.http.bean.LiveRepositoty;
import com.jd.healthy.daily.http.bean.request.AppointRequest;
import com.jd.healthy.daily.http.bean.request.LivePrevueListRequest;
import com.jd.healthy.daily.http.bean.response.LivePrevueListResponse;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import javax.inject.Inject;

public class LivePrevueListViewModel extends BaseViewModel {

    @Inject
    LiveRepositoty repository;

    public LivePrevueListViewModel() {
        super();
        DaggerLiveComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<LivePrevueListResponse> getLivePrevueList(LivePrevueListRequest request) {
        return repository.getLivePrevueList(request);
    }

    public Observable<BaseNoDataResponse> appointInsert(AppointRequest request) {
        return repository.appointInsert(request);
    }

    public Observable<BaseNoDataResponse> appointCancel(AppointRequest request) {
        return repository.appointCancel(request);
    }

}
