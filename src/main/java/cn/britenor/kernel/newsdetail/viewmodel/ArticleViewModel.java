/*
 * Serves the article-detail screen by handing each network call to one of two injected
 * repositories and returning their Observables unchanged, without scheduling or error handling.
 * Article, host, topic and follow calls go to repository, and comment calls go to
 * commentRepository. The covertCommentVos methods turn comment responses into CommentBean or
 * TypeCommentBean. While copying replies, they can give each reply a display type so that long
 * reply lists show only a few replies plus a collapse row.
 */
package cn.britenor.kernel.newsdetail.viewmodel;

import cn.britenor.kernel.common.comment.CommentBean;
import cn.britenor.kernel.common.comment.TypeCommentBean;
import cn.britenor.kernel.newsdetail.bean.AllSayBean;
import cn.britenor.kernel.newsdetail.di.DaggerArticleComponent;
import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.kernel.newsdetail.messageboard.MessageApprise;
import cn.britenor.kernel.newsdetail.messageboard.MessageBean;
import cn.britenor.kernel.provider.model.ArticleBean;
import cn.britenor.kernel.provider.model.MasterBean;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdAllSayRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentMessageRequest;
import com.jd.healthy.commonmoudle.http.bean.request.HaoIdsRequest;
import com.jd.healthy.commonmoudle.http.bean.request.PageArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.http.bean.response.ParentCommentVos;
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;
import com.jd.healthy.lib.base.http.base.BasePageResponse;
import com.jd.healthy.lib.base.http.base.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description:文章详情 ViewModel
 * <p>
 */
public class ArticleViewModel extends BaseDetailViewModel {

    /**
     * Package-visible, not private, so ArticleViewModel_MembersInjector can assign it directly.
     */
    @Inject
    ArticleRepository repository;

    /**
     * Assigned the same way as repository. It backs every call under the comment section.
     */
    @Inject
    CommentRepository commentRepository;


    public ArticleViewModel() {
        // Injection runs inside the constructor, so both repository fields are set before any
        // method can be called. This requires BaseDailyApplication.getComponent() to be available
        // when the view model is created.
        DaggerArticleComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    /**
     * 文章详情
     *
     * @param articleIdRequest
     * @return
     */
    public Observable<BaseResponse<ArticleBean>> getArticleDetail(ArticleIdRequest articleIdRequest) {
        // Like the other request methods, this passes the request through and returns the
        // repository's Observable as is. Callers subscribe and choose the threads.
        return repository.getDetail(articleIdRequest);
    }

    /**
     *         主播详情
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseResponse<MasterBean>> getMasterArticleDetail(ArticleIdRequest articleIdRequest) {
        return repository.getMasterArticleDetail(articleIdRequest);
    }

    /**
     * 专题详情
     *
     * @param messageId 专题ID
     * @return
     */
    public Observable<BaseResponse<MessageBean>> getMessageDetail(long messageId) {
        // Takes a raw topic id instead of a request object.
        return repository.getMessageDetail(messageId);
    }

    /**
     * 获取专题点赞详情
     *
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseResponse<MessageApprise>> getMessageApprise(ArticleIdRequest articleIdRequest) {
        return repository.getMessageApprise(articleIdRequest);
    }

    /**
     * 点赞本文章
     *
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest articleIdRequest) {
        return repository.praiseArticle(articleIdRequest);
    }

    /**
     * 收藏文章
     *
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseNoDataResponse> collectionArticle(ArticleIdRequest articleIdRequest) {
        return repository.collectionArticle(articleIdRequest);
    }

    /**
     * 取消收藏文章
     *
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseNoDataResponse> cancelCollectionArticle(ArticleIdRequest articleIdRequest) {
        return repository.cancelCollectionArticle(articleIdRequest);
    }

    /**
     * 音频/视频 播放量统计
     *
     * @param articleIdRequest 文章ID
     * @return
     */
    public Observable<BaseNoDataResponse> addPlayCount(ArticleIdRequest articleIdRequest) {
        return repository.addPlayCount(articleIdRequest);
    }

    /**
     * 根据ID获取相关推荐
     *
     * @param articleIdRequest 文章ID，专题ID
     * @return
     */
    public Observable<List<ArticleBean>> requestRecommends(ArticleIdRequest articleIdRequest) {
        // Returns the list directly rather than wrapped in BaseResponse, unlike the detail calls.
        return repository.requestRecommends(articleIdRequest);
    }

    /**
     * 全部吐槽
     *
     * @param articleIdAllSayRequest 文章ID
     * @return
     */
    public Observable<List<AllSayBean>> requestAllSay(ArticleIdAllSayRequest articleIdAllSayRequest) {
        return repository.requestAllSay(articleIdAllSayRequest);
    }

    /************************** 评论接口 **************************/
    /**
     * 评论回复接口
     * @param answerCommentRequest 评论回复
     * @return
     */
    public Observable<AnswerCommentResponse> answerComment(AnswerCommentRequest answerCommentRequest) {
        return commentRepository.answerComment(answerCommentRequest);
    }

    /**
     * 文章/米说/视界/购物评论接口
     *
     * @param commentArticleRequest 评论
     * @return Observable<AnswerCommentResponse>
     */
    public Observable<AnswerCommentResponse> commentArticle(CommentArticleRequest commentArticleRequest) {
        return commentRepository.commentArticle(commentArticleRequest);
    }

    /**
     * 专题评论接口
     *
     * @param commentMessageRequest 评论回复
     * @return Observable<AnswerCommentResponse>
     */
    public Observable<AnswerCommentResponse> commentMessage(CommentMessageRequest commentMessageRequest) {
        return commentRepository.commentMessage(commentMessageRequest);
    }

    /**
     * 点赞评论接口
     *
     * @param commentIdRequest 评论ID
     * @return Observable<BaseNoDataResponse>
     */
    public Observable<BaseNoDataResponse> appriseComment(CommentIdRequest commentIdRequest) {
        return commentRepository.appriseComment(commentIdRequest);
    }

    /**
     * 删除评论接口
     *
     * @param commentIdRequest 评论ID
     * @return Observable<BaseNoDataResponse>
     */
    public Observable<BaseNoDataResponse> delComment(CommentIdRequest commentIdRequest) {
        return commentRepository.delComment(commentIdRequest);
    }

    /**
     * 加载评论信息
     * @param pageRequest 分页请求
     * @return BasePageResponse.PageBean<List<AnswerCommentResponse>>   评论信息保存对象
     */
    public Observable<BasePageResponse.PageBean<List<AnswerCommentResponse>>> loadComment(PageArticleRequest pageRequest) {
        // The page wrapper from commentRepository reaches the caller unchanged. Paging values come
        // only from pageRequest.
        return commentRepository.loadComment(pageRequest);
    }

    /**
     * 加载热门评论信息信息
     *
     * @param articleIdRequest 文章Id
     * @return BaseResponse<List<AnswerCommentResponse>>   评论信息保存对象
     */
    public Observable<BaseResponse<List<AnswerCommentResponse>>> loadHotComment(ArticleIdRequest articleIdRequest) {
        return commentRepository.loadHotComment(articleIdRequest);
    }

    /**************************** 评论接口转换 *****************************/
    /**
     * 将AnswerCommentResponse转化为 TypeCommentBean
     *
     * @param answerCommentResponses 评论响应对象
     * @return 文章/米说/视界--评论实体对象
     */
    public TypeCommentBean covertCommentVos(AnswerCommentResponse answerCommentResponses) {
        // The top-level bean gets type 68, and its replies are then always typed, because needType
        // is true.
        TypeCommentBean typeCommentBean = new TypeCommentBean();
        typeCommentBean.setType(68);
        covertCommentVos(typeCommentBean, answerCommentResponses, true);
        return typeCommentBean;
    }

    /**
     * Fills commentBean in place. insertDt is parsed with Long.parseLong, so a null or non-numeric
     * time throws NumberFormatException and the bean is left partly filled. When parentCommentVos
     * is null or empty, neither reply list is set on the bean.
     */
    public void covertCommentVos(CommentBean commentBean, AnswerCommentResponse answerCommentResponses, boolean needType) {
        commentBean.setAvatar(answerCommentResponses.getAvatar());//头像
        commentBean.setComment(answerCommentResponses.getComment());//评论内容
        commentBean.setCommentId(answerCommentResponses.getCommentId());//评论主键id
        commentBean.setInsertDt(Long.parseLong(answerCommentResponses.getInsertDt()));//评论时间
        commentBean.setIsCommPraise(answerCommentResponses.isCommPraise());//是否赞过
        commentBean.setNickName(answerCommentResponses.getNickName());//昵称
        // 评论回复 实体类转换
        if (answerCommentResponses.getParentCommentVos() != null && !answerCommentResponses.getParentCommentVos().isEmpty()) {
            List<TypeCommentBean> replyList = new ArrayList<>();
            List<TypeCommentBean> allReplyList = new ArrayList<>();
            int size = answerCommentResponses.getParentCommentVos().size();
            for (int i = 0; i < size; i++) {
                // Each reply is converted twice, so allReplyList keeps untyped copies. Setting a
                // type on the displayed copy does not touch the full list.
                TypeCommentBean typeCommentBean = covertParentCommentVos(answerCommentResponses.getParentCommentVos().get(i));
                allReplyList.add(covertParentCommentVos(answerCommentResponses.getParentCommentVos().get(i)));
                if (needType) {
                    // Worked example with size 6: indexes 0 and 1 get 1, indexes 2 and 3 get 3,
                    // index 4 gets 2 and index 5 gets 1. With size 5, index 2 gets 3 and index 3
                    // gets 2. The last-index checks run before the index 0 and 1 check.
                    if (size < 5) {//如果一共只有4个评论回复，每个布局的样式都是回复布局
                        typeCommentBean.setType(1);
                    } else if (i == size - 1) {//只显示4个回复，的第四个回复是回复布局
                        typeCommentBean.setType(1);
                    } else if (i == size - 2) {//只显示4个回复，的第三个回复是collapse布局
                        typeCommentBean.setType(2);
                    } else if (i == 0 || i == 1) {//只显示4个回复，的第一个第二个回复是回复布局
                        typeCommentBean.setType(1);
                    } else {//其他的隐藏布局
                        typeCommentBean.setType(3);
                    }
                }
                replyList.add(typeCommentBean);
            }
            commentBean.setParentCommentVos(replyList);//       回复评论列表
            commentBean.setAllAnswerComments(allReplyList);//   全部回复列表
        }
        // These run whether or not there were replies.
        commentBean.setPraiseCount(answerCommentResponses.getPraiseCount());//点赞人数
        commentBean.setAppUserId(answerCommentResponses.getAppUserId());//评论人主键ID
    }

    /**
     * 将AnswerCommentResponse转化为 CommentBean
     *
     * @param answerCommentResponses 评论响应对象
     * @return 评论实体类
     */
    public CommentBean covertCommentVos(AnswerCommentResponse answerCommentResponses, boolean needType) {
        // With needType false, the replies keep whatever type TypeCommentBean starts with.
        CommentBean commentBean = new CommentBean();
        covertCommentVos(commentBean, answerCommentResponses, needType);
        return commentBean;
    }

    /**
     * 将ParentCommentVos转化为 TypeCommentBean
     *
     * @param parentCommentVos
     * @return
     */
    private TypeCommentBean covertParentCommentVos(ParentCommentVos parentCommentVos) {
        // Copies the reply fields, including address, which the top-level conversion does not
        // copy. The insertDt parsing follows the same rule as for top-level comments.
        TypeCommentBean typeCommentBean = new TypeCommentBean();
        typeCommentBean.setAddress(parentCommentVos.getAddress());
        typeCommentBean.setAvatar(parentCommentVos.getAvatar());
        typeCommentBean.setComment(parentCommentVos.getComment());
        typeCommentBean.setCommentId(parentCommentVos.getCommentId());
        typeCommentBean.setInsertDt(Long.parseLong(parentCommentVos.getInsertDt()));
        typeCommentBean.setIsCommPraise(parentCommentVos.isCommPraise());
        typeCommentBean.setNickName(parentCommentVos.getNickName());
        typeCommentBean.setPraiseCount(parentCommentVos.getPraiseCount());
        typeCommentBean.setAppUserId(parentCommentVos.getAppUserId());
        return typeCommentBean;

    }

    /***********************************  主播 **************************** start **/

    /**
     * 关注接口 主播使用
     * @param haoIdsRequest 主播Id
     * @return
     */
    public Observable<BaseNoDataResponse> haoFollowAdd(HaoIdsRequest haoIdsRequest) {
        return repository.haoFollowAdd(haoIdsRequest);
    }

    /**
     * 取消关注接口 主播使用
     * @param haoIDs 主播Id
     * @return
     */
    public Observable<BaseNoDataResponse> haoFollowCancel(String haoIDs) {
        // Takes the ids as a String, while haoFollowAdd takes a HaoIdsRequest.
        return repository.haoFollowCancel(haoIDs);
    }


    /****************************************** 主播 **************************** end **/


    /**
     *  专题评分
     * @param messageId messageId
     * @param appriseFlag 评价标识
     * @return
     */
    public Observable<BaseNoDataResponse> messageEvaluation(long messageId,int appriseFlag) {
        // messageId and appriseFlag go to the repository unchanged.
        return repository.messageEvaluation(messageId,appriseFlag);
    }
}
