/*
 * Exposes DoctorHaoModule.provideService as a Provider. Each get fetches an OkHttpClient from the
 * stored provider and lets the module build a Retrofit service from it. With no caching here,
 * repeated gets build repeated services unless the caller wraps the factory in DoubleCheck.
 */
package cn.britenor.di.module;

import cn.britenor.api.DoctorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DoctorHaoModule_ProvideServiceFactory implements Factory<DoctorService> {
  private final DoctorHaoModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DoctorHaoModule_ProvideServiceFactory(
      DoctorHaoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DoctorService get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static DoctorService provideInstance(
      DoctorHaoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // The client is requested only when a service is actually asked for, not when the factory is
    // created.
    return proxyProvideService(module, okHttpClientProvider.get());
  }

  public static DoctorHaoModule_ProvideServiceFactory create(
      DoctorHaoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new DoctorHaoModule_ProvideServiceFactory(module, okHttpClientProvider);
  }

  /**
   * A null from provideService throws NullPointerException with the message below.
   */
  public static DoctorService proxyProvideService(
      DoctorHaoModule instance, OkHttpClient okHttpClient) {
    return Preconditions
        .checkNotNull(instance.provideService(okHttpClient),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
