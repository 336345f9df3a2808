/*
 * Turns CommonModule.provideCommonRepository into a Factory. The create method captures the module
 * and a service provider. Each get call pulls a service from that provider, passes it to the
 * module, and checks the result for null. The factory itself caches nothing, so every get builds a
 * new repository; the component's DoubleCheck wrapper is what makes it a single instance.
 */
package com.jd.healthy.commonmoudle.di.module;

import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * CommonModule
 */
public final class CommonModule_ProvideCommonRepositoryFactory implements Factory<CommonRepository> {
  private final CommonModule module;

  private final Provider<CommonService> commonServiceProvider;

  public CommonModule_ProvideCommonRepositoryFactory(CommonModule module, Provider<CommonService> commonServiceProvider) {
    this.module = module;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public CommonRepository get() {
    return provideInstance(module, commonServiceProvider);
  }

  /**
   * provideInstance
   * @param module CommonModule
   * @param commonServiceProvider common service
   * @return repository
   */
  public static CommonRepository provideInstance(CommonModule module, Provider<CommonService> commonServiceProvider) {
    // Calling get on the service provider here means the first repository request is also what
    // triggers the deferred build of the Retrofit service.
    return proxyProvideCommonRepository(module, commonServiceProvider.get());
  }

  /**
   * create
   * @param module CommonModule
   * @param commonServiceProvider common service
   * @return factory
   */
  public static CommonModule_ProvideCommonRepositoryFactory create(CommonModule module, Provider<CommonService> commonServiceProvider) {
    return new CommonModule_ProvideCommonRepositoryFactory(module, commonServiceProvider);
  }

  /**
   * proxy create
   * @param instance CommonModule
   * @param mService common service
   * @return repository
   */
  public static CommonRepository proxyProvideCommonRepository(CommonModule instance, CommonService mService) {
    // A null return from the module method becomes a NullPointerException with this message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        instance.provideCommonRepository(mService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
