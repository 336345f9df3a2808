/*
 * Holds only a DailyRepository, which the constructor fills in through the daily component; it
 * adds no requests or state of its own.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import javax.inject.Inject;

public class VideoViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    public VideoViewModel() {
        super();
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }
}
