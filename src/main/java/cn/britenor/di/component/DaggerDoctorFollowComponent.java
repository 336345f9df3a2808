/*
 * Builds a separate object graph for the FollowView widget, with the same wiring as
 * DaggerDoctorComponent. The BaseComponent's OkHttpClient feeds the module's service method, and
 * the service feeds the repository method, each step lazily behind DoubleCheck. Each instance of
 * this component keeps its own cached service and repository, so a FollowView and a view model
 * built from different components never share one. The Builder must receive a BaseComponent; the
 * module is created on demand.
 */
package cn.britenor.di.component;

import cn.britenor.api.DoctorService;
import cn.britenor.di.module.DoctorHaoModule;
import cn.britenor.di.module.DoctorHaoModule_ProvideRepositoryFactory;
import cn.britenor.di.module.DoctorHaoModule_ProvideServiceFactory;
import cn.britenor.http.DoctorHaoRepository;
import cn.britenor.widgets.FollowView;
import cn.britenor.widgets.FollowView_MembersInjector;

import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerDoctorFollowComponent implements DoctorFollowComponent {
  private Provider<DoctorService> provideServiceProvider;

  private Provider<DoctorHaoRepository> provideRepositoryProvider;

  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private DaggerDoctorFollowComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider takes the one assigned just before it, so this order must be kept. No network
   * client or service is built until the first inject asks for the repository.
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
  public void inject(FollowView followView) {
    injectFollowView(followView);
  }

  /**
   * The first get runs the whole chain; repeated injections into other FollowViews from this
   * component reuse that one repository.
   */
  private FollowView injectFollowView(FollowView instance) {
    FollowView_MembersInjector.injectDoctorHaoRepository(instance, provideRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private DoctorHaoModule doctorHaoModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * A missing module is replaced with a fresh DoctorHaoModule. A missing BaseComponent throws
     * IllegalStateException, since the client provider has no other source.
     */
    public DoctorFollowComponent build() {
      if (doctorHaoModule == null) {
        this.doctorHaoModule = new DoctorHaoModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDoctorFollowComponent(this);
    }

    public Builder doctorHaoModule(DoctorHaoModule doctorHaoModule) {
      this.doctorHaoModule = Preconditions.checkNotNull(doctorHaoModule);
      return this;
    }

    /**
     * Null is rejected at once with NullPointerException, so the later null check in build only
     * catches a setter that was never called.
     */
    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Asks the BaseComponent for its client on every get and keeps nothing; caching happens one
   * level up in the DoubleCheck around the service.
   */
  private static class BaseComponentOkHttpClientProvider
      implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // Turns a null client into a NullPointerException with the message shown.
      return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
