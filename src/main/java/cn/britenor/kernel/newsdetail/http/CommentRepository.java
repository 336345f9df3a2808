/*
 * Thin layer over the Retrofit CommentService for replying to, posting, liking, deleting and
 * listing comments. Each method passes the service Observable through one BaseRepository
 * transform. transformWithData returns the AnswerCommentResponse payload and
 * transformWithNoDataResponse the bare status response. transformWithPageData returns the PageBean
 * holding a comment list, and transformWithResponse returns the whole BaseResponse.
 */
package cn.britenor.kernel.newsdetail.http;

import cn.britenor.kernel.newsdetail.http.api.CommentService;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentMessageRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.lib.base.http.base.BaseRepository;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public class CommentRepository extends BaseRepository {

    /**
     * Injected through the constructor and used by every method, so a null service fails on first
     * use.
     */
    CommentService mService;

    public CommentRepository(CommentService service) {
        this.mService = service;
    }

    /**
     * 评论回复
     *
     * @param request {@link AnswerCommentRequest}
     * @return {@link AnswerCommentResponse}
     */
    public Observable<AnswerCommentResponse> answerComment(AnswerCommentRequest request) {
        return transformWithData(mService.answerComment(request));
    }

    /**
     * 添加评论
     *
     * @param request 参数
     * @return {@link AnswerCommentResponse}
     */
    public Observable<AnswerCommentResponse> commentArticle(CommentArticleRequest request) {
        return transformWithData(mService.commentArticle(request));
    }

    /**
     * 留言板内容提交
     *
     * @param request {@link CommentMessageRequest}
     * @return {@link AnswerCommentResponse}
     */
    public Observable<AnswerCommentResponse> commentMessage(CommentMessageRequest request) {
        // Goes to the same insert endpoint as commentArticle; only the request bean type differs.
        return transformWithData(mService.commentMessage(request));
    }

    /**
     * 评论点赞
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> appriseComment(CommentIdRequest request) {
        // Posts to the comment praise insert path and yields only a status response, with no
        // payload.
        return transformWithNoDataResponse(mService.appriseComment(request));
    }

    /**
     * 评论删除
     *
     * @param request 参数
     * @return {@link BaseNoDataResponse}
     */
    public Observable<BaseNoDataResponse> delComment(CommentIdRequest request) {
        return transformWithNoDataResponse(mService.delComment(request));
    }

    /**
     * 加载评论列表
     *
     * @param request {@link PageArticleRequest}
     * @return {@link BasePageResponse.PageBean}
     */
    public Observable<BasePageResponse.PageBean<List<AnswerCommentResponse>>> loadComment(PageArticleRequest request) {
        // The service replies with a BasePageResponse, and transformWithPageData gives the caller
        // its PageBean whose type argument is the comment list.
        return transformWithPageData(mService.requestComment(request));
    }

    /**
     * 加载热门评论列表，second评论列表
     *
     * @param request {@link ArticleIdRequest}
     * @return {@link BaseResponse}
     */
    public Observable<BaseResponse<List<AnswerCommentResponse>>> loadHotComment(ArticleIdRequest request) {
        // Unlike loadComment this is not paged: the full list comes back inside a BaseResponse,
        // which the caller receives unwrapped by nothing.
        return transformWithResponse(mService.requestHotComment(request));
    }

}
