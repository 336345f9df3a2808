/*
 * Builds request bodies for the doctor-account endpoints and returns the results as RxJava
 * Observables. Most methods put their parameters into a JSONObject, turn its text into a body with
 * createRequestBody, call the matching DoctorService method, and pass the result through a
 * BaseRepository transform helper. The helper matches the return type: transformWithNoDataResponse
 * for BaseNoDataResponse, transformWithPageData for the paged list, and transformWithData
 * otherwise. praiseArticle and getApiHaoHomeContentList pass typed request objects instead of
 * JSON.
 */
package cn.britenor.http;

import cn.britenor.api.DoctorService;
import cn.britenor.http.bean.DoctorHaoBean;
import cn.britenor.http.bean.DoctorHomeBean;
import cn.britenor.http.bean.MoreHaoBean;
import cn.britenor.http.bean.SubscribHomeBean;
import cn.britenor.http.bean.response.HaoContentResponse;
import cn.britenor.http.bean.response.HaoZhuListResponse;
import cn.britenor.http.bean.response.RecommendResponse;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageLastRequest;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorHaoRepository extends BaseRepository {

    /**
     * Set in the constructor, and every method calls through it, so a null service fails at the
     * first request.
     */
    DoctorService mService;

    public DoctorHaoRepository(DoctorService mService) {
        this.mService = mService;
    }

    /**
     * 搜索医号
     *
     * @param keyWord 关键字
     */
    public Observable<HaoZhuListResponse> serachHao(String keyWord, int index) {
        JSONObject jsonObj = new JSONObject();
        try {
            // Paging numbers are sent as strings, and these list endpoints use a page size of 20.
            // JSONObject.put with a String value throws only for a null key, so the catch just
            // prints the stack trace and the body is still sent. A null keyword removes the key,
            // since org.json's put treats a null value as a removal.
            jsonObj.put("keyword", keyWord);
            jsonObj.put("current", index + "");
            jsonObj.put("size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.searchHao(createRequestBody(jsonObj.toString())));
    }

    /**
     * 获取我的关注列表
     */
    public Observable<HaoZhuListResponse> myFollow(int index) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The same paging body as serachHao, without a keyword.
            jsonObj.put("current", index + "");
            jsonObj.put("size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.myFollow(createRequestBody(jsonObj.toString())));
    }

    /**
     * 获取订阅号首页
     *
     * @param firstId
     * @return
     */
    public Observable<SubscribHomeBean> subHome(String firstId) {
        JSONObject jsonObj = new JSONObject();
        try {
            // firstId is the only field in the body.
            jsonObj.put("firstId", firstId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.subscriHome(createRequestBody(jsonObj.toString())));
    }


    /**
     * 换一换
     *
     * @param haoId
     * @return
     */
    public Observable<List<DoctorHaoBean>> changeOther(String haoId) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The body carries only haoId.
            jsonObj.put("haoId", haoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.changeOther(createRequestBody(jsonObj.toString())));
    }

    /**
     * 一键订阅
     *
     * @param haoIds
     * @return
     */
    public Observable<BaseNoDataResponse> oneSub(String haoIds) {
        JSONObject jsonObj = new JSONObject();
        try {
            // haoIds is sent as one string value, not as a JSON array.
            jsonObj.put("haoIds", haoIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses transformWithNoDataResponse to match the BaseNoDataResponse return type.
        return transformWithNoDataResponse(mService.oneSub(createRequestBody(jsonObj.toString())));
    }

    /**
     * 获取更多医号列表
     *
     * @param classId
     * @return
     */
    public Observable<MoreHaoBean> moreHao(String classId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("classId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.moreHao(createRequestBody(jsonObj.toString())));
    }

    /**
     * 获取更多医号列表
     *
     * @param classId
     * @return
     */
    public Observable<HaoZhuListResponse> moreHaoContent(String classId, int index) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The same classId as moreHao, plus paging fields with a page size of 20.
            jsonObj.put("classId", classId);
            jsonObj.put("current", index + "");
            jsonObj.put("size", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.moreHaoContent(createRequestBody(jsonObj.toString())));
    }

    /**
     * 订阅号内容流
     *
     * @param lastItemId 翻页时，最后一条id
     * @param page 页码
     */
    public Observable<HaoContentResponse> loadMoreContent(String lastItemId, int page) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The page size is fixed at 10.
            jsonObj.put("current", page + "");
            jsonObj.put("size", "10");
            // lastItemId goes into "lastId" next to the page number, and both are sent on every
            // call.
            jsonObj.put("lastId", lastItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.loadMoreContent(createRequestBody(jsonObj.toString())));
    }

    /**
     * 取消订阅医号
     */
    public Observable<BaseNoDataResponse> cancelFollow(String haoId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("haoId", haoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body carries only haoId, and the result has no data payload.
        return transformWithNoDataResponse(mService.cancelFollow(createRequestBody(jsonObj.toString())));
    }
    /**
     * 点赞
     */
    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest request) {
        // The ArticleIdRequest goes to the service as it is, with no JSON body built here.
        return transformWithNoDataResponse(mService.praiseArticle(request));
    }

    /**
     * 查询医号首页数据
     */
    public Observable<DoctorHomeBean> doctorHome(String haoId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("haoId", haoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.doctorHome(createRequestBody(jsonObj.toString())));
    }

    /**
     * A content stream for one doctor account, filtered by type, with page size 10 like
     * loadMoreContent.
     */
    public Observable<HaoContentResponse> loadMoreDocotrHomeContent(String type, String haoId, int page) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("current", page + "");
            jsonObj.put("size", "10");
            jsonObj.put("type", type);
            jsonObj.put("haoId", haoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.loadMoreDocotrHomeContent(createRequestBody(jsonObj.toString())));
    }

    public Observable<RecommendResponse> getApiHaoHome() {
        JSONObject jsonObj = new JSONObject();
        // Sends an empty JSON object, "{}", as the body.
        return transformWithData(mService.getApiHaoHome(createRequestBody(jsonObj.toString())));
    }
    public Observable<BasePageResponse.PageBean<List<MasterBean>>> getApiHaoHomeContentList(PageLastRequest request) {
        // Takes a typed PageLastRequest and uses transformWithPageData, which yields a PageBean
        // holding a list of MasterBean.
        return transformWithPageData(mService.getApiHaoHomeContentList(request));
    }
}
