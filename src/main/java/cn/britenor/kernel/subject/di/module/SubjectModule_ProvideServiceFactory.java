/*
 * Supplies SubjectService instances by passing the client from an OkHttpClient provider into
 * SubjectModule.provideService. Each get() builds a new Retrofit service, and caching is left to
 * the wrapping provider. Static helpers let callers skip the Factory object while keeping the same
 * non-null check.
 */
package cn.britenor.kernel.subject.di.module;

import cn.britenor.kernel.subject.http.api.SubjectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SubjectModule_ProvideServiceFactory
    implements Factory<SubjectService> {
  private final SubjectModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public SubjectModule_ProvideServiceFactory(
      SubjectModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SubjectService get() {
    // Reads the client from its provider at call time, so the client is not fetched until a
    // service is first needed.
    return provideInstance(module, okHttpClientProvider);
  }

  public static SubjectService provideInstance(
      SubjectModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideService(module, okHttpClientProvider.get());
  }

  public static SubjectModule_ProvideServiceFactory create(
      SubjectModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new SubjectModule_ProvideServiceFactory(
        module,
        okHttpClientProvider
    );
  }

  public static SubjectService proxyProvideService(
      SubjectModule instance,
      OkHttpClient okHttpClient) {
    // A module that returns null causes a NullPointerException here instead of a null service
    // reaching the repository.
    return Preconditions.checkNotNull(
        instance.provideService(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
