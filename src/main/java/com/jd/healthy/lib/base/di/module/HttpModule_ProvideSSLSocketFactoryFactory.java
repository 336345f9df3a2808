/*
 * Builds the SSLSocketFactory by calling HttpModule.provideSSLSocketFactory with an SSLContext and
 * a TrustManager array, both pulled from providers. get goes through provideInstance, which
 * resolves the context first and then the trust managers. It then calls
 * proxyProvideSSLSocketFactory, which passes both to the module and checks the result.
 */
package com.jd.healthy.lib.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

@SuppressWarnings("unchecked")
public final class HttpModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final HttpModule module;

  private final Provider<SSLContext> sslContextProvider;

  private final Provider<TrustManager[]> trustManagersProvider;

  public HttpModule_ProvideSSLSocketFactoryFactory(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustManagersProvider) {
    this.module = module;
    this.sslContextProvider = sslContextProvider;
    this.trustManagersProvider = trustManagersProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideInstance(module, sslContextProvider, trustManagersProvider);
  }

  public static SSLSocketFactory provideInstance(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustManagersProvider) {
    // The providers are read on every call; any caching comes from how they were wrapped, as with
    // DoubleCheck in DaggerBaseComponent.
    return proxyProvideSSLSocketFactory(module, sslContextProvider.get(), trustManagersProvider.get());
  }

  public static HttpModule_ProvideSSLSocketFactoryFactory create(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustManagersProvider) {
    return new HttpModule_ProvideSSLSocketFactoryFactory(module, sslContextProvider, trustManagersProvider);
  }

  public static SSLSocketFactory proxyProvideSSLSocketFactory(
      HttpModule instance, SSLContext sslContext, TrustManager[] trustManagers) {
    // A null socket factory from the module fails here with NullPointerException, rather than
    // later inside provideClient.
    return Preconditions.checkNotNull(
        instance.provideSSLSocketFactory(sslContext, trustManagers),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
