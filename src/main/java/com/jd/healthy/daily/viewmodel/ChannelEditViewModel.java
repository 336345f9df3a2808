/*
 * Saves an edited channel list: the ChannelBean list goes unchanged to the injected
 * DailyRepository, and the method returns the repository's Observable of a response with an
 * untyped payload.
 */
package com.jd.healthy.daily.viewmodel;

import cn.britenor.kernel.provider.model.ChannelBean;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChannelEditViewModel extends BaseViewModel {
    @Inject
    DailyRepository repository;

    public ChannelEditViewModel() {
        // Each instance builds its own component before any save can run.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }


    public Observable<BaseResponse<Object>> saveChannelList(List<ChannelBean> channelBeans) {
        return repository.saveChannelList(channelBeans);
    }
}
