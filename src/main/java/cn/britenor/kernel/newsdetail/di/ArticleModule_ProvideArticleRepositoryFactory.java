/*
 * Supplies ArticleRepository by taking an ArticleService from its provider and passing it to
 * ArticleModule.provideArticleRepository. The instance method get() and the static provideInstance
 * follow the same path. proxyProvideArticleRepository turns a null result into a
 * NullPointerException.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.newsdetail.http.api.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArticleModule_ProvideArticleRepositoryFactory implements Factory<ArticleRepository> {
  private final ArticleModule module;

  private final Provider<ArticleService> articleDetailServiceProvider;

  public ArticleModule_ProvideArticleRepositoryFactory(
      ArticleModule module,
      Provider<ArticleService> articleDetailServiceProvider) {
    this.module = module;
    this.articleDetailServiceProvider = articleDetailServiceProvider;
  }

  @Override
  public ArticleRepository get() {
    // Asks the service provider again on every call. Any caching comes from the wrapper the
    // component puts around this factory.
    return provideInstance(module, articleDetailServiceProvider);
  }

  public static ArticleRepository provideInstance(
      ArticleModule module,
      Provider<ArticleService> articleDetailServiceProvider) {
    return proxyProvideArticleRepository(module, articleDetailServiceProvider.get());
  }

  public static ArticleModule_ProvideArticleRepositoryFactory create(
      ArticleModule module,
      Provider<ArticleService> articleDetailServiceProvider) {
    return new ArticleModule_ProvideArticleRepositoryFactory(module, articleDetailServiceProvider);
  }

  public static ArticleRepository proxyProvideArticleRepository(
      ArticleModule instance,
      ArticleService articleDetailService) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.provideArticleRepository(articleDetailService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
