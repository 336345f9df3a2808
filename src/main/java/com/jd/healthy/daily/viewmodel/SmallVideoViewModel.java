/*
 * A Dagger-injected view model for small videos that forwards each request to DailyRepository. It
 * builds no rows and keeps no state besides the injected repository.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.ui.fragment.smallvideo.NewsLoadMoreBean;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallVideoResponse;
import com.jd.healthy.daily.ui.fragment.smallvideo.VideosBean;
import com.jd.healthy.lib.base.BaseDailyApplication;

import io.reactivex.Observable;

import javax.inject.Inject;

public class SmallVideoViewModel extends BaseDetailViewModel {
    /**
     * Injects at construction time, so repository is set before any request method runs.
     */
    public SmallVideoViewModel() {
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    @Inject
    DailyRepository repository;

    public Observable<SmallVideoResponse> getSmallVideo(int type, String videoId) {
        return repository.getSmallDate(type, videoId);
    }

    /**
     * Only the page and size come from the caller. The values 2 and 20 are always passed in the
     * repository's first and third argument positions.
     */
    public Observable<NewsLoadMoreBean> requestVideoList(int Page, int size) {
        return repository.requestVideoList(2, Page, 20, size);
    }

    public Observable<VideosBean> loadDetail(String videoId) {
        return repository.loadDetail(videoId);
    }
}
