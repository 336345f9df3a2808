/*
 * Adapts DailyModule.provideMedicineRepository to Dagger's Factory. get pulls a DailyService from
 * its provider and passes it to the module, which returns the repository. Every get repeats both
 * steps, so whether repositories share one service depends on whether the service provider caches.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.api.DailyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DailyModule_ProvideMedicineRepositoryFactory
        implements Factory<DailyRepository> {

    private final DailyModule module;
    private final Provider<DailyService> dailyServiceProvider;

    public DailyModule_ProvideMedicineRepositoryFactory(DailyModule module,
            Provider<DailyService> dailyServiceProvider) {
        this.module = module;
        this.dailyServiceProvider = dailyServiceProvider;
    }

    @Override
    public DailyRepository get() {
        return provideInstance(module, dailyServiceProvider);
    }

    public static DailyRepository provideInstance(
            DailyModule module, Provider<DailyService> dailyServiceProvider) {
        // Two get calls mean two service lookups and two DailyRepository objects. Only a caching
        // provider upstream makes them share a service.
        return proxyProvideMedicineRepository(module, dailyServiceProvider.get());
    }

    public static DailyModule_ProvideMedicineRepositoryFactory create(
        DailyModule module, Provider<DailyService> dailyServiceProvider) {
        return new DailyModule_ProvideMedicineRepositoryFactory(module, dailyServiceProvider);
    }

    public static DailyRepository proxyProvideMedicineRepository(
            DailyModule instance, DailyService dailyService) {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                instance.provideMedicineRepository(dailyService),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
