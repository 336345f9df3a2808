/*
 * Builds the object graph behind SubjectComponent. A Builder takes a required BaseComponent and an
 * optional SubjectModule, and initialize chains the providers: the OkHttpClient from BaseComponent
 * feeds the SubjectService factory, and the cached service feeds the SubjectRepository factory.
 * Nothing is built when the component is created. The first inject call pulls the repository,
 * which builds the service, which fetches the client. Both module providers are wrapped in
 * DoubleCheck, so one component yields one service and one repository however many view models it
 * injects.
 */
package cn.britenor.kernel.subject.di.component;

import cn.britenor.kernel.subject.di.module.SubjectModule;
import cn.britenor.kernel.subject.di.module.SubjectModule_ProvideRepositoryFactory;
import cn.britenor.kernel.subject.di.module.SubjectModule_ProvideServiceFactory;
import cn.britenor.kernel.subject.http.SubjectRepository;
import cn.britenor.kernel.subject.http.api.SubjectService;
import cn.britenor.kernel.subject.viewmodel.SubjectListViewModel;
import cn.britenor.kernel.subject.viewmodel.SubjectListViewModel_MembersInjector;

import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerSubjectComponent implements SubjectComponent {
  /**
   * Memoized provider of the Retrofit service, which is shared by every repository request.
   */
  private Provider<SubjectService> provideServiceProvider;

  private Provider<SubjectRepository> provideRepositoryProvider;

  /**
   * Kept only so the service factory can reach the client; it asks BaseComponent again on each
   * get().
   */
  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private DaggerSubjectComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The order matters: each factory captures the provider assigned just before it, so moving a
    // step up would pass it a null provider.
    this.getOkHttpClientProvider =
        new BaseComponentOkHttpClientProvider(builder.baseComponent);

    this.provideServiceProvider =
        DoubleCheck.provider(
            SubjectModule_ProvideServiceFactory.create(
                builder.subjectModule,
                getOkHttpClientProvider
            )
        );

    // DoubleCheck caches the first repository returned, so later inject calls hand out that same
    // instance.
    this.provideRepositoryProvider =
        DoubleCheck.provider(
            SubjectModule_ProvideRepositoryFactory.create(
                builder.subjectModule,
                provideServiceProvider
            )
        );
  }

  @Override
  public void inject(SubjectListViewModel subjectListViewModel) {
    injectSubjectListViewModel(subjectListViewModel);
  }

  /**
   * The repository is resolved at call time, so the first injection is what triggers creation of
   * the Retrofit service and the repository.
   */
  private SubjectListViewModel injectSubjectListViewModel(SubjectListViewModel instance) {
    SubjectListViewModel_MembersInjector
        .injectRepository(
            instance,
            provideRepositoryProvider.get()
        );
    return instance;
  }

  /**
   * Adapts the parent BaseComponent to a Provider so it can be passed to a module factory.
   */
  private static class BaseComponentOkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // A null client from BaseComponent fails here with a NullPointerException rather than
      // reaching Retrofit.
      return Preconditions.checkNotNull(
          baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method"
      );
    }
  }

  public static final class Builder {
    private SubjectModule subjectModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * A missing SubjectModule is replaced by a fresh default instance, but a missing BaseComponent
     * stops the build with an IllegalStateException.
     */
    public SubjectComponent build() {
      if (subjectModule == null) {
        this.subjectModule = new SubjectModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSubjectComponent(this);
    }

    public Builder subjectModule(SubjectModule subjectModule) {
      // Passing null throws at once instead of at build().
      this.subjectModule = Preconditions.checkNotNull(subjectModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
