/*
 * Turns caller arguments into request bodies for MedicineService and passes each resulting
 * Observable through transformWithData, which by its return types unwraps BaseResponse<T> into T.
 * Four methods build a JSONObject by hand and send its text via createRequestBody; the others pass
 * a typed request bean, which the Gson converter serializes, or send nothing. fetchDiseasesByType
 * sends a caller-supplied string unchanged. No request goes out until the returned Observable is
 * subscribed.
 */
package com.jd.healthy.medicine.http;

import com.jd.healthy.lib.base.http.base.BaseRepository;
import com.jd.healthy.medicine.http.api.MedicineService;
import com.jd.healthy.medicine.http.bean.request.DiseaseRequest;
import com.jd.healthy.medicine.http.bean.request.MedicineListRequest;
import com.jd.healthy.medicine.http.bean.request.SearchLikeRequest;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseArticleListResponse;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseDetailResponse;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseGetLinkResponse;
import com.jd.healthy.medicine.http.bean.response.CheckDiseaseHomeResponse;
import com.jd.healthy.medicine.http.bean.response.DepartmentInitialBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDepartmentBean;
import com.jd.healthy.medicine.http.bean.response.DiseaseDetailBean;
import com.jd.healthy.medicine.http.bean.response.MedicineClassParentResponse;
import com.jd.healthy.medicine.http.bean.response.MedicineList;
import com.jd.healthy.medicine.http.bean.response.SearchLikeDiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineRepository extends BaseRepository {
    /**
     * Service proxy shared by every method, set once in the constructor and package-private.
     */
    MedicineService mService;

    public MedicineRepository(MedicineService mService) {
        this.mService = mService;
    }

    /**
     * 获取疾病首页数据
     */
    public Observable<CheckDiseaseHomeResponse> getDiseaseHomeData() {
        // The empty object still serializes to "{}", so the server receives an empty JSON object
        // rather than no body.
        JSONObject jsonBody = new JSONObject();
        return transformWithData(mService.getDiseaseHomeData(createRequestBody(jsonBody.toString())));
    }


    /**
     * 疾病详情
     *
     * @param diseaseId
     */
    public Observable<CheckDiseaseDetailResponse> getDiseaseDetailData(int diseaseId) {
        JSONObject jsonBody = new JSONObject();
        // JSONObject.put declares JSONException; if it were thrown, the stack trace is printed and
        // the request is still sent with whatever keys were already added.
        try {
            jsonBody.put("id", diseaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getDiseaseDetailData(createRequestBody(jsonBody.toString())));
    }

    /**
     * 获取疾病关联的文章列表
     *
     * @param diseaseId 疾病的Id
     * @param current   当前页
     * @param size      每页数量
     */
    public Observable<CheckDiseaseArticleListResponse> getArticleList(int diseaseId, int current, int size, int type) {
        JSONObject jsonBody = new JSONObject();
        // Example: getArticleList(12, 1, 20, 0) produces an object with current 1, size 20, id 12
        // and type 0.
        try {
            jsonBody.put("current", current);
            jsonBody.put("size", size);
            jsonBody.put("id", diseaseId);
            jsonBody.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getArticleList(createRequestBody(jsonBody.toString())));
    }
    /** 获取相关疾病 */
    public Observable<CheckDiseaseGetLinkResponse> getLinks(String diseaseName) {
        JSONObject jsonBody = new JSONObject();
        try {
            // With org.json, putting a null diseaseName removes the key, so the body becomes "{}"
            // instead of carrying a null disease.
            jsonBody.put("disease", diseaseName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getLinks(createRequestBody(jsonBody.toString())));
    }

    /**
     * Typed-bean calls skip JSONObject: the bean goes straight to the service, whose Gson
     * converter writes its fields as the body.
     */
    public Observable<List<SearchLikeDiseaseBean>> searchLikeDisease(SearchLikeRequest request){
        return transformWithData(mService.searchLikeDisease(request));
    }

    public Observable<DiseaseDetailBean> fetchDiseaseDetail(DiseaseRequest request){
        return transformWithData(mService.fetchDiseaseDetail(request));
    }

    /**
     * No request arguments here; the service method declares no body parameter.
     */
    public Observable<List<MedicineClassParentResponse>> fetchMedicineClass(){
        return transformWithData(mService.fetchMedicineClass());
    }

    public Observable<MedicineList> fetchMedicineList(MedicineListRequest request){
        return transformWithData(mService.fetchMedicineList(request));
    }

    public Observable<List<SearchLikeDiseaseBean>> searchLikeMedicine(SearchLikeRequest request){
        return transformWithData(mService.searchLikeMedicine(request));
    }

    public Observable<List<DepartmentInitialBean>> fetchAllDepartments(){
        return transformWithData(mService.fetchAllDepartments());
    }

    public Observable<List<DepartmentInitialBean>> fetchAllInitials(){
        return transformWithData(mService.fetchAllInitials());
    }

    public Observable<DiseaseDepartmentBean> fetchDiseasesByType(String s){
        // The string s is wrapped by createRequestBody as is, with no checks, so its content and
        // shape are entirely up to the caller.
        return transformWithData(mService.fetchDiseasesByType(createRequestBody(s)));
    }

}
