/*
 * Declares the Retrofit contract for the daily content module: each method maps one POST endpoint,
 * mostly a statically imported DailyHttpAddress constant, to an RxJava 2 Observable of a response
 * wrapper. A Retrofit instance with a base URL, a converter for the request and response beans and
 * an RxJava 2 call adapter must create the implementation. A raw okhttp3 RequestBody argument is
 * sent unchanged, a request bean is serialized by the converter, and methods without a parameter
 * send no caller data. One method names a full URL, which Retrofit uses in place of the base URL.
 */
package com.jd.healthy.daily.http.api;

import static com.jd.healthy.daily.http.api.DailyHttpAddress.*;

import cn.britenor.library.skin.bean.KingSkinBean;
import cn.britenor.library.skin.bean.SkinBean;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.http.bean.response.CommentArticalResponse;
import com.jd.healthy.daily.http.bean.request.SearchDiseaseRequest;
import com.jd.healthy.daily.http.bean.request.SearchDoctorRequest;
import com.jd.healthy.daily.http.bean.request.SearchHospitalRequest;
import com.jd.healthy.daily.http.bean.request.SearchNewsRequest;
import com.jd.healthy.daily.http.bean.response.AppUpdateBean;
import com.jd.healthy.daily.http.bean.response.ClassDetailListResponse;
import com.jd.healthy.daily.http.bean.response.DoctorCriteria;
import com.jd.healthy.daily.http.bean.response.HomeSearchDoctorResponse;
import com.jd.healthy.daily.http.bean.response.HomeSearchHaoResponse;
import com.jd.healthy.daily.http.bean.response.HomeSearchHospitalResponse;
import com.jd.healthy.daily.http.bean.response.LiveClass;
import com.jd.healthy.daily.http.bean.response.LiveClassResponse;
import com.jd.healthy.daily.http.bean.response.MainAcademicDetailResponse;
import com.jd.healthy.daily.http.bean.response.MainAcademicRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeChannelListResponse;
import com.jd.healthy.daily.http.bean.response.MainHomePushResponse;
import com.jd.healthy.daily.http.bean.response.MainHomeRecommendResponse;
import com.jd.healthy.daily.http.bean.response.MainNewsListResponse;
import com.jd.healthy.daily.http.bean.response.MainNewsResponse;
import com.jd.healthy.daily.http.bean.response.MainSearchDoctorResponse;
import com.jd.healthy.daily.http.bean.response.MainVideoLiveHomeResponse;
import com.jd.healthy.daily.http.bean.response.MainVideoLiveListResponse;
import com.jd.healthy.daily.http.bean.response.MainVideoVideoListResponse;
import com.jd.healthy.daily.http.bean.response.NewHomeSearchBeans;
import com.jd.healthy.daily.http.bean.response.VideoMoreBean;
import com.jd.healthy.daily.ui.fragment.smallvideo.NewsLoadMoreBean;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallVideoResponse;
import com.jd.healthy.daily.ui.fragment.smallvideo.VideosBean;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 健康号所有接口文件
 */
public interface DailyService {
    /**
     * 搜索达人热门词
     */
    @POST(FIND_HOT_KEY_WORD)
    io.reactivex.Observable<BaseResponse<List<String>>> findHotKeyWord();

    /**
     * 保存编辑去喜欢频道列表
     */
    @POST(DailyHttpAddress.CMS_API_CHANNEL_SAVE)
    io.reactivex.Observable<BaseResponse<Object>> saveChannelList(@Body RequestBody requestBody);

    /**
     * 首页搜索
     */
    @POST(HOME_SEARCH_DISEASE)
    io.reactivex.Observable<BaseResponse<List<DiseaseBean>>> getHomeSearchDisease(@Body SearchDiseaseRequest request);

    /**
     * Searches doctors with a typed SearchDoctorRequest; its path equals the one searchDoctor
     * posts to, but here the reply is parsed as HomeSearchDoctorResponse.
     */
    @POST(HOME_SEARCH_DOCTOR)
    io.reactivex.Observable<BaseResponse<HomeSearchDoctorResponse>> getHomeSearchDoctor(@Body SearchDoctorRequest request);

    /**
     * The SearchHospitalRequest bean is serialized by the converter, and the results are parsed
     * into HomeSearchHospitalResponse inside the BaseResponse wrapper.
     */
    @POST(HOME_SEARCH_HOSPITAL)
    io.reactivex.Observable<BaseResponse<HomeSearchHospitalResponse>> getHomeSearchHospital(@Body SearchHospitalRequest request);

    /**
     * Takes no parameter, so the POST carries no caller-supplied data and the DoctorCriteria reply
     * depends on no argument from the app.
     */
    @POST(HOME_SEARCH_CRITERIA)
    io.reactivex.Observable<BaseResponse<DoctorCriteria>> getHomeSearchCriteria();

    /**
     * SearchNewsRequest is shared by this method and both Hao searches, so adding a field to it
     * changes the body sent to all three endpoints.
     */
    @POST(HOME_SEARCH_NEWS)
    io.reactivex.Observable<BaseResponse<NewHomeSearchBeans>> getHomeSearchNews(@Body SearchNewsRequest request);

    /**
     * First Hao search call; getHomeSearchHaoMore sends the same request type to the page path and
     * yields the same HomeSearchHaoResponse type.
     */
    @POST(HOME_SEARCH_HAO)
    io.reactivex.Observable<BaseResponse<HomeSearchHaoResponse>> getHomeSearchHao(@Body SearchNewsRequest request);

    /**
     * Only the endpoint differs from getHomeSearchHao, and the method adds no parameter of its
     * own, so any page number must be set on the SearchNewsRequest the caller builds.
     */
    @POST(HOME_SEARCH_HAO_MORE)
    io.reactivex.Observable<BaseResponse<HomeSearchHaoResponse>> getHomeSearchHaoMore(@Body SearchNewsRequest request);

    /**
     * 首页各个tab栏
     */
    @POST(CMS_API_CHANNEL_LIST)
    io.reactivex.Observable<BaseResponse<MainHomeChannelListResponse>> getChannelList(@Body RequestBody requestBody);

    //首页学术tab栏
    @POST(CMS_API_CHANNEL_LEARNING_LIST)
    io.reactivex.Observable<BaseResponse<MainHomeChannelListResponse>> getChannelLearningList(@Body RequestBody requestBody);

    /**
     * The push, recommend and news calls each take a raw RequestBody, so the caller picks the
     * media type and encoding; the converter is bypassed for the request but still decodes the
     * reply.
     */
    @POST(CMS_API_PUSH_HOME)
    io.reactivex.Observable<BaseResponse<MainHomePushResponse>> getHomePush(@Body RequestBody requestBody);

    /**
     * JDH_HOME_PAGE_GETDATA holds the content recommend/home path, which is the endpoint this call
     * actually reaches; the reply is read as MainHomeRecommendResponse.
     */
    @POST(JDH_HOME_PAGE_GETDATA)
    io.reactivex.Observable<BaseResponse<MainHomeRecommendResponse>> getHomeRecommend(@Body RequestBody requestBody);

    /**
     * Reads the content home path as MainNewsResponse, while the per-channel list uses
     * getHomeNewsList and a different response type, MainNewsListResponse.
     */
    @POST(CMS_API_CONTENT_HOME)
    io.reactivex.Observable<BaseResponse<MainNewsResponse>> getHomeNews(@Body RequestBody requestBody);

    //首页学术
    @POST(CMS_API_CONTENT_LEARNING_HOME)
    io.reactivex.Observable<BaseResponse<MainAcademicRecommendResponse>> getLearningRecommend(@Body RequestBody requestBody);


    /**
     * 获取话题下的数据
     */
    @POST(DailyHttpAddress.CMS_API_CONTENT_TOPIC_CONTENTLIST)
    io.reactivex.Observable<BaseResponse<MainAcademicDetailResponse>> getTopicContentList(@Body RequestBody requestBody);


    /**
     * 获取频道下内容列表
     */
    @POST(DailyHttpAddress.CMS_API_CONTENT_CHANNEL_CONTENTLIST)
    io.reactivex.Observable<BaseResponse<MainNewsListResponse>> getHomeNewsList(@Body RequestBody requestBody);

    /**
     * 搜索达人
     */
    @POST(DailyHttpAddress.JDH_SEARCH_SEARCHDOCTOR)
    io.reactivex.Observable<BaseResponse<MainSearchDoctorResponse>> searchDoctor(@Body RequestBody requestBody);

    //APP版本更新
    @POST(DailyHttpAddress.APP_UPDATE)
    io.reactivex.Observable<BaseResponse<AppUpdateBean>> getAppUpdate(@Body RequestBody requestBody);

    //上传 app opencall back
    @POST("http://downloadadmin.example/app/channel/Callback")
    io.reactivex.Observable<BaseNoDataResponse> openInstallCallBack(@Body RequestBody  requestBody);


    //视频直播home页
    @POST(DailyHttpAddress.CMS_API_LIVE_HOME)
    io.reactivex.Observable<BaseResponse<MainVideoLiveHomeResponse>> getLiveHome();

    /**
     * 获取二级页面全部直播话题
     **/
    @POST(DailyHttpAddress.CMS_API_LIVE_SECOND_CLASS_LIST)
    io.reactivex.Observable<BaseResponse<List<LiveClass>>> getLiveSecondClassPage();

    /**
     * getLiveList and getLiveClassPage both yield MainVideoLiveListResponse, so the same list
     * handling can consume playback lists and per-category pages; only the path and the supplied
     * body differ.
     */
    @POST(CMS_API_LIVE_PLAYBACK_LIST)
    io.reactivex.Observable<BaseResponse<MainVideoLiveListResponse>> getLiveList(@Body RequestBody requestBody);

    /**
     * Unlike getLiveSecondClassPage, which returns a bare List of LiveClass, this call reads a
     * LiveClassResponse object, so the two category endpoints are not interchangeable at the type
     * level.
     */
    @POST(CMS_API_LIVE_CLASS_LIST)
    io.reactivex.Observable<BaseResponse<LiveClassResponse>> getLiveClass();

    /**
     * The RequestBody selects which category page is loaded; Retrofit's RxJava 2 adapter issues
     * the call only when the Observable is subscribed, so an unsubscribed result makes no request.
     */
    @POST(CMS_API_LIVE_CLASS_PAGE)
    io.reactivex.Observable<BaseResponse<MainVideoLiveListResponse>> getLiveClassPage(@Body RequestBody requestBody);

    //视频首页
    @POST(CMS_API_VIDEO_LIST)
    io.reactivex.Observable<BaseResponse<MainVideoVideoListResponse>> getVideoList(@Body RequestBody requestBody);

    //视频更多具体分类
    @POST(VIDEO_LIST_MORE_CATEGRAY)
    io.reactivex.Observable<BaseResponse<List<VideoMoreBean>>> getVideoListMore();

    //视频顶部推荐
    @POST(VIDEO_LIST_TOP)
    io.reactivex.Observable<BaseResponse<ClassDetailListResponse>> getVideoListTop();

    //小视频加载更多
    @POST(SMALL_VIDEOS)
    io.reactivex.Observable<BaseResponse<SmallVideoResponse>> getSmallVideo(@Body RequestBody requestBody);

    //二级页面加载更多
    @POST(SMALL_VIDEOS)
    io.reactivex.Observable<BaseResponse<NewsLoadMoreBean>> getDetailList(@Body RequestBody requestBody);

    //详情接口
    @POST(DailyHttpAddress.CMS_API_LIVE_DETAIL)
    io.reactivex.Observable<BaseResponse<VideosBean>> getDetails(@Body RequestBody requestBody);

    //皮肤接口
    @POST(KING_LIST)
    io.reactivex.Observable<BaseResponse<List<KingSkinBean>>> getKingSkinList();

    //皮肤接口
    @POST(SKIN_LIST)
    io.reactivex.Observable<BaseResponse<List<SkinBean>>> getSkinList();

    //三级页面更多
    @POST(CLASS_DETAIL_LIST)
    io.reactivex.Observable<BaseResponse<ClassDetailListResponse>> getClassDetaiList(@Body RequestBody requestBody);
    /*****************************视频接口**************************/
    /**
     * 点赞接口
     * @param request
     * @return
     */
    @POST(DailyHttpAddress.ARTICAL_PRAISE)
    io.reactivex.Observable<BaseNoDataResponse> praiseArticle(@Body ArticleIdRequest request);

    /**
     * 评论文章接口
     */
    @POST(DailyHttpAddress.ARTICAL_COMMENT_ARTICAL)
    io.reactivex.Observable<BaseResponse<CommentArticalResponse>> commentArticle(@Body CommentArticleRequest request);

    /**
     * 回复评论接口
     */
    @POST(DailyHttpAddress.ARTICAL_ANSWER_COMMENT)
    io.reactivex.Observable<BaseResponse<AnswerCommentResponse>> answerComment(@Body AnswerCommentRequest request);

    /**
     * 收藏文章
     */
    @POST(DailyHttpAddress.ARTICAL_COLLECTION)
    io.reactivex.Observable<BaseNoDataResponse> collectionArticle(@Body ArticleIdRequest request);

    /**
     * 取消收藏
     */
    @POST(DailyHttpAddress.ARTICAL_CANCEL_COLLECTION)
    io.reactivex.Observable<BaseNoDataResponse> cancelCollectionArticle(@Body ArticleIdRequest request);
    //关注健康号
    @POST("cms/api/hao/follow/add")
    Observable<BaseNoDataResponse> haoFollowAdd(@Body HaoIdsRequest request);

    //取消关注健康号
    @POST("cms/api/hao/follow/cancel")
    Observable<BaseNoDataResponse> haoFollowCancel(@Body RequestBody request);
    //视频增加播放次数
    @POST(DailyHttpAddress.CMS_API_VIDEO_PLAY_COUNT)
    Observable<BaseNoDataResponse> addPlayCount(@Body ArticleIdRequest request);


}
