/*
 * Retrofit interface declaring the article, message board and follow calls; Retrofit generates the
 * implementation and ArticleRepository wraps each method. Every call returns an RxJava Observable
 * of a BaseResponse or BaseNoDataResponse, so no request is sent until it is subscribed. Most
 * methods post a typed request bean, which the client's converter turns into the body.
 * detailAgree, messageEvaluation and haoFollowCancel take a prebuilt okhttp3 RequestBody, and
 * getMessageDetail is a GET with the id in the path.
 */
package cn.britenor.kernel.newsdetail.http.api;

import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.messageboard.MessageApprise;
import cn.britenor.kernel.newsdetail.messageboard.MessageBean;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdAllSayRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * getDetail and getMasterArticleDetail post to the same ARTICLE_DETAIL path and differ only in the
 * bean the reply is converted into, so one server response shape must fit both ArticleBean and
 * MasterBean.
 */
public interface ArticleService {

    /**
     * 获取文章详情
     */
    @POST(ArticleHttpAddress.ARTICLE_DETAIL)
    Observable<BaseResponse<ArticleBean>> getDetail(@Body ArticleIdRequest request);

    /**
     * 点赞文章
     */
    @POST(ArticleHttpAddress.ARTICAL_PRAISE)
    Observable<BaseNoDataResponse> praiseArticle(@Body ArticleIdRequest request);

    /**
     * 收藏文章
     */
    @POST(ArticleHttpAddress.ARTICAL_COLLECTION)
    Observable<BaseNoDataResponse> collectionArticle(@Body ArticleIdRequest request);

    /**
     * 取消收藏文章
     */
    @POST(ArticleHttpAddress.ARTICAL_CANCEL_COLLECTION)
    Observable<BaseNoDataResponse> cancelCollectionArticle(@Body ArticleIdRequest request);

    /**
     * 添加视频播放量
     */
    @POST(ArticleHttpAddress.CMS_API_VIDEO_PLAY_COUNT)
    Observable<BaseNoDataResponse> addPlayCount(@Body ArticleIdRequest request);

    /**
     * 查询 相关文章
     */
    @POST(ArticleHttpAddress.ARTICLE_RECOMMEND_LIST)
    Observable<BaseResponse<List<ArticleBean>>> requestRecommends(@Body ArticleIdRequest request);

    /**
     * 查询某篇文章下的说的列表
     */
    @POST(ArticleHttpAddress.ARTICLE_ALL_SAY_LIST)
    Observable<BaseResponse<List<AllSayBean>>> requestAllSay(@Body ArticleIdAllSayRequest request);

    /**
     * 文章说点赞
     */
    @POST(ArticleHttpAddress.DETAIL_AGREE)
    Observable<BaseNoDataResponse> detailAgree(@Body RequestBody body);

    /**
     * 获取名智文章详情
     */
    @POST(ArticleHttpAddress.ARTICLE_DETAIL)
    Observable<BaseResponse<MasterBean>> getMasterArticleDetail(@Body ArticleIdRequest request);

    /**
     * 留言板详情
     */
    @GET(ArticleHttpAddress.MESSAGE_DETAIL)
    Observable<BaseResponse<MessageBean>> getMessageDetail(@Path("id") long massgeId);

    /**
     * 获取是否点过赞，返回留言板信息
     */
    @POST(ArticleHttpAddress.MESSAGE_APPRISE)
    Observable<BaseResponse<MessageApprise>> getMessageApprise(@Body ArticleIdRequest request);

    /**
     * 留言版评价
     */
    @POST(ArticleHttpAddress.MESSAGE_EVALUATION)
    Observable<BaseNoDataResponse> messageEvaluation(@Body RequestBody body);

    /**
     * 好友关注
     */
    @POST(ArticleHttpAddress.CMS_API_HAO_FOLLOW_ADD)
    Observable<BaseNoDataResponse> haoFollowAdd(@Body HaoIdsRequest request);

    /**
     * 好友取关
     */
    @POST(ArticleHttpAddress.CMS_API_HAO_FOLLOW_CANCEL)
    Observable<BaseNoDataResponse> haoFollowCancel(@Body RequestBody body);
}
