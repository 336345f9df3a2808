/*
 * Produces an OkHttpClient by calling HttpModule.provideClient with an SSLSocketFactory taken from
 * the injected provider. get delegates to provideInstance, which pulls the socket factory and then
 * calls proxyProvideClient. The static methods let a client be built without a factory instance.
 */
package com.jd.healthy.lib.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  public HttpModule_ProvideClientFactory(
      HttpModule module, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    this.module = module;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, sslSocketFactoryProvider);
  }

  public static OkHttpClient provideInstance(
      HttpModule module, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    // Each call asks the provider again; in DaggerBaseComponent that provider caches its value, so
    // the same socket factory is reused.
    return proxyProvideClient(module, sslSocketFactoryProvider.get());
  }

  public static HttpModule_ProvideClientFactory create(
      HttpModule module, Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    return new HttpModule_ProvideClientFactory(module, sslSocketFactoryProvider);
  }

  public static OkHttpClient proxyProvideClient(HttpModule instance, SSLSocketFactory sslSocketFactory) {
    // A null from provideClient throws NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(
        instance.provideClient(sslSocketFactory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
