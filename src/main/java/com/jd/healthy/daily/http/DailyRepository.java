/*
 * Builds the requests for the daily module's home, academic, search, video, live, skin, comment
 * and app-update calls and hands each to the DailyService given in the constructor. Most methods
 * fill a JSONObject, turn its text into a request body with the inherited createRequestBody, call
 * the service, and pass the result through one of the inherited transform helpers.
 * transformWithData is used where the return type is a payload, transformWithNoDataResponse where
 * only success is reported, and transformWithResponse for saveChannelList, which returns the whole
 * BaseResponse. The search, comment, praise, collection and follow calls pass their request beans
 * straight to the service, and getLocalChannelList reads from FileUtil instead. Beyond the
 * service, the methods share no state, so calls need no particular order.
 */
package com.jd.healthy.daily.http;

import cn.britenor.kernel.provider.model.ChannelBean;
import cn.britenor.kernel.provider.support.AppInfo;
import cn.britenor.library.skin.bean.KingSkinBean;
import cn.britenor.library.skin.bean.SkinBean;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.http.bean.response.CommentArticalResponse;
import com.jd.healthy.daily.http.api.DailyService;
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
import com.jd.healthy.daily.utils.FileUtil;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;
import com.jd.healthy.lib.base.http.base.BaseResponse;
import com.jd.healthy.lib.base.utils.DeviceUtil;
import com.jd.healthy.lib.base.utils.TransformUtils;
import com.jd.healthy.medicine.http.bean.response.DiseaseBean;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyRepository extends BaseRepository {

    /**
     * Every network call in this class goes through this service. It is assigned once in the
     * constructor and is neither final nor private, so code in the same package can replace it.
     */
    DailyService mService;

    public DailyRepository(DailyService service) {

        mService = service;
    }

    public Observable<MainHomePushResponse> getHomePush() {

        // No parameters are needed, so an empty object is sent, which serialises as {}.
        JSONObject params = new JSONObject();

        return transformWithData(mService.getHomePush(createRequestBody(params.toString())));
    }

    public Observable<MainHomeChannelListResponse> getChannelLearningList() {

        // This uses the same empty-body pattern as getHomePush, but against the learning channel
        // list call.
        JSONObject params = new JSONObject();

        return transformWithData(mService.getChannelLearningList(createRequestBody(params.toString())));
    }

    public Observable<MainAcademicRecommendResponse> getLearningRecommend(String channelId) {

        JSONObject params = new JSONObject();

        // If put fails, the exception is only printed and the request still goes out without
        // channelId. A null channelId is dropped from the object by org.json rather than sent as
        // null.
        try {
            params.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getLearningRecommend(createRequestBody(params.toString())));
    }

    public Observable<MainAcademicDetailResponse> getTopicContentList(String contentId) {
        JSONObject params = new JSONObject();

        try {
            // contentId is the only field, so a value of "7" gives {"contentId":"7"}.
            params.put("contentId", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getTopicContentList(createRequestBody(params.toString())));
    }

    /**
     * 获取首页 - 频道列表
     */
    public Observable<MainHomeChannelListResponse> getChannelList() {

        // The body is empty again. The response type is shared with getChannelLearningList and
        // getLocalChannelList.
        JSONObject params = new JSONObject();

        return transformWithData(mService.getChannelList(createRequestBody(params.toString())));
    }

    /**
     * 获取本地频道列表
     */
    public Observable<MainHomeChannelListResponse> getLocalChannelList() {

        // Reads the channel list from a local file instead of the network, then applies the shared
        // default schedulers; with no saved list yet the stream ends in an error.
        return Observable.fromCallable(FileUtil::getChannelList).compose(TransformUtils.<MainHomeChannelListResponse>defaultSchedulers());
    }

    /**
     * 保存频道列表接口
     *
     * @param list
     */
    public Observable<BaseResponse<Object>> saveChannelList(List<ChannelBean> list) {
        JSONObject params = new JSONObject();

        try {
            JSONArray array = new JSONArray();
            // The array is attached before it is filled. Because the object keeps the reference,
            // the entries added below still end up in the output, and a null or empty list sends
            // {"channelIdList":[]}.
            params.put("channelIdList", array);

            if (list != null && !list.isEmpty()) {
                // Each bean produces one object, so two beans with ids a and b give [{channelId:
                // a}, {channelId: b}].
                for (ChannelBean bean : list) {
                    JSONObject json = new JSONObject();
                    json.put("channelId", bean.channelId);
                    array.put(json);
                }
            }

        } catch (Exception e) {
            // Any exception is caught here, so a null element in the list ends the loop and the
            // entries added before it are still sent.
            e.printStackTrace();
        }

        // Unlike most calls here, the whole BaseResponse is passed on, not just its data.
        return transformWithResponse(mService.saveChannelList(createRequestBody(params.toString())));
    }

    /**
     * 获取首页-频道 文章列表
     *
     * @param channelId
     * @param lat       纬度
     * @param lon       经度
     * @return
     */
    public Observable<MainHomeRecommendResponse> getHomeRecommend(String channelId, String lat, String lon) {

        JSONObject params = new JSONObject();

        try {
            // lat and lon are sent as the strings given. Any of the three values that is null is
            // left out of the body.
            params.put("channelId", channelId);
            params.put("lat", lat);
            params.put("lon", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getHomeRecommend(createRequestBody(params.toString())));
    }

    /**
     * 首页 - 获取搜索条件
     *
     * @return
     */
    public Observable<DoctorCriteria> getHomeSearchCriteria() {

        // There is no request body, because the service method takes no arguments.
        return transformWithData(mService.getHomeSearchCriteria());
    }

    /**
     * 首页 - 搜索
     *
     * @param request
     * @return
     */
    public Observable<NewHomeSearchBeans> getHomeSearchNews(SearchNewsRequest request) {
        // The request bean goes straight to the service instead of being built into a JSON body
        // here. The other search methods below follow the same pattern.
        return transformWithData(mService.getHomeSearchNews(request));
    }

    /**
     * 首页 - 好 - 搜索
     *
     * @param request
     * @return
     */
    public Observable<HomeSearchHaoResponse> getHomeSearchHao(SearchNewsRequest request) {
        return transformWithData(mService.getHomeSearchHao(request));
    }

    /**
     * 首页 - 好 - 查看更多好
     *
     * @param request
     * @return
     */
    public Observable<HomeSearchHaoResponse> getHomeSearchHaoMore(SearchNewsRequest request) {
        return transformWithData(mService.getHomeSearchHaoMore(request));
    }

    /**
     * 首页 - 医生 - 搜索
     *
     * @param request
     * @return
     */
    public Observable<HomeSearchDoctorResponse> getHomeSearchDoctor(SearchDoctorRequest request) {
        return transformWithData(mService.getHomeSearchDoctor(request));
    }

    /**
     * 首页 - 医院 - 搜索
     *
     * @param request
     * @return
     */
    public Observable<HomeSearchHospitalResponse> getHomeSearchHospital(SearchHospitalRequest request) {
        return transformWithData(mService.getHomeSearchHospital(request));
    }

    /**
     * 首页 - 在线咨询 - 疾病 - 搜索
     *
     * @param request
     * @return
     */
    public Observable<List<DiseaseBean>> getHomeSearchDisease(SearchDiseaseRequest request) {
        // The disease list itself is returned as the data payload, not a wrapper response type.
        return transformWithData(mService.getHomeSearchDisease(request));
    }

    /**
     * 查询科室医生
     */
    public Observable<MainSearchDoctorResponse> searchDoctor(long departmentId) {

        JSONObject params = new JSONObject();

        try {
            params.put("departmentId", departmentId);
            // Page and size are fixed, always page 1 with size 2, so callers cannot ask for a
            // different slice of the department's doctors.
            params.put("page", 1);
            params.put("size", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.searchDoctor(createRequestBody(params.toString())));
    }

    /**
     * 获取首页医-首页 文章列表
     *
     * @param channelId
     * @param firstId   第一条资讯的id
     * @return
     */
    public Observable<MainNewsResponse> getHomeNews(String channelId, int firstId) {

        JSONObject params = new JSONObject();

        try {
            params.put("channelId", channelId);
            // -1 means no first id. getHomeNews("5", -1) sends only {"channelId":"5"}, while a
            // firstId of 42 adds "firstId":42.
            if (firstId != -1) {
                params.put("firstId", firstId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getHomeNews(createRequestBody(params.toString())));
    }
    /**
     * 获取首页医-首页 文章列表
     *
     * @param channelId
     * @param firstId   第一条资讯的id
     * @return
     */
    public Observable<MainNewsListResponse> getHomeNewsList(String channelId, int firstId,int current,int size) {

        JSONObject params = new JSONObject();

        try {
            params.put("channelId", channelId);
            // The firstId argument is sent under the key lastId, and unlike in getHomeNews a -1 is
            // sent as is. For example, getHomeNewsList("5", -1, 1, 10) sends lastId -1 with
            // current 1 and size 10.
            params.put("lastId",firstId);
            params.put("current",current);
            params.put("size",size);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getHomeNewsList(createRequestBody(params.toString())));
    }


    /**
     * 获取直播tab
     */
    public Observable<MainVideoLiveHomeResponse> getLiveHome() {
        // This call takes no parameters, and the service call carries no body.
        return transformWithData(mService.getLiveHome());
    }

    /**
     * 获取直播直播列表
     */
    public Observable<MainVideoLiveListResponse> getLiveList(int liveId, int current, int size) {

        JSONObject params = new JSONObject();

        try {
            // The liveId argument goes out under the key lastId, together with the page number and
            // size as JSON numbers.
            params.put("lastId", liveId);
            params.put("current", current);
            params.put("size", size);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getLiveList(createRequestBody(params.toString())));
    }

    /**
     * 获取直播视频列表
     */
    public Observable<MainVideoVideoListResponse> getVideoList(int current, int size) {

        JSONObject params = new JSONObject();

        try {
            params.put("current", current);
            params.put("size", size);
            // type is fixed at the number 3 for every call.
            params.put("type", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getVideoList(createRequestBody(params.toString())));
    }

    /**
     * 回复评论
     *
     * @param request
     * @return
     */
    public Observable<AnswerCommentResponse> answerComment(AnswerCommentRequest request) {

        // The comment, praise and collection calls pass their request beans to the service
        // unchanged.
        return transformWithData(mService.answerComment(request));
    }

    /**
     * 文章评论
     *
     * @param request
     * @return
     */
    public Observable<CommentArticalResponse> commentArticle(CommentArticleRequest request) {

        return transformWithData(mService.commentArticle(request));
    }

    /**
     * 文章点赞
     *
     * @param request
     * @return
     */
    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest request) {

        // The praise, collection and play-count calls yield no payload, so they use the no-data
        // transform.
        return transformWithNoDataResponse(mService.praiseArticle(request));
    }

    /**
     * 文章收藏
     *
     * @param request
     * @return
     */
    public Observable<BaseNoDataResponse> collectionArticle(ArticleIdRequest request) {

        return transformWithNoDataResponse(mService.collectionArticle(request));
    }

    /**
     * 取消收藏文章
     *
     * @param request
     * @return
     */
    public Observable<BaseNoDataResponse> cancelCollectionArticle(ArticleIdRequest request) {

        return transformWithNoDataResponse(mService.cancelCollectionArticle(request));
    }


    /**
     * 增加播放量
     *
     * @param request
     * @return
     */
    public Observable<BaseNoDataResponse> addPlayCount(ArticleIdRequest request) {

        return transformWithNoDataResponse(mService.addPlayCount(request));
    }

    /**
     * 获取热门搜索词
     *
     * @return
     */
    public Observable<List<String>> findHotKeyWord() {

        return transformWithData(mService.findHotKeyWord());
    }

    /**
     * 获取版本更新
     */

    public Observable<AppUpdateBean> getUpDate(String version) {
        JSONObject params = new JSONObject();
        try {
            params.put("version", version);
            // The platform is fixed to the string android, so only the version varies between
            // calls.
            params.put("platform", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getAppUpdate(createRequestBody(params.toString())));
    }

    /**
     * 关注 好
     */
    public Observable<BaseNoDataResponse> haoFollowAdd(HaoIdsRequest request) {
        // Following takes a request bean, while the cancel call below builds its own JSON body
        // from a single id.
        return transformWithNoDataResponse(mService.haoFollowAdd(request));
    }


    /**
     * 取消关注 好
     */
    public Observable<BaseNoDataResponse> haoFollowCancel(String id) {

        JSONObject params = new JSONObject();

        try {
            // A null id leaves haoId out of the body entirely.
            params.put("haoId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithNoDataResponse(mService.haoFollowCancel(createRequestBody(params.toString())));
    }

    /**
     * 视频列表
     *
     * @param current 第几页
     */
    public Observable<SmallVideoResponse> getSmallDate(int current, String id) {

        JSONObject params = new JSONObject();

        try {
            // All values here are strings, not numbers. current 2 with id "9" sends
            // {"current":"2","size":"20","type":"2","firstId":"9"}, and a null id drops firstId.
            params.put("current", "" + current);
            params.put("size", "20");
            params.put("type", "2");
            params.put("firstId", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getSmallVideo(createRequestBody(params.toString())));
    }

    /**
     * 请求上拉下拉数据
     *
     * @param lastId
     * @param current 页码
     * @param type    1图文 2 图文和视频
     * @param firstId 第一条资讯的id
     * @return
     */
    public Observable<NewsLoadMoreBean> requestVideoList(int lastId, int current, int type, int firstId) {

        JSONObject params = new JSONObject();

        try {

            // Each value is sent as a string, so current 3 and firstId 15 give
            // {"current":"3","size":"20","type":"2","firstId":"15"}.
            params.put("current", "" + current);
            params.put("size", "20");
            params.put("type", "2");
            params.put("firstId", "" + firstId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getDetailList(createRequestBody(params.toString())));
    }

    /**
     * 获取视频详情
     */
    public Observable<VideosBean> loadDetail(String contentId) {
        JSONObject params = new JSONObject();

        try {

            // The string concatenation turns a null contentId into the text null instead of
            // leaving the key out.
            params.put("contentId", "" + contentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getDetails(createRequestBody(params.toString())));
    }

    /**
     * 获取皮肤列表
     *
     * @return
     */
    public Observable<List<SkinBean>> getSkinList() {

        // Like the other no-argument list calls below, this one returns the list itself as its
        // payload.
        return transformWithData(mService.getSkinList());
    }

    /**
     * 获取King皮肤列表
     *
     * @return
     */
    public Observable<List<KingSkinBean>> getKingList() {

        return transformWithData(mService.getKingSkinList());
    }


    /**
     * 获取视频更多的列表
     *
     * @return
     */
    public Observable<List<VideoMoreBean>> getVideoListMore() {
        return transformWithData(mService.getVideoListMore());
    }

    /**
     * 获取视频列表tab切换
     *
     * @return
     */
    public Observable<ClassDetailListResponse> getClassDetailList(int current, String classId, String type) {

        JSONObject params = new JSONObject();

        try {
            // current becomes a string and size is fixed at "20". classId and type are sent as
            // given, so a null one is left out.
            params.put("current", "" + current);
            params.put("size", "20");
            params.put("classId", classId);
            params.put("type", type);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithData(mService.getClassDetaiList(createRequestBody(params.toString())));
    }


    /**
     * 获取视频列表tab切换
     *
     * @return
     */
    public Observable<ClassDetailListResponse> getVideoListTop() {

        // This returns the same response type as getClassDetailList but takes no parameters.
        return transformWithData(mService.getVideoListTop());
    }

    /**
     * 刷选 直播类型
     *
     * @return
     */
    public Observable<LiveClassResponse> getLiveClassList() {

        return transformWithData(mService.getLiveClass());
    }

    /**
     * 刷选 直播类型 列表数据
     *
     * @return
     */
    public Observable<MainVideoLiveListResponse> getLiveClassPage(int classId, int current, int size, int type) {
        JSONObject params = new JSONObject();

        try {
            // Unlike in getClassDetailList, all four values here are JSON numbers, as in
            // {"classId":4,"current":1,"size":10,"type":2}.
            params.put("classId", classId);
            params.put("current", current);
            params.put("size", size);
            params.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transformWithData(mService.getLiveClassPage(createRequestBody(params.toString())));
    }


    /**
     * 获取直播二级分类列表
     *
     * @return
     */
    public Observable<List<LiveClass>> getLiveSecondClassList() {

        // The payload is the bare LiveClass list.
        return transformWithData(mService.getLiveSecondClassPage());
    }

    /**
     * 安装后上传数据调用接口
     *
     * @return
     */
    public Observable<BaseNoDataResponse> openInstallCallBack(String userIdentification, String appEdition) {
        JSONObject params = new JSONObject();

        try {
            params.put("userIdentification", userIdentification);
            // The device model and device id are read at call time from DeviceUtil and the AppInfo
            // singleton. deviceType is fixed at the string "1".
            params.put("deviceModel", DeviceUtil.getOSModel());
            params.put("appEdition", appEdition);
            params.put("deviceId", AppInfo.getInstance().getDeviceId());
            params.put("deviceType", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only success or failure comes back, through the no-data transform.
        return transformWithNoDataResponse(mService.openInstallCallBack(createRequestBody(params.toString())));
    }
}
