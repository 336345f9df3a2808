/*
 * Wraps MedicineModule.provideMedicineRepository as a Factory. Each get asks the service provider
 * for a MedicineService and hands it to the module, which builds a new MedicineRepository every
 * time. The static create, provideInstance and proxy helpers let a caller reach the same path
 * without keeping a factory instance.
 */
package com.jd.healthy.medicine.di.module;

import com.jd.healthy.medicine.http.MedicineRepository;
import com.jd.healthy.medicine.http.api.MedicineService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicineModule_ProvideMedicineRepositoryFactory implements Factory<MedicineRepository> {
    private final MedicineModule module;

    private final Provider<MedicineService> medicineServiceProvider;

    public MedicineModule_ProvideMedicineRepositoryFactory(
            MedicineModule module, Provider<MedicineService> medicineServiceProvider) {
        this.module = module;
        this.medicineServiceProvider = medicineServiceProvider;
    }
  
    @Override
    public MedicineRepository get() {
        return provideInstance(module, medicineServiceProvider);
    }

    public static MedicineRepository provideInstance(
            MedicineModule module, Provider<MedicineService> medicineServiceProvider) {
        // The service provider is queried on each call, so whether the repository shares a service
        // depends on how that provider is scoped.
        return proxyProvideMedicineRepository(module, medicineServiceProvider.get());
    }

    public static MedicineModule_ProvideMedicineRepositoryFactory create(
            MedicineModule module, Provider<MedicineService> medicineServiceProvider) {
        return new MedicineModule_ProvideMedicineRepositoryFactory(module, medicineServiceProvider);
    }

    public static MedicineRepository proxyProvideMedicineRepository(
            MedicineModule instance, MedicineService medicineService) {
        // checkNotNull throws a NullPointerException with this message if the module returns null;
        // provideMedicineRepository always returns a newly constructed object, so this does not
        // trigger.
        return Preconditions.checkNotNull(
                instance.provideMedicineRepository(medicineService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
