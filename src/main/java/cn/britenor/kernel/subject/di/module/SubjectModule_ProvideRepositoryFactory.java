/*
 * Supplies SubjectRepository instances by calling SubjectModule.provideRepository with a service
 * taken from the given provider. Callers use create() to wrap it as a Factory, or call the static
 * methods directly. Each get() reaches the module again, so any sharing must come from the caller,
 * such as the DoubleCheck wrapper in DaggerSubjectComponent.
 */
package cn.britenor.kernel.subject.di.module;

import cn.britenor.kernel.subject.http.SubjectRepository;
import cn.britenor.kernel.subject.http.api.SubjectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubjectModule_ProvideRepositoryFactory
    implements Factory<SubjectRepository> {
  private final SubjectModule module;

  private final Provider<SubjectService> medicineServiceProvider;

  public SubjectModule_ProvideRepositoryFactory(
      SubjectModule module,
      Provider<SubjectService> medicineServiceProvider) {
    this.module = module;
    this.medicineServiceProvider = medicineServiceProvider;
  }

  @Override
  public SubjectRepository get() {
    // Delegates to the static path, so injected and direct calls go through the same null check.
    return provideInstance(module, medicineServiceProvider);
  }

  public static SubjectRepository provideInstance(
      SubjectModule module,
      Provider<SubjectService> medicineServiceProvider) {
    // The service is pulled from its provider on every call, not held by this factory.
    return proxyProvideRepository(module, medicineServiceProvider.get());
  }

  public static SubjectModule_ProvideRepositoryFactory create(
      SubjectModule module,
      Provider<SubjectService> medicineServiceProvider) {
    return new SubjectModule_ProvideRepositoryFactory(
        module,
        medicineServiceProvider
    );
  }

  public static SubjectRepository proxyProvideRepository(
      SubjectModule instance,
      SubjectService mService) {
    // A null result from the module method fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideRepository(mService),
        "Cannot return null from a non-@Nullable @Provides method"
    );
  }
}
