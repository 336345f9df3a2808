/*
 * Declares the injection graph for the news detail screen. It takes its OkHttpClient from
 * BaseComponent and its service and repository bindings from ArticleModule. Its six inject
 * overloads fill the injectable fields of view models, adapters, list items and a view. Because of
 * activity scope, all of them share one set of repositories per component.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.adapter.NewsCommentItem;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailSocialItem;
import cn.britenor.kernel.newsdetail.comment.CommentAdapter;
import cn.britenor.kernel.newsdetail.comment.CommentChildAdapter;
import cn.britenor.kernel.newsdetail.view.AllSayView;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;

import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.lib.base.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = BaseComponent.class,modules = ArticleModule.class)
public interface ArticleComponent {

    void inject(ArticleViewModel viewModel);
    void inject(CommentAdapter viewModel);
    void inject(CommentChildAdapter viewModel);
    void inject(NormalDetailSocialItem viewModel);
    void inject(NewsCommentItem viewModel);
    void inject(AllSayView viewModel);
}
