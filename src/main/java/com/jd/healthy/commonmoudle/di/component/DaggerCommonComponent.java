/*
 * Implements CommonComponent by putting one shared CommonRepository into each view model or error
 * handler passed to inject. The Builder collects a required BaseComponent and an optional
 * CommonModule, then initialize chains three providers. The OkHttpClient comes from the
 * BaseComponent, the CommonService is built from that client through the module, and the
 * repository is built from that service. The service and repository providers are wrapped in
 * DoubleCheck, so one component instance creates each of them at most once, on first use, and
 * reuses it for every later injection.
 */
package com.jd.healthy.commonmoudle.di.component;

import com.jd.healthy.commonmoudle.di.module.CommonModule;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonRepositoryFactory;
import com.jd.healthy.commonmoudle.di.module.CommonModule_ProvideCommonServiceFactory;
import com.jd.healthy.commonmoudle.http.CommonRepository;
import com.jd.healthy.commonmoudle.http.api.CommonService;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler;
import com.jd.healthy.commonmoudle.http.handler.DefaultErrorHandler_MembersInjector;
import com.jd.healthy.commonmoudle.viewmodel.AccountLoginViewModel;
import com.jd.healthy.commonmoudle.viewmodel.AccountLoginViewModel_MembersInjector;
import com.jd.healthy.commonmoudle.viewmodel.CommonViewModel;
import com.jd.healthy.commonmoudle.viewmodel.CommonViewModel_MembersInjector;
import com.jd.healthy.commonmoudle.viewmodel.ForgetPwdViewModel;
import com.jd.healthy.commonmoudle.viewmodel.ForgetPwdViewModel_MembersInjector;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel;
import com.jd.healthy.commonmoudle.viewmodel.LoginViewModel_MembersInjector;
import com.jd.healthy.commonmoudle.viewmodel.SetNewPwdViewModel;
import com.jd.healthy.commonmoudle.viewmodel.SetNewPwdViewModel_MembersInjector;
import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerCommonComponent implements CommonComponent {
  /**
   * Adapts the BaseComponent to a Provider and reads the client on every get call without caching
   * it, so caching happens only in the DoubleCheck wrapper around the service.
   */
  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private Provider<CommonService> provideCommonServiceProvider;

  private Provider<CommonRepository> provideCommonRepositoryProvider;

  private DaggerCommonComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. The order of assignments matters because each factory
   * captures the provider field assigned just before it; swapping two of these steps would hand a
   * factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.getOkHttpClientProvider =
        new BaseComponentOkHttpClientProvider(builder.baseComponent);
    // Nothing is built here. DoubleCheck defers the Retrofit service until its first get and then
    // returns that same instance every time after.
    this.provideCommonServiceProvider =
        DoubleCheck.provider(
            CommonModule_ProvideCommonServiceFactory.create(
                builder.commonModule, getOkHttpClientProvider));
    // The repository provider captures the already-wrapped service provider, so every repository
    // request shares the single service built above.
    this.provideCommonRepositoryProvider =
        DoubleCheck.provider(
            CommonModule_ProvideCommonRepositoryFactory.create(
                builder.commonModule, provideCommonServiceProvider));
  }

  @Override
  public void inject(LoginViewModel viewModel) {
    injectLoginViewModel(viewModel);
  }

  @Override
  public void inject(AccountLoginViewModel viewModel) {
    injectAccountLoginViewModel(viewModel);
  }

  @Override
  public void inject(ForgetPwdViewModel viewModel) {
    injectForgetPwdViewModel(viewModel);
  }

  @Override
  public void inject(SetNewPwdViewModel viewModel) {
    injectSetNewPwdViewModel(viewModel);
  }

  @Override
  public void inject(DefaultErrorHandler handler) {
    injectDefaultErrorHandler(handler);
  }

  @Override
  public void inject(CommonViewModel viewModel) {
    injectCommonViewModel(viewModel);
  }

  /**
   * Every inject path reads the same DoubleCheck repository provider, so all six kinds of target
   * injected by one component receive the identical repository instance. The inject methods ignore
   * the returned instance.
   */
  private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
    LoginViewModel_MembersInjector.injectRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  private AccountLoginViewModel injectAccountLoginViewModel(AccountLoginViewModel instance) {
    AccountLoginViewModel_MembersInjector.injectRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  private ForgetPwdViewModel injectForgetPwdViewModel(ForgetPwdViewModel instance) {
    ForgetPwdViewModel_MembersInjector.injectRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  private SetNewPwdViewModel injectSetNewPwdViewModel(SetNewPwdViewModel instance) {
    SetNewPwdViewModel_MembersInjector.injectRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  private DefaultErrorHandler injectDefaultErrorHandler(DefaultErrorHandler instance) {
    DefaultErrorHandler_MembersInjector.injectRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  private CommonViewModel injectCommonViewModel(CommonViewModel instance) {
    CommonViewModel_MembersInjector.injectCommonRepository(
        instance, provideCommonRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private CommonModule commonModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * 建立构造
     * @return CommonComponent
     */
    public CommonComponent build() {
      // A default module is created only when the caller set none, because the module needs no
      // constructor arguments.
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      // The BaseComponent has no default. Build therefore throws IllegalStateException here
      // instead of failing later, when the client is first needed.
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonComponent(this);
    }

    /**
     * common module
     *
     * @param commonModule commonModule
     * @return Builder
     */
    public Builder commonModule(CommonModule commonModule) {
      // Null is rejected with NullPointerException, so a null argument cannot be used to fall back
      // to the default module made in build.
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * base component
     *
     * @param baseComponent baseComponent
     * @return Builder
     */
    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Lets the service factory take the base component's client like any other Provider dependency.
   */
  private static class BaseComponentOkHttpClientProvider
      implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // If the BaseComponent returns a null client, the NullPointerException surfaces only here,
      // when the service is first built, not when the component is built.
      return Preconditions.checkNotNull(
          baseComponent.getOkHttpClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
