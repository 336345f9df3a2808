/*
 * Exposes home screen calls (channel lists, update check, push, skin list and an install callback)
 * by forwarding to the daily repository that the constructor injects. Each method returns the
 * repository's Observable unchanged. Only the update check does work of its own, reading the
 * installed version name first.
 */
package com.jd.healthy.daily.viewmodel;

import android.content.pm.PackageManager;

import cn.britenor.library.skin.bean.SkinBean;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.AppUpdateBean;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.http.bean.response.MainHomePushResponse;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class HomeViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;


    public HomeViewModel() {
        super();
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<MainHomeChannelListResponse> getChannelList() {
        return repository.getChannelList();
    }

    /**
     * Returns the same response type as getChannelList, so callers can render either result
     * through one path.
     */
    public Observable<MainHomeChannelListResponse> getLocalChannelList() {
        return repository.getLocalChannelList();
    }

    /**
     * The version name is read synchronously from the package manager for this app's own package,
     * with flags 0, before any Observable exists. A NameNotFoundException therefore reaches the
     * caller directly instead of arriving as an Observable error.
     */
    public Observable<AppUpdateBean> getUpDate() throws PackageManager.NameNotFoundException {
        String versionName = BaseDailyApplication.getContext().getPackageManager().
                    getPackageInfo(BaseDailyApplication.getContext().getPackageName(), 0).versionName;
       return repository.getUpDate(versionName);
    }

    public Observable<MainHomePushResponse> getHomePush() {
        return repository.getHomePush();
    }
    
    public Observable<List<SkinBean>> getSkinList(){
        return repository.getSkinList();
    }

    public Observable<BaseNoDataResponse> openInstallCallBack(String userIdentification, String appEdition) {
        return repository.openInstallCallBack(userIdentification,appEdition);
    }
}
