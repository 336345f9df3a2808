/*
 * ViewModel for one disease's detail page: it exposes repository requests for the detail and for
 * outside links, and converts a detail response into the flat list of typed entries the detail
 * adapter shows. convertItemEntity always puts three fixed entries first, then hands each content
 * group to addSection, which filters by the adapter's supported styles and asks the adapter to
 * build each entry.
 */
package com.jd.healthy.medicine.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.library.core.BaseApplication;

import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;
import com.jd.healthy.medicine.R;
import com.jd.healthy.medicine.di.component.DaggerMedicineComponent;
import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseDetailResponse;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseGetLinkResponse;
import com.jd.healthy.medicine.ui.adapter.CheckDiseaseDetailRecyclerAdapter;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailContentEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailHelpEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailItemTitleEntity;
import com.jd.healthy.medicine.ui.adapter.entity.detail.DetailTitleEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 疾病详情：标题、介绍、求助、答疑和文章
 */
public class CheckDiseaseDetailViewModel extends BaseViewModel {
    @Inject
    MedicineRepository repository;

    /**
     * Injects repository at construction, so it is ready before either request.
     */
    public CheckDiseaseDetailViewModel() {
        DaggerMedicineComponent.builder().baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }

    /**
     * Returns the repository's Observable as is; nothing subscribes here.
     */
    public Observable<CheckDiseaseDetailResponse> getDiseaseDetailData(int diseaseId) {
        return repository.getDiseaseDetailData(diseaseId);
    }

    /**
     * 找医生、去医院的链接
     */
    public Observable<CheckDiseaseGetLinkResponse> getLinks(String disease) {
        return repository.getLinks(disease);
    }

    /**
     * 详情转成列表条目：标题、介绍、求助，再是答疑和文章两组（各带组标题，组内最后一条带“更多”）。
     * 不支持的样式不显示，没有条目的组整组不显示。
     */
    public List<MultiItemEntity> convertItemEntity(CheckDiseaseDetailResponse response) {
        List<MultiItemEntity> list = new ArrayList<>();

        // A null response gives an empty, non-null list.
        if (response == null) {
            return list;
        }

        //标题
        DetailTitleEntity titleEntity = new DetailTitleEntity();
        // The three fixed entries are added even when name or introduction is null.
        titleEntity.diseaseName = response.name;
        list.add(titleEntity);

        //介绍
        DetailContentEntity contentEntity = new DetailContentEntity();
        contentEntity.diseaseId = response.id;
        contentEntity.diseaseName = response.name;
        contentEntity.introduction = response.introduction;
        list.add(contentEntity);

        //求助
        DetailHelpEntity helpEntity = new DetailHelpEntity();
        helpEntity.disease = response.name;
        list.add(helpEntity);

        // 答疑
        addSection(list, R.string.answer_title, response.id, response.goodAnswers, true);
        // 文章
        addSection(list, R.string.article_title, response.id, response.contents, false);

        return list;
    }

    /**
     * Appends a group title and its entries to list, or nothing when no bean passes the style
     * check. Example: beans [a unsupported, b, c] keep [b, c]; the list gains the title, then b
     * with isLast false and c with isLast true, since isLast is counted on the filtered list.
     */
    private void addSection(List<MultiItemEntity> list, int titleRes, int diseaseId, List<ArticleBean> beans,
                            boolean isAnswer) {
        List<ArticleBean> supported = new ArrayList<>();
        if (beans != null) {
            for (ArticleBean bean : beans) {
                if (CheckDiseaseDetailRecyclerAdapter.isSupportArticleStyle(bean)) {
                    supported.add(bean);
                }
            }
        }
        if (supported.isEmpty()) {
            return;
        }

        DetailItemTitleEntity itemTitleEntity = new DetailItemTitleEntity();
        // The title string is resolved through the application context.
        itemTitleEntity.titleName = BaseApplication.getContext().getString(titleRes);
        list.add(itemTitleEntity);

        for (int i = 0; i < supported.size(); i++) {
            boolean isLast = i == supported.size() - 1;
            MultiItemEntity itemEntity = isAnswer
                    ? CheckDiseaseDetailRecyclerAdapter.createDetailAnswerStyleEntity(diseaseId, supported.get(i), isLast)
                    : CheckDiseaseDetailRecyclerAdapter.createDetailArticleStyleEntity(diseaseId, supported.get(i), isLast);
            // A factory may return null; that bean is dropped while the others keep their order.
            if (itemEntity != null) {
                list.add(itemEntity);
            }
        }
    }
}
