/*
 * Declares the HTTP endpoints that Retrofit implements at runtime through the proxy built in
 * MedicineModule. Every method is a POST to a MedicineHttpAddress path and returns an Observable
 * of BaseResponse wrapping its payload type. Bodies come in three forms: a raw RequestBody made
 * from JSON text by the repository, a request bean serialized by the Gson converter, or no body at
 * all. MedicineRepository calls these methods and unwraps each BaseResponse before callers see the
 * data.
 */
package com.jd.healthy.medicine.http.api;

import com.jd.healthy.lib.base.http.base.BaseResponse;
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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MedicineService {

    /**
     * A RequestBody parameter bypasses the Gson converter and is sent byte for byte, so its JSON
     * text and media type come from createRequestBody in the repository.
     */
    @POST(MedicineHttpAddress.CMS_API_DISEASE_HOME)
    Observable<BaseResponse<CheckDiseaseHomeResponse>> getDiseaseHomeData(@Body RequestBody requestBody);

    @POST(MedicineHttpAddress.CMS_API_DISEASE_DETAIL)
    Observable<BaseResponse<CheckDiseaseDetailResponse>> getDiseaseDetailData(@Body RequestBody requestBody);

    @POST(MedicineHttpAddress.CMS_API_DISEASE_CONTENT_LIST)
    Observable<BaseResponse<CheckDiseaseArticleListResponse>> getArticleList(@Body RequestBody requestBody);

    /** 获取相关疾病 **/
    @POST(MedicineHttpAddress.JDH_DISEASE_DEPT_GETLINKS)
    Observable<BaseResponse<CheckDiseaseGetLinkResponse>> getLinks(@Body RequestBody requestBody);

    /**
     * Disease and medicine fuzzy search share SearchLikeRequest and SearchLikeDiseaseBean; only
     * the path differs.
     */
    @POST(MedicineHttpAddress.CMS_API_DISEASE_SEARCH_LIKE)
    Observable<BaseResponse<List<SearchLikeDiseaseBean>>> searchLikeDisease(@Body SearchLikeRequest request);

    @POST(MedicineHttpAddress.CMS_API_INTRODUCTION_DISEASE_DETAIL)
    Observable<BaseResponse<DiseaseDetailBean>> fetchDiseaseDetail(@Body DiseaseRequest request);

    @POST(MedicineHttpAddress.CMS_API_MEDICINE_CLASS)
    Observable<BaseResponse<List<MedicineClassParentResponse>>> fetchMedicineClass();

    @POST(MedicineHttpAddress.CMS_API_MEDICINE_LIST)
    Observable<BaseResponse<MedicineList>> fetchMedicineList(@Body MedicineListRequest request);

    @POST(MedicineHttpAddress.CMS_API_MECDICINE_SEARCH_LIKE)
    Observable<BaseResponse<List<SearchLikeDiseaseBean>>> searchLikeMedicine(@Body SearchLikeRequest request);

    /**
     * Department and initial lists decode into the same DepartmentInitialBean type.
     */
    @POST(MedicineHttpAddress.CMS_API_DEPARTMENT_LIST)
    Observable<BaseResponse<List<DepartmentInitialBean>>> fetchAllDepartments();

    @POST(MedicineHttpAddress.CMS_API_INITIAL_LIST)
    Observable<BaseResponse<List<DepartmentInitialBean>>> fetchAllInitials();

    /**
     * Uses the same raw RequestBody form as the first four endpoints rather than a request bean.
     */
    @POST(MedicineHttpAddress.CMS_API_DISEASE_SERCH_BYTYPE)
    Observable<BaseResponse<DiseaseDepartmentBean>> fetchDiseasesByType(@Body RequestBody body);

}
