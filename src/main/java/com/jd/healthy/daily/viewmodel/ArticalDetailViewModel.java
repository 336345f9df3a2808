/*
 * Extends BaseDetailViewModel with the calls behind an article detail screen: answerComment,
 * commentArticle, praiseArticle, collectionArticle, cancelCollectionArticle and addPlayCount. Each
 * method hands its request object to the injected DailyRepository and returns that Observable as
 * is. Scheduling, subscription and error handling are left to the caller or the repository.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.commonmoudle.http.bean.request.AnswerCommentRequest;
import com.jd.healthy.commonmoudle.http.bean.request.ArticleIdRequest;
import com.jd.healthy.commonmoudle.http.bean.request.CommentArticleRequest;
import com.jd.healthy.commonmoudle.http.bean.response.AnswerCommentResponse;
import com.jd.healthy.commonmoudle.http.bean.response.CommentArticalResponse;
import com.jd.healthy.commonmoudle.viewmodel.BaseDetailViewModel;
import com.jd.healthy.daily.di.component.DaggerDailyComponent;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.lib.base.BaseDailyApplication;
import com.jd.healthy.lib.base.http.base.BaseNoDataResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class ArticalDetailViewModel extends BaseDetailViewModel {

    @Inject
    DailyRepository repository;

    public ArticalDetailViewModel() {
        // Each instance builds its own component and is injected before any request method can be
        // called.
        DaggerDailyComponent.builder().baseComponent(BaseDailyApplication.getComponent()).build().inject(this);
    }

    public Observable<AnswerCommentResponse> answerComment(AnswerCommentRequest answerCommentRequest) {
        return repository.answerComment(answerCommentRequest);
    }

    public Observable<CommentArticalResponse> commentArticle(CommentArticleRequest commentArticleRequest) {
        return repository.commentArticle(commentArticleRequest);
    }

    public Observable<BaseNoDataResponse> praiseArticle(ArticleIdRequest articleIdRequest) {
        return repository.praiseArticle(articleIdRequest);
    }

    /**
     * collectionArticle and cancelCollectionArticle take the same request type, so only the method
     * chosen decides whether the article is added to or removed from the collection.
     */
    public Observable<BaseNoDataResponse> collectionArticle(ArticleIdRequest articleIdRequest) {
        return repository.collectionArticle(articleIdRequest);
    }

    public Observable<BaseNoDataResponse> cancelCollectionArticle(ArticleIdRequest articleIdRequest) {
        return repository.cancelCollectionArticle(articleIdRequest);
    }

    /**
     * Like praise and collection, this returns only a no-data response, so the caller learns
     * success or failure but receives no updated count.
     */
    public Observable<BaseNoDataResponse> addPlayCount(ArticleIdRequest articleIdRequest) {
        return repository.addPlayCount(articleIdRequest);
    }

}
