/*
 * Exposes DoctorHaoModule.provideRepository as a Provider. get pulls a DoctorService from the
 * stored provider on every call and passes it to the module. It caches nothing itself, so each get
 * yields a new repository unless the factory is wrapped, as both components do with DoubleCheck.
 */
package cn.britenor.di.module;

import cn.britenor.api.DoctorService;
import cn.britenor.http.DoctorHaoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DoctorHaoModule_ProvideRepositoryFactory implements Factory<DoctorHaoRepository> {
  private final DoctorHaoModule module;

  private final Provider<DoctorService> medicineServiceProvider;

  public DoctorHaoModule_ProvideRepositoryFactory(
      DoctorHaoModule module, Provider<DoctorService> medicineServiceProvider) {
    this.module = module;
    this.medicineServiceProvider = medicineServiceProvider;
  }

  @Override
  public DoctorHaoRepository get() {
    return provideInstance(module, medicineServiceProvider);
  }

  public static DoctorHaoRepository provideInstance(
      DoctorHaoModule module, Provider<DoctorService> medicineServiceProvider) {
    // Taking the service from its provider only here means creating the factory never builds a
    // service.
    return proxyProvideRepository(module, medicineServiceProvider.get());
  }

  public static DoctorHaoModule_ProvideRepositoryFactory create(
      DoctorHaoModule module, Provider<DoctorService> medicineServiceProvider) {
    return new DoctorHaoModule_ProvideRepositoryFactory(module, medicineServiceProvider);
  }

  /**
   * A null from provideRepository throws NullPointerException with this message, so callers can
   * rely on a non-null repository.
   */
  public static DoctorHaoRepository proxyProvideRepository(
      DoctorHaoModule instance, DoctorService medicineService) {
    return Preconditions
        .checkNotNull(instance.provideRepository(medicineService),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
