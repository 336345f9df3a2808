/*
 * Supplies ArticleService by fetching an OkHttpClient from its provider and passing it to
 * ArticleModule.provideArticleService, which builds a Retrofit proxy. Each get builds a new proxy,
 * so the component wraps this factory to make it run once per component.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.http.api.ArticleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ArticleModule_ProvideArticleServiceFactory implements Factory<ArticleService> {
  private final ArticleModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ArticleModule_ProvideArticleServiceFactory(
      ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ArticleService get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static ArticleService provideInstance(
      ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The client is resolved at call time, not at construction, so creating this factory does no
    // network setup.
    return proxyProvideArticleService(module, okHttpClientProvider.get());
  }

  public static ArticleModule_ProvideArticleServiceFactory create(
      ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ArticleModule_ProvideArticleServiceFactory(module, okHttpClientProvider);
  }

  public static ArticleService proxyProvideArticleService(
      ArticleModule instance,
      OkHttpClient okHttpClient) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNull(instance.provideArticleService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
