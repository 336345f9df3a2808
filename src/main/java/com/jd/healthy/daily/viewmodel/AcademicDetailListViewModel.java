/*
 * Fetches a topic's detail response through the injected repository and flattens it into the typed
 * rows that a multi-type recycler adapter shows. Fetching and converting are separate calls, so
 * convertItemEntity works on whatever response the caller passes. A non-null response always
 * yields one topic header row first. Each module with records then adds a title row followed by
 * its article rows. An article is kept only if isSupportArticleStyle accepts it and the adapter's
 * factory returns a row for it.
 */
package com.jd.healthy.daily.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.response.AcademicModuleBean;
import com.jd.healthy.daily.http.bean.response.MainAcademicDetailResponse;
import com.jd.healthy.daily.ui.adapter.MainHomeRecommendRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicDetailItemTitleEntity;
import com.jd.healthy.daily.ui.adapter.entity.main.academic.AcademicDetailTopicEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AcademicDetailListViewModel extends BaseViewModel {

    @Inject
    DailyRepository repository;

    /**
     * Builds a fresh component from the application's base component and injects into this
     * instance, so repository is set once the constructor returns.
     */
    public AcademicDetailListViewModel() {
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<MainAcademicDetailResponse> getTopicContentList(String topicId) {
        return repository.getTopicContentList(topicId);
    }

    /**
     * A null response gives an empty list, not null.
     */
    public List<MultiItemEntity> convertItemEntity(MainAcademicDetailResponse response) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();

        if (response != null) {
            AcademicDetailTopicEntity topicEntity = new AcademicDetailTopicEntity();
            topicEntity.topicBanner = response.topicBanner;
            topicEntity.title = response.title;
            topicEntity.introduction = response.introduction;
            multiItemEntityList.add(topicEntity);

            // A module's title row is added whenever its records list is non-empty, even if the
            // filter then keeps none of its articles.
            if (response.moduleContentVos != null && !response.moduleContentVos.isEmpty()) {
                for (AcademicModuleBean item : response.moduleContentVos) {
                    if (item.records != null && !item.records.isEmpty()) {
                        AcademicDetailItemTitleEntity titleEntity = new AcademicDetailItemTitleEntity();
                        titleEntity.titleName = item.moduleName;
                        multiItemEntityList.add(titleEntity);

                        addArticleList(multiItemEntityList, item.records);
                    }
                }
            }

        }

        return multiItemEntityList;
    }

    /**
     * Appends in source order. An article is skipped when its style is unsupported or when the
     * adapter's factory returns null for it.
     */
    private void addArticleList(List<MultiItemEntity> multiItemEntityList, List<ArticleBean> articleBeanList) {
        if (articleBeanList != null && !articleBeanList.isEmpty()) {
            for (int i = 0; i < articleBeanList.size(); i++) {
                ArticleBean articleBean = articleBeanList.get(i);

                if (isSupportArticleStyle(articleBean)) {
                    MultiItemEntity itemEntity = MainHomeRecommendRecyclerAdapter.createDetailArticleStyleEntity(articleBean);

                    if (itemEntity != null) {
                        multiItemEntityList.add(itemEntity);
                    }

                }
            }
        }
    }

    // 只展示这几种样式的文章
    public boolean isSupportArticleStyle(ArticleBean articleBean) {
        // Content types 1, 7 and 15 pass only with appStyle 0, 2 or 4. Types 6, 10, 21 and 22 pass
        // whatever their appStyle. Anything else, and null, is rejected. For example, contentType
        // 7 with appStyle 3 returns false, but contentType 21 with appStyle 3 returns true.
        if (articleBean != null) {
            if (articleBean.contentType == 1 || articleBean.contentType == 7 || articleBean.contentType == 15) {
                if (articleBean.appStyle == 0 || articleBean.appStyle == 2 || articleBean.appStyle == 4) {
                    return true;
                }
            } else if (articleBean.contentType == 6 || articleBean.contentType == 10 || articleBean.contentType == 22 || articleBean.contentType == 21) {
                return true;
            }

        }

        return false;
    }


}
