/*
 * Wraps the Retrofit ArticleService for article, message board and follow calls, passing each
 * service Observable through one BaseRepository transform. Typed request beans go straight to the
 * service. haoFollowCancel, allSayAgree and messageEvaluation instead build a JSONObject, turn it
 * into a string and wrap it with createRequestBody. transformWithResponse keeps the BaseResponse
 * wrapper, transformWithNoDataResponse yields a BaseNoDataResponse, and transformWithData yields
 * only the payload, as the return types show.
 */
package cn.britenor.kernel.newsdetail.http;

import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.http.api.ArticleService;
import cn.britenor.kernel.newsdetail.messageboard.MessageApprise;
import cn.britenor.kernel.newsdetail.messageboard.MessageBean;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdAllSayRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleRepository extends BaseRepository {

    /**
     * Set only by the constructor, and every method delegates to it, so a null service fails on
     * the first call.
     */
    ArticleService mService;

    public ArticleRepository(ArticleService service) {
        this.mService = service;
    }


    /**
     * 根据id获取文章详情
     */
    public Observable<BaseResponse<ArticleBean>> getDetail(ArticleIdRequest request) {
        // Returns the whole BaseResponse wrapper rather than only the ArticleBean inside it.
        return transformWithResponse(mService.getDetail(request));
    }

    /**
     * 点赞
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest request) {
        return transformWithNoDataResponse(mService.praiseArticle(request));
    }

    /**
     * 收藏文章
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> collectionArticle(ArticleIdRequest request) {
        return transformWithNoDataResponse(mService.collectionArticle(request));
    }

    /**
     * 取消收藏
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> cancelCollectionArticle(ArticleIdRequest request) {
        return transformWithNoDataResponse(mService.cancelCollectionArticle(request));
    }

    /**
     * 更新播放量
     *
     * @param request 参数
     */
    public Observable<BaseNoDataResponse> addPlayCount(ArticleIdRequest request) {
        return transformWithNoDataResponse(mService.addPlayCount(request));
    }


    /**
     * 获取相关文章
     *
     * @param request 参数
     * @return 相关文章列表
     */
    public Observable<List<ArticleBean>> requestRecommends(ArticleIdRequest request) {
        // The service returns BaseResponse<List<ArticleBean>>, and transformWithData hands the
        // caller just the inner list.
        return transformWithData(mService.requestRecommends(request));
    }

    /**
     * 获取所有说文章
     *
     * @param request 参数
     * @return 说的列表
     */
    public Observable<List<AllSayBean>> requestAllSay(ArticleIdAllSayRequest request) {
        return transformWithData(mService.requestAllSay(request));
    }

    /**
     * 根据id获取名智文章详情
     */
    public Observable<BaseResponse<MasterBean>> getMasterArticleDetail(ArticleIdRequest request) {
        // Hits the same detail endpoint as getDetail, but the reply is converted into a MasterBean
        // instead of an ArticleBean.
        return transformWithResponse(mService.getMasterArticleDetail(request));
    }

    /**
     * 获取留言板详情
     */
    public Observable<BaseResponse<MessageBean>> getMessageDetail(long messageId) {
        // The id fills the {id} segment of a GET path rather than being sent as a body.
        return transformWithResponse(mService.getMessageDetail(messageId));
    }

    /**
     * 获取是否点过赞，返回留言板信息
     *
     * @param request 参数
     * @return {@link MessageApprise}
     */
    public Observable<BaseResponse<MessageApprise>> getMessageApprise(ArticleIdRequest request) {
        return transformWithResponse(mService.getMessageApprise(request));
    }

    /**
     * 关注好友
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> haoFollowAdd(HaoIdsRequest request) {
        return transformWithNoDataResponse(mService.haoFollowAdd(request));
    }

    /**
     * 取关好友
     *
     * @param haoId 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> haoFollowCancel(String haoId) {
        // For haoId "42" the body text is {"haoId":"42"}, which createRequestBody then wraps for
        // the service.
        JSONObject json = new JSONObject();
        try {
            json.put("haoId", haoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put threw, the request is still sent, carrying whatever keys were added before the
        // failure.
        return transformWithNoDataResponse(mService.haoFollowCancel(createRequestBody(json.toString())));
    }

    /**
     * 点赞说
     */
    public Observable<BaseNoDataResponse> allSayAgree(String contentId, String channelId, String wordId) {
        // The three ids go in as string values under their own keys. For example, contentId "1",
        // channelId "2" and wordId "3" give a body holding wordId "3", contentId "1" and channelId
        // "2". It is posted to the service's detailAgree endpoint.
        JSONObject json = new JSONObject();
        try {
            json.put("wordId", wordId);
            json.put("contentId", contentId);
            json.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithNoDataResponse(mService.detailAgree(createRequestBody(json.toString())));
    }

    /**
     * 留言板评价
     */
    public Observable<BaseNoDataResponse> messageEvaluation(long messageId, int satisfaction) {
        // messageId is written as a JSON number under the key messageBoardId, next to
        // satisfaction. For example, (7, 1) gives a body holding messageBoardId 7 and satisfaction
        // 1.
        JSONObject json = new JSONObject();
        try {
            json.put("messageBoardId", messageId);
            json.put("satisfaction", satisfaction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transformWithNoDataResponse(mService.messageEvaluation(createRequestBody(json.toString())));
    }
}
