/*
 * Detail-screen view model that inherits the comment channels and adds a share-insert call,
 * forwarded to the injected repository and returned as its Observable.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.di.component.DaggerCommonComponent;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class CommonViewModel extends BaseDetailViewModel {
    @Inject
    CommonRepository commonRepository;

    /**
     * Injection runs in the constructor, so commonRepository is set before shareInsert can be
     * called.
     */
    public CommonViewModel() {
        DaggerCommonComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }


    public Observable<BaseNoDataResponse> shareInsert(ArticleIdRequest articleIdRequest) {
        return commonRepository.shareInsert(articleIdRequest);
    }


}
