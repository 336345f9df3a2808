/*
 * Holds a MedicineRepository that its own constructor injects and passes article-list queries
 * straight to it. It also turns fetched ArticleBean lists into adapter rows whose layout depends
 * on a style code.
 */
package com.jd.healthy.medicine.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseArticleListResponse;
import com.jd.healthy.medicine.ui.adapter.CheckDiseaseDetailRecyclerAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CheckDiseaseArticleListViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    /**
     * The medicine component is built from the application's shared base component and injects
     * into this instance, so repository is set before any other method can run.
     */
    public CheckDiseaseArticleListViewModel() {
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    public Observable<CheckDiseaseArticleListResponse> getArticleList(int labelId, int level, int isHot,
                                                                      int pageNum) {
        return repository.getArticleList(labelId, level, isHot, pageNum);
    }

    /**
     * Always returns a fresh list, which is empty for null or empty input. Style 1 gives
     * answer-style rows and style 2 gives article-style rows. For any other style every item stays
     * null and is skipped, so three beans with style 3 give an empty list.
     */
    public List<MultiItemEntity> convertItemEntity(List<ArticleBean> articleBeans, int style) {
        List<MultiItemEntity> list = new ArrayList<>();

        if (articleBeans == null || articleBeans.isEmpty()) {
            return list;
        }

        for (ArticleBean bean : articleBeans) {
            MultiItemEntity itemEntity = null;

            // 答疑
            if (style == 1) {
                itemEntity = CheckDiseaseDetailRecyclerAdapter
                        .createDetailAnswerStyleEntity(-1, bean, false);

            }
            // 文章
            else if (style == 2) {
                itemEntity = CheckDiseaseDetailRecyclerAdapter
                        .createDetailArticleStyleEntity(-1, bean, false);

            }
            
            if (itemEntity != null) {
                list.add(itemEntity);
            }
        }

        return list;
    }
}
