/*
 * Supplies CommentRepository by getting a CommentService from its provider and passing it to
 * ArticleModule.provideCommentRepository, mirroring the article repository factory. The
 * constructor and create only store references. No dependency is touched until get or
 * provideInstance runs.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.kernel.newsdetail.http.api.CommentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticleModule_ProvideCommentRepositoryFactory implements Factory<CommentRepository> {
  private final ArticleModule module;

  private final Provider<CommentService> commentServiceProvider;

  public ArticleModule_ProvideCommentRepositoryFactory(
      ArticleModule module,
      Provider<CommentService> commentServiceProvider) {
    this.module = module;
    this.commentServiceProvider = commentServiceProvider;
  }

  @Override
  public CommentRepository get() {
    return provideInstance(module, commentServiceProvider);
  }

  public static CommentRepository provideInstance(
      ArticleModule module,
      Provider<CommentService> commentServiceProvider) {
    // Each call asks the service provider again. In the component that provider is cached, so the
    // service is resolved only once.
    return proxyProvideCommentRepository(module, commentServiceProvider.get());
  }

  public static ArticleModule_ProvideCommentRepositoryFactory create(
      ArticleModule module,
      Provider<CommentService> commentServiceProvider) {
    return new ArticleModule_ProvideCommentRepositoryFactory(module, commentServiceProvider);
  }

  public static CommentRepository proxyProvideCommentRepository(
      ArticleModule instance,
      CommentService articleDetailService) {
    // Throws NullPointerException with the message below when the module method returns null.
    return Preconditions.checkNotNull(instance.provideCommentRepository(articleDetailService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
