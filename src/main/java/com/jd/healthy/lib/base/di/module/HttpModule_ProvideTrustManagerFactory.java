/*
 * Supplies the TrustManager array from HttpModule.provideTrustManager through get, provideInstance
 * and proxyProvideTrustManager.
 */
package com.jd.healthy.lib.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.TrustManager;

@SuppressWarnings("unchecked")
public final class HttpModule_ProvideTrustManagerFactory implements Factory<TrustManager[]> {
  private final HttpModule module;

  public HttpModule_ProvideTrustManagerFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public TrustManager[] get() {
    return provideInstance(module);
  }

  public static TrustManager[] provideInstance(HttpModule module) {
    return proxyProvideTrustManager(module);
  }

  public static HttpModule_ProvideTrustManagerFactory create(HttpModule module) {
    return new HttpModule_ProvideTrustManagerFactory(module);
  }

  public static TrustManager[] proxyProvideTrustManager(HttpModule instance) {
    // Only a null array is rejected; an empty array passes this check unchanged and reaches the
    // socket factory provider.
    return Preconditions.checkNotNull(
        instance.provideTrustManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
