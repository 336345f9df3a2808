/*
 * Declares the Retrofit endpoints for subjects. Both are POSTs that emit a BaseResponse-wrapped
 * bean through RxJava2 Observables. They differ in their bodies: one is a Gson-serialized request
 * object and the other is a raw RequestBody.
 */
package cn.britenor.kernel.subject.http.api;

import cn.britenor.kernel.subject.bean.SubjectMoreResponse;
import cn.britenor.kernel.subject.bean.SubjectResponse;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SubjectService {

    /**
     * 专题文章列表
     */
    @POST(SubjectHttpAddress.TOPIC_CONTENT_LIST)
    Observable<BaseResponse<SubjectResponse>> getTopicContentListData(@Body ArticleIdRequest request);

    /**
     * The body is a prebuilt RequestBody holding the JSON from SubjectRepository.
     */
    @POST(SubjectHttpAddress.TOPIC_CONTENT_MORE)
    Observable<BaseResponse<SubjectMoreResponse>> getTopicContentMoreData(@Body RequestBody body);
}
