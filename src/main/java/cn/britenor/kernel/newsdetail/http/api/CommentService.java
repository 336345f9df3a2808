/*
 * Retrofit interface for comment calls. Each is a POST whose request bean becomes the body and
 * whose reply arrives as an RxJava Observable, which CommentRepository then unwraps.
 * requestComment returns a BasePageResponse for paged lists, requestHotComment a plain
 * BaseResponse list, and the praise and delete calls a BaseNoDataResponse.
 */
package cn.britenor.kernel.newsdetail.http.api;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentMessageRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * commentArticle and commentMessage post to the same insert path with different request beans, and
 * both reply with an AnswerCommentResponse. appriseComment and delComment share the
 * CommentIdRequest body type but use separate paths.
 */
public interface CommentService {

    /**
     * 评论回复
     *
     * @param request {@link AnswerCommentRequest}
     */
    @POST(CommentHttpAddress.ARTICAL_ANSWER_COMMENT)
    Observable<BaseResponse<AnswerCommentResponse>> answerComment(@Body AnswerCommentRequest request);

    /**
     * 评论文章
     */
    @POST(CommentHttpAddress.ARTICAL_COMMENT_ARTICAL)
    Observable<BaseResponse<AnswerCommentResponse>> commentArticle(@Body CommentArticleRequest request);

    /**
     * 留言板提交后返回内容
     *
     * @param request {@link CommentMessageRequest}
     */
    @POST(CommentHttpAddress.ARTICAL_COMMENT_ARTICAL)
    Observable<BaseResponse<AnswerCommentResponse>> commentMessage(@Body CommentMessageRequest request);

    /**
     * 评论点赞
     *
     * @param request {@link CommentIdRequest}
     */
    @POST(CommentHttpAddress.COMMENT_PRAISE)
    Observable<BaseNoDataResponse> appriseComment(@Body CommentIdRequest request);

    /**
     * 删除评论
     *
     * @param request {@link CommentIdRequest}
     */
    @POST(CommentHttpAddress.DELETE_COMMENT)
    Observable<BaseNoDataResponse> delComment(@Body CommentIdRequest request);

    /**
     * 查询评论列表
     */
    @POST(CommentHttpAddress.ARTICLE_COMMENT_LIST)
    Observable<BasePageResponse<List<AnswerCommentResponse>>> requestComment(@Body PageArticleRequest request);

    /**
     * 查询热门评论列表
     */
    @POST(CommentHttpAddress.ARTICLE_HOT_COMMENT_LIST)
    Observable<BaseResponse<List<AnswerCommentResponse>>> requestHotComment(@Body ArticleIdRequest request);
}
