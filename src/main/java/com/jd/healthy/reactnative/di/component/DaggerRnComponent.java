/*
 * Builds the object graph for RnComponent. An OkHttpClient taken from a required BaseComponent
 * feeds a CommonService, which feeds a CommonRepository, and that repository is assigned to each
 * RNCommonManager passed to inject. The service and repository providers are wrapped in
 * DoubleCheck, so within one component instance each is created on first use and then reused.
 * Callers get a Builder, set baseComponent, may set commonModule, and call build before injecting.
 */
package com.jd.healthy.reactnative.di.component;

import com.jd.healthy.commonmoudle.di.module.CommonModule;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonRepositoryFactory;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonServiceFactory;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.api.CommonService;
import com.jd.healthy.lib.base.di.component.BaseComponent;
import com.jd.healthy.reactnative.module.RNCommonManager;
import com.jd.healthy.reactnative.module.RNCommonManager_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerRnComponent implements RnComponent {
  private Provider<CommonService> provideCommonServiceProvider;

  private Provider<CommonRepository> provideCommonRepositoryProvider;

  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private DaggerRnComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters here: each factory receives the provider assigned on the line before. Moving a
    // line up would pass a field that is still null.
    this.getOkHttpClientProvider = new BaseComponentOkHttpClientProvider(builder.baseComponent);
    this.provideCommonServiceProvider = DoubleCheck.provider(CommonModule_ProvideCommonServiceFactory
            .create(builder.commonModule, getOkHttpClientProvider));
    this.provideCommonRepositoryProvider = DoubleCheck.provider(CommonModule_ProvideCommonRepositoryFactory
            .create(builder.commonModule, provideCommonServiceProvider));
  }

  @Override
  public void inject(RNCommonManager manager) {
    injectRNCommonManager(manager);
  }

  private RNCommonManager injectRNCommonManager(RNCommonManager instance) {
    // Every manager injected through the same component gets the same cached repository.
    RNCommonManager_MembersInjector.injectRepository(instance, provideCommonRepositoryProvider
            .get());
    return instance;
  }

  public static final class Builder {
    private CommonModule commonModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * A missing commonModule is replaced by a default one. A missing baseComponent fails with
     * IllegalStateException, because the HTTP client cannot come from anywhere else.
     */
    public RnComponent build() {
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRnComponent(this);
    }

    public Builder commonModule(CommonModule commonModule) {
      // A null argument is rejected here with a NullPointerException, so build never sees a null
      // it could default.
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  private static class BaseComponentOkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // Asks baseComponent again on each call, and a null client throws a NullPointerException
      // with this message. The DoubleCheck around the service means this runs at most once per
      // component in practice.
      return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
