/*
 * Turns LiveModule.provideMedicineRepository into a Factory that makes a DailyRepository from a
 * DailyService supplied by its provider. DaggerLiveComponent feeds it the cached DailyService
 * provider and caches its result. LiveDetailViewModel's dailyRepository is therefore one object
 * per component.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.api.DailyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideMedicineRepositoryFactory implements Factory<DailyRepository> {

    private final LiveModule module;
    private final Provider<DailyService> dailyServiceProvider;

    public LiveModule_ProvideMedicineRepositoryFactory(LiveModule module, Provider<DailyService> dailyServiceProvider) {
        this.module = module;
        this.dailyServiceProvider = dailyServiceProvider;
    }

    @Override
    public DailyRepository get() {
        return provideInstance(module, dailyServiceProvider);
    }

    public static DailyRepository provideInstance(
            LiveModule module, Provider<DailyService> dailyServiceProvider) {
        // The service is requested on each get, so without the DoubleCheck wrapper every call
        // would build a new repository.
        return proxyProvideMedicineRepository(module, dailyServiceProvider.get());
    }

    public static LiveModule_ProvideMedicineRepositoryFactory create(
        LiveModule module, Provider<DailyService> dailyServiceProvider) {
        return new LiveModule_ProvideMedicineRepositoryFactory(module, dailyServiceProvider);
    }

    public static DailyRepository proxyProvideMedicineRepository(
            LiveModule instance, DailyService dailyService) {
        // A null repository from the module fails fast with NullPointerException.
        return Preconditions.checkNotNull(instance.provideMedicineRepository(dailyService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
