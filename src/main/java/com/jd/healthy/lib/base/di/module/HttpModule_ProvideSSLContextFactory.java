/*
 * Supplies the SSLContext from HttpModule.provideSSLContext through get, provideInstance and
 * proxyProvideSSLContext. It has no other inputs, and each get calls the module again unless it is
 * wrapped in a caching provider, as DaggerBaseComponent does.
 */
package com.jd.healthy.lib.base.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.ssl.SSLContext;

@SuppressWarnings("unchecked")
public final class HttpModule_ProvideSSLContextFactory implements Factory<SSLContext> {
  private final HttpModule module;

  public HttpModule_ProvideSSLContextFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public SSLContext get() {
    return provideInstance(module);
  }

  public static SSLContext provideInstance(HttpModule module) {
    return proxyProvideSSLContext(module);
  }

  public static HttpModule_ProvideSSLContextFactory create(HttpModule module) {
    return new HttpModule_ProvideSSLContextFactory(module);
  }

  public static SSLContext proxyProvideSSLContext(HttpModule instance) {
    // A null context from the module raises NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideSSLContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
