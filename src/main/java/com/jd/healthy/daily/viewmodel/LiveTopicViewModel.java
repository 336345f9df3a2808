/*
 * Loads a topic's content from the injected repository and flattens it into list items for a
 * two-column adapter. The constructor injects the repository, so getTopicContentList can be called
 * right after construction. convertItemEntity walks each module's records in order and alternates
 * left and right entities, so consecutive records pair into rows.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.AcademicModuleBean;
import com.jd.healthy.daily.http.bean.response.MainAcademicDetailResponse;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoLeftShowEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.video.VideoRightShowEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import cn.britenor.kernel.provider.model.ArticleBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveTopicViewModel extends BaseViewModel {
    @Inject
    DailyRepository repository;

    /**
     * Fills repository through a Dagger component built on the application's base component;
     * repository stays null until this line completes.
     */
    public LiveTopicViewModel() {
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    /**
     * Returns the repository's stream unchanged; subscribing, threading and error handling are
     * left to the caller.
     */
    public Observable<MainAcademicDetailResponse> getTopicContentList(String topicId) {
        return repository.getTopicContentList(topicId);
    }

    /**
     * Returns an empty list, never null, when the response, its module list or every record list
     * is null or empty; modules without records are skipped.
     */
    public List<MultiItemEntity> convertItemEntity(MainAcademicDetailResponse response) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (response != null) {
            if (response.moduleContentVos != null && !response.moduleContentVos.isEmpty()) {
                for (AcademicModuleBean bean : response.moduleContentVos) {
                    if (bean.records != null && !bean.records.isEmpty()) {
                        for (int i = 0; i < bean.records.size(); ++i) {
                            ArticleBean articleBean = bean.records.get(i);
                            // Parity comes from the 1-based position within the current module: i
                            // = 0 gives 1 (odd, left), and i = 1 gives 2 (even, right). The count
                            // restarts for each module, so a module of three records ends on a
                            // left item, and the next module begins with a left item again.
                            if ((i + 1) % 2 == 0) {
                                VideoRightShowEntity videoRightShowEntity = new VideoRightShowEntity();
                                // Records without live data show zero participants.
                                if (articleBean.live != null) {
                                    videoRightShowEntity.showPeople = articleBean.live.involvementCount;
                                } else {
                                    videoRightShowEntity.showPeople = 0;
                                }
                                // The remaining fields are copied straight from the record; the
                                // left branch copies the same set.
                                videoRightShowEntity.contentId = articleBean.contentId;
                                videoRightShowEntity.sourceUrl = articleBean.sourceUrl;
                                videoRightShowEntity.contentType = articleBean.contentType;
                                videoRightShowEntity.showImgUrl = articleBean.cover;
                                videoRightShowEntity.showTitle = articleBean.title;
                                list.add(videoRightShowEntity);

                            } else {
                                VideoLeftShowEntity videoLeftShowEntity = new VideoLeftShowEntity();
                                if (articleBean.live != null) {
                                    videoLeftShowEntity.showPeople = articleBean.live.involvementCount;
                                } else {
                                    videoLeftShowEntity.showPeople = 0;
                                }
                                videoLeftShowEntity.contentId = articleBean.contentId;
                                videoLeftShowEntity.sourceUrl = articleBean.sourceUrl;
                                videoLeftShowEntity.contentType = articleBean.contentType;
                                videoLeftShowEntity.showImgUrl = articleBean.cover;
                                videoLeftShowEntity.showTitle = articleBean.title;
                                list.add(videoLeftShowEntity);
                            }
                        }
                    }
                }
            }

        }

        return list;
    }
}
