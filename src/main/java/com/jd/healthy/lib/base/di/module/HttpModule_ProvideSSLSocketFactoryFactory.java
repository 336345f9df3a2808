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

  private final Provider<TrustManager[]> trustAllCertsProvider;

  public HttpModule_ProvideSSLSocketFactoryFactory(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustAllCertsProvider) {
    this.module = module;
    this.sslContextProvider = sslContextProvider;
    this.trustAllCertsProvider = trustAllCertsProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideInstance(module, sslContextProvider, trustAllCertsProvider);
  }

  public static SSLSocketFactory provideInstance(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustAllCertsProvider) {
    return proxyProvideSSLSocketFactory(module, sslContextProvider.get(), trustAllCertsProvider.get());
  }

  public static HttpModule_ProvideSSLSocketFactoryFactory create(
      HttpModule module,
      Provider<SSLContext> sslContextProvider,
      Provider<TrustManager[]> trustAllCertsProvider) {
    return new HttpModule_ProvideSSLSocketFactoryFactory(module, sslContextProvider, trustAllCertsProvider);
  }

  public static SSLSocketFactory proxyProvideSSLSocketFactory(
      HttpModule instance, SSLContext sslContext, TrustManager[] trustAllCerts) {
    return Preconditions.checkNotNull(
        instance.provideSSLSocketFactory(sslContext, trustAllCerts),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
