/*
 * Turns topic responses from the repository into a flat list of recycler-view items. A topic
 * request returns modules, and convertItemEntity lays each module out as a header, its article
 * items and, when the module has more content, a footer. It also records each module's id and name
 * in subjectModuleNames. A follow-up "more" request for one module goes through the same article
 * path, with no header or footer. The repository is injected in the constructor, so it is set
 * before any fetch method runs.
 */
package cn.britenor.kernel.subject.viewmodel;

import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.subject.bean.SubjectItemFooterEntity;
import cn.britenor.kernel.subject.bean.SubjectItemHeaderEntity;
import cn.britenor.kernel.subject.bean.SubjectModuleName;
import cn.britenor.kernel.subject.bean.SubjectMoreResponse;
import cn.britenor.kernel.subject.bean.SubjectResponse;
import cn.britenor.kernel.subject.di.component.DaggerSubjectComponent;
import cn.britenor.kernel.subject.http.SubjectRepository;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SubjectListViewModel extends BaseViewModel {


    @Inject
    SubjectRepository repository;

    /**
     * Filled only by the topic conversion; entries are appended on every call and nothing in this
     * class clears them.
     */
    public List<SubjectModuleName> subjectModuleNames = new ArrayList<>();

    /**
     * Builds the subject component from the application's base component and injects repository;
     * the fetch methods depend on this having run.
     */
    public SubjectListViewModel() {
        DaggerSubjectComponent.builder()
                .baseComponent(BaseDailyApplication.getComponent())
                .build()
                .inject(this);
    }


    public Observable<SubjectResponse> getTopicList(String topicId) {
        ArticleIdRequest idRequest=new ArticleIdRequest(topicId);
        return repository.getTopicContentList(idRequest);
    }

    public Observable<SubjectMoreResponse> getTopicModuleMore(String contentId, int moduleId) {
        return repository.getTopicContentMore(contentId, moduleId);
    }


    public List<MultiItemEntity> convertItemEntity(SubjectResponse subjectResponse) {
        return convertItemEntity(true,subjectResponse.getModuleContentVos());
    }

    /**
     * The flag selects the full topic layout: when true, each module gets a header and an optional
     * footer and is recorded in subjectModuleNames; when false, only articles are added. For
     * example, a module with three records and topicNewsHasMore of 1 yields a header, up to three
     * article items and a footer.
     */
    private List<MultiItemEntity> convertItemEntity(boolean updateSubjectModuleNames,List<SubjectResponse.ModuleContentVosBean> moduleContentVos) {
        List<MultiItemEntity> list = new ArrayList<>();
        int size = moduleContentVos.size();

        for (int i = 0; i < size; i++) {

            if (updateSubjectModuleNames) {
                // 更新 subjectModuleNames
                SubjectItemHeaderEntity headerEntity = new SubjectItemHeaderEntity();
                headerEntity.moduleId = moduleContentVos.get(i).getModuleId();
                headerEntity.name = moduleContentVos.get(i).getModuleName();
                list.add(headerEntity);

                SubjectModuleName moduleName = new SubjectModuleName();
                moduleName.moduleId = moduleContentVos.get(i).getModuleId();
                moduleName.moduleName = moduleContentVos.get(i).getModuleName();
                subjectModuleNames.add(moduleName);
            }
            if (moduleContentVos.get(i).getRecords() != null && !moduleContentVos.get(i).getRecords().isEmpty()) {
                //添加列表
                addArticleList(list, moduleContentVos.get(i).getRecords(), moduleContentVos.get(i).getModuleId());

            }

            // A footer is added only when the has-more flag is exactly 1; any other value leaves
            // the module without one.
            if (updateSubjectModuleNames && moduleContentVos.get(i).getTopicNewsHasMore() == 1) {
                SubjectItemFooterEntity footerEntity = new SubjectItemFooterEntity();
                footerEntity.moduleId = moduleContentVos.get(i).getModuleId();
                footerEntity.name = "更多";
                list.add(footerEntity);
            }

        }

        return list;
    }


    /**
     * Converts one module's extra page; null or empty records give an empty list.
     */
    public List<MultiItemEntity> convertItemEntity(SubjectMoreResponse response) {

        ArrayList<MultiItemEntity> list = new ArrayList<>();

        if (response.records != null && !response.records.isEmpty()) {
            //添加列表
            addArticleList(list, response.records, response.moduleId);
        }
        return list;
    }



    public void addArticleList(List<MultiItemEntity> list, List<ArticleBean> articleBeans, int nModuleId) {
        if (articleBeans != null && !articleBeans.isEmpty()) {
            for (int i = 0; i < articleBeans.size(); i++) {
                // Stamps each article with the module id before its item is built, so the bean
                // carries the module it came from.
                articleBeans.get(i).moduleId = nModuleId;
                MultiItemEntity multiItemEntity = BaseDailyRecyclerAdapter.createDetailArticleStyleEntity(articleBeans.get(i));
                // Articles for which the adapter builds no entity are dropped, so the item count
                // can be lower than the record count.
                if (multiItemEntity != null) {
                    list.add(multiItemEntity);
                }
            }
        }
    }


    private boolean isSupportArticleStyle(ArticleBean data) {
        boolean isSupport = false;
        if (data != null) {
            // Content types 1, 5, 7 and 15 pass only with appStyle 0, 2 or 4; types 6 and 10 pass
            // with any style; null and all other types give false.
            if (data.contentType == 1 || data.contentType == 7 || data.contentType == 15 || data.contentType == 5) {
                if (data.appStyle == 0 || data.appStyle == 2 || data.appStyle == 4) {
                    isSupport = true;
                }
            } else if (data.contentType == 6 || data.contentType == 10) {
                isSupport = true;
            }
        }
        return isSupport;
    }


}
