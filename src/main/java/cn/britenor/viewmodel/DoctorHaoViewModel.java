/*
 * Serves the screens that list, search and follow Hao accounts. Each public query method hands
 * back the repository's Observable unchanged, so subscribing, threading and error handling stay
 * with the caller. The repository is filled in during construction, so every method may be called
 * as soon as the object exists. convertItemEntity turns a page of MasterBean records into the
 * mixed list of row entities that a recycler adapter shows, choosing one row type per record and
 * keeping input order.
 */
package cn.britenor.viewmodel;

import cn.britenor.di.component.DaggerDoctorComponent;
import cn.britenor.http.DoctorHaoRepository;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.DoctorHomeBean;
import cn.britenor.http.bean.MoreHaoBean;
import cn.britenor.http.bean.RecmommedHaoBannerEntity;
import cn.britenor.http.bean.RecmommedHaoUserVosEntity;
import cn.britenor.http.bean.SubscribHomeBean;
import cn.britenor.http.bean.response.HaoContentResponse;
import cn.britenor.http.bean.response.HaoZhuListResponse;
import cn.britenor.http.bean.response.RecommendResponse;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageLastRequest;
import com.jd.healthy.commonmoudle.ui.adapter.BaseDailyRecyclerAdapter;
import com.jd.healthy.commonmoudle.ui.adapter.RecommendArticleCommonEntity;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.lib.base.recyclerview.entity.MultiItemEntity;
import com.jd.healthy.lib.base.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DoctorHaoViewModel extends BaseViewModel {
    @Inject
    DoctorHaoRepository repository;

    /**
     * Builds a doctor component on top of the application-wide component and injects this
     * instance, which sets repository. Without this call every delegating method below would throw
     * NullPointerException.
     */
    public DoctorHaoViewModel() {
        DaggerDoctorComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<HaoZhuListResponse> searchHao(String key, int page) {
        return repository.serachHao(key, page);
    }

    public Observable<HaoZhuListResponse> myFollow(int page) {
        return repository.myFollow(page);
    }

    public Observable<MoreHaoBean> moreHao(String classId) {
        return repository.moreHao(classId);
    }

    public Observable<HaoZhuListResponse> moreHaoContent(String classId, int page) {
        return repository.moreHaoContent(classId, page);
    }

    public Observable<SubscribHomeBean> subHome(String haoId) {
        return repository.subHome(haoId);
    }

    public Observable<List<DoctorHaoBean>> changeOther(String id) {
        return repository.changeOther(id);
    }

    public Observable<BaseNoDataResponse> oneSub(String id) {
        return repository.oneSub(id);
    }

    public Observable<HaoContentResponse> loadMoreContent(String id, int page) {
        return repository.loadMoreContent(id, page);
    }

    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest request) {
        return repository.praiseArticle(request);
    }

    public Observable<DoctorHomeBean> doctorHome(String id) {
        return repository.doctorHome(id);
    }

    public Observable<HaoContentResponse> loadMoreDocotrHomeContent(String type, String haoId, int page) {
        return repository.loadMoreDocotrHomeContent(type, haoId, page);
    }

    public Observable<BaseNoDataResponse> cancelFollow(String haoId) {
        return repository.cancelFollow(haoId);
    }

    public Observable<RecommendResponse> getApiHaoHome() {
        return repository.getApiHaoHome();
    }
    /**
     * Paging here is driven by a PageLastRequest object rather than a page number. The page's list
     * of MasterBean records is the type convertItemEntity accepts.
     */
    public Observable<BasePageResponse.PageBean<List<MasterBean>>> getApiHaoHomeContentList(PageLastRequest request) {
        return repository.getApiHaoHomeContentList(request);
    }

    /**
     * @param data 后台返回数据
     * @return multiItemEntityList
     */
    public List<MultiItemEntity> convertItemEntity(List<MasterBean> data) {
        // A null input yields an empty list, never null, so the result can be handed straight to
        // an adapter.
        ArrayList<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        if (data != null) {
            addArticleList(multiItemEntityList, data);
        }
        return multiItemEntityList;
    }

    /**
     * Appends at most one row per record, in input order. Records for which no row is built are
     * dropped, so the output can be shorter than the input.
     */
    private void addArticleList(List<MultiItemEntity> itemEntityList, List<MasterBean> masterBeans) {
        if (masterBeans == null || masterBeans.isEmpty()) {
            return;
        }
        for (int i = 0; i < masterBeans.size(); i++) {
            MasterBean model = masterBeans.get(i);
            MultiItemEntity item = null;
            // A non-empty banners list wins over every other field, including content type and
            // haoUserVos.
            if (model.banners != null && !model.banners.isEmpty()) {
                item = new RecmommedHaoBannerEntity();
                ((RecmommedHaoBannerEntity) item).bannerUrlImgs = model.banners;
            } else {
                // Content types 21, 22 and 23 also become a banner row, even though banners is
                // null or empty on this branch, so the row carries that null or empty list.
                if (model.getContentType() == 21
                        || model.getContentType() == 22
                        || model.getContentType() == 23) {
                    item = new RecmommedHaoBannerEntity();
                    ((RecmommedHaoBannerEntity) item).bannerUrlImgs = model.banners;
                } else if (model.getHaoUserVos() != null && !model.getHaoUserVos().isEmpty()) {
                    // Example: records [article A, user list B] give rows [A, B], and A's
                    // isDivider is set to false because a user-list row now follows it. If B is
                    // the first record, last is -1 and nothing is changed.
                    item = new RecmommedHaoUserVosEntity();
                    ((RecmommedHaoUserVosEntity) item).setHaoUserVos(model.getHaoUserVos());
                    //需要修改上一项是最后一项时，更改isDivider属性
                    int last = itemEntityList.size() - 1;
                    if (last >= 0 && itemEntityList.get(last) instanceof RecommendArticleCommonEntity) {
                        ((RecommendArticleCommonEntity) itemEntityList.get(last)).isDivider = false;
                    }
                } else {
                    // Any other record becomes an article row built by the shared adapter helper;
                    // a null result is skipped below.
                    item = BaseDailyRecyclerAdapter.createDetailArticleStyleEntity(model);
                }
            }
            if (item != null) {
                itemEntityList.add(item);
            }
        }
    }
}
