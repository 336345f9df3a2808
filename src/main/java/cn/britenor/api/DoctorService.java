/*
 * Declares the Retrofit service for follow, recommendation, search, author-home and praise calls.
 * Each method is a POST whose body the caller supplies, and each returns an RxJava Observable
 * wrapping one of the shared response envelopes. Most calls take a prebuilt RequestBody. The
 * home-page paging and praise calls take typed request objects, which the configured converter
 * serializes.
 */
package cn.britenor.api;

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
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths come from the address constants, except the two author-home calls, which join the local
 * prefix to a literal path.
 */
public interface DoctorService {
    /**
     * Interface fields are implicitly static final, so this prefix is a constant that can be
     * concatenated inside annotations.
     */
    String url = "cms/";

    //关注首页
    @POST(DailyHaoHttpAddress.SUB_HOME)
    Observable<BaseResponse<SubscribHomeBean>> subscriHome(@Body RequestBody body);

    //关注首页下拉刷新
    @POST(DailyHaoHttpAddress.CONTENT_LIST)
    Observable<BaseResponse<HaoContentResponse>> loadMoreContent(@Body RequestBody body);

    //推荐关注
    @POST(DailyHaoHttpAddress.OTHER_HAO)
    Observable<BaseResponse<List<DoctorHaoBean>>> changeOther(@Body RequestBody body);

    //一键关注
    @POST(DailyHaoHttpAddress.ONESUB)
    Observable<BaseNoDataResponse> oneSub(@Body RequestBody body);

    //查询 更多好学识者服务号分组列表
    @POST(DailyHaoHttpAddress.MORE_HAO)
    Observable<BaseResponse<MoreHaoBean>> moreHao(@Body RequestBody body);

    //查询自己关注的数据并分类
    @POST(DailyHaoHttpAddress.MY_FOLLOW)
    Observable<BaseResponse<HaoZhuListResponse>> myFollow(@Body RequestBody body);

    //query MoreHao content
    @POST(DailyHaoHttpAddress.MORE_HAO_CONTENT)
    Observable<BaseResponse<HaoZhuListResponse>> moreHaoContent(@Body RequestBody body);

    //search
    @POST(DailyHaoHttpAddress.HAO_SERACH)
    Observable<BaseResponse<HaoZhuListResponse>> searchHao(@Body RequestBody body);

    //doctorHome
    @POST(url + "api/hao/user")
    Observable<BaseResponse<DoctorHomeBean>> doctorHome(@Body RequestBody body);

    //unSubscribe
    @POST(DailyHaoHttpAddress.CANCEL_FOLLOW)
    Observable<BaseNoDataResponse> cancelFollow(@Body RequestBody body);

    //doctorHome
    @POST(url + "api/hao/contentList")
    Observable<BaseResponse<HaoContentResponse>> loadMoreDocotrHomeContent(@Body RequestBody body);

    //服务号首页
    @POST(DailyHaoHttpAddress.API_HAO_HOME)
    Observable<BaseResponse<RecommendResponse>> getApiHaoHome(@Body RequestBody body);

    //服务号首页分页
    @POST(DailyHaoHttpAddress.API_HAO_HOME_CONTENTLIST)
    Observable<BasePageResponse<List<MasterBean>>> getApiHaoHomeContentList(@Body PageLastRequest body);

    //服务号点赞
    @POST(DailyHaoHttpAddress.ARTICAL_PRAISE)
    Observable<BaseNoDataResponse> praiseArticle(@Body ArticleIdRequest body);
}
