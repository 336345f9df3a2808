/*
 * Supplies CommentService by resolving an OkHttpClient from its provider and passing it to
 * ArticleModule.provideCommentService, which builds a fresh Retrofit proxy on each call. The
 * static methods let callers build the service without a factory instance. The component caches
 * this factory's result, so only one proxy exists per component.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.http.api.CommentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ArticleModule_ProvideCommentServiceFactory implements Factory<CommentService> {
  private final ArticleModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ArticleModule_ProvideCommentServiceFactory(
      ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CommentService get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static CommentService provideInstance(ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideCommentService(module, okHttpClientProvider.get());
  }

  public static ArticleModule_ProvideCommentServiceFactory create(ArticleModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ArticleModule_ProvideCommentServiceFactory(module, okHttpClientProvider);
  }

  public static CommentService proxyProvideCommentService(ArticleModule instance,
      OkHttpClient okHttpClient) {
    // If the module method returns null, checkNotNull fails with NullPointerException instead of
    // handing null to injected fields.
    return Preconditions.checkNotNull(instance.provideCommentService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
