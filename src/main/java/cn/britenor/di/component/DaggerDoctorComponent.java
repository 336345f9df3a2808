/*
 * Builds the object graph that fills a DoctorHaoViewModel's repository. The Builder collects an
 * optional DoctorHaoModule and a required BaseComponent. initialize then chains three providers:
 * the BaseComponent's OkHttpClient feeds the module's service method, and that service feeds the
 * repository method. Service and repository are each wrapped in DoubleCheck, so one component
 * instance creates each at most once and hands the same repository to every later inject call.
 */
package cn.britenor.di.component;

import cn.britenor.api.DoctorService;
import cn.britenor.di.module.DoctorHaoModule;
import cn.britenor.di.module.DoctorHaoModule_ProvideRepositoryFactory;
import cn.britenor.di.module.DoctorHaoModule_ProvideServiceFactory;
import cn.britenor.http.DoctorHaoRepository;
import cn.britenor.viewmodel.DoctorHaoViewModel;
import cn.britenor.viewmodel.DoctorHaoViewModel_MembersInjector;

import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerDoctorComponent implements DoctorComponent {
  private Provider<DoctorService> provideServiceProvider;

  private Provider<DoctorHaoRepository> provideRepositoryProvider;

  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private DaggerDoctorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the one assigned just before it, so swapping these
   * steps would hand a null provider to a factory. Nothing is created yet; the client, service and
   * repository appear only on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.getOkHttpClientProvider =
        new BaseComponentOkHttpClientProvider(builder.baseComponent);
    this.provideServiceProvider =
        DoubleCheck.provider(
            DoctorHaoModule_ProvideServiceFactory.create(
                builder.doctorHaoModule, getOkHttpClientProvider));
    this.provideRepositoryProvider =
        DoubleCheck.provider(
            DoctorHaoModule_ProvideRepositoryFactory.create(
                builder.doctorHaoModule, provideServiceProvider));
  }

  @Override
  public void inject(DoctorHaoViewModel doctorHaoViewModel) {
    injectDoctorHaoViewModel(doctorHaoViewModel);
  }

  /**
   * The get here starts the creation chain on the first call (client, then Retrofit service, then
   * repository); later calls return the cached repository.
   */
  private DoctorHaoViewModel injectDoctorHaoViewModel(
      DoctorHaoViewModel instance) {
    DoctorHaoViewModel_MembersInjector.injectRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private DoctorHaoModule doctorHaoModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * The module may be left unset because it has a no-argument constructor. The BaseComponent is
     * required because nothing else supplies the OkHttpClient, so build throws
     * IllegalStateException before a null can reach the client provider.
     */
    public DoctorComponent build() {
      if (doctorHaoModule == null) {
        this.doctorHaoModule = new DoctorHaoModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDoctorComponent(this);
    }

    public Builder doctorHaoModule(DoctorHaoModule doctorHaoModule) {
      // Passing null throws NullPointerException immediately rather than falling back to the
      // default module in build.
      this.doctorHaoModule = Preconditions.checkNotNull(doctorHaoModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Adapts the BaseComponent's getOkHttpClient to a Provider without caching. Its only consumer is
   * the service factory, and DoubleCheck means that factory runs once per component.
   */
  private static class BaseComponentOkHttpClientProvider
      implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // A null client from the BaseComponent fails here with NullPointerException instead of
      // reaching Retrofit.
      return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
