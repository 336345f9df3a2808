/*
 * Turns CommonModule.provideCommonService into a Factory. The create method captures the module
 * and a client provider. Each get call fetches a client and asks the module for a new Retrofit
 * service, and the result is checked for null. The factory does no caching of its own, so the
 * component wraps it in DoubleCheck to build the service only once.
 */
package com.jd.healthy.commonmoudle.di.module;

import com.jd.healthy.commonmoudle.http.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * CommonModule
 */
public final class CommonModule_ProvideCommonServiceFactory implements Factory<CommonService> {
  private final CommonModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommonModule_ProvideCommonServiceFactory(CommonModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CommonService get() {
    return provideInstance(module, okHttpClientProvider);
  }

  /**
   * provideInstance
   * @param module CommonModule
   * @param okHttpClientProvider okhttp
   * @return CommonService
   */
  public static CommonService provideInstance(CommonModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // With the component's client provider, this reads the base component's client, and it does so
    // on every call that reaches this line.
    return proxyProvideCommonService(module, okHttpClientProvider.get());
  }

  /**
   * create
   * @param module CommonModule
   * @param okHttpClientProvider okhttp
   * @return CommonServiceFactory
   */
  public static CommonModule_ProvideCommonServiceFactory create(CommonModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CommonModule_ProvideCommonServiceFactory(module, okHttpClientProvider);
  }

  /**
   * proxy create
   * @param instance CommonModule
   * @param client okhttp
   * @return CommonService
   */
  public static CommonService proxyProvideCommonService(CommonModule instance, OkHttpClient client) {
    // A null service from the module is turned into a NullPointerException here, not returned.
    return Preconditions.checkNotNull(
        instance.provideCommonService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
