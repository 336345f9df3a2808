/*
 * Builds the HttpModule object graph and serves getOkHttpClient from it. initialize wires four
 * providers in dependency order: the SSL context and the trust managers feed the socket factory,
 * which in turn feeds the client. Each provider is wrapped in DoubleCheck, so its value is created
 * on the first get and reused for the life of this component. BaseDailyApplication keeps a single
 * instance, so the whole app shares one client.
 */
package com.jd.healthy.lib.base.di.component;

import com.jd.healthy.lib.base.di.module.HttpModule;
import com.jd.healthy.lib.base.di.module.HttpModule_ProvideClientFactory;
import com.jd.healthy.lib.base.di.module.HttpModule_ProvideSSLContextFactory;
import com.jd.healthy.lib.base.di.module.HttpModule_ProvideSSLSocketFactoryFactory;
import com.jd.healthy.lib.base.di.module.HttpModule_ProvideTrustManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class DaggerBaseComponent implements BaseComponent {
  private Provider<SSLContext> provideSSLContextProvider;

  private Provider<TrustManager[]> provideTrustManagerProvider;

  private Provider<SSLSocketFactory> provideSSLSocketFactoryProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private DaggerBaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static BaseComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // These two providers must exist before the socket factory provider below, which takes them as
    // constructor arguments.
    this.provideSSLContextProvider =
        DoubleCheck.provider(HttpModule_ProvideSSLContextFactory.create(builder.httpModule));
    
    this.provideTrustManagerProvider =
        DoubleCheck.provider(HttpModule_ProvideTrustManagerFactory.create(builder.httpModule));
    
    this.provideSSLSocketFactoryProvider =
        DoubleCheck.provider(
            HttpModule_ProvideSSLSocketFactoryFactory.create(
                builder.httpModule, provideSSLContextProvider, provideTrustManagerProvider));
    
    // Nothing is created here; the whole chain runs on the first getOkHttpClient call.
    this.provideClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideClientFactory.create(builder.httpModule, provideSSLSocketFactoryProvider));
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return provideClientProvider.get();
  }

  public static final class Builder {
    private HttpModule httpModule;

    private Builder() {}

    public BaseComponent build() {
      // Without an explicit module a default HttpModule is made, so builder().build() and create()
      // give the same result.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerBaseComponent(this);
    }

    public Builder httpModule(HttpModule httpModule) {
      // Passing null throws NullPointerException at once, rather than later when a provider runs.
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }
  }
}
