/*
 * Wraps MedicineModule.provideMedicineService as a Factory. Each get pulls an OkHttpClient from
 * its provider and passes it to the module, which builds a fresh Retrofit instance and service
 * proxy on every call. The static create, provideInstance and proxy helpers expose the same chain
 * without holding a factory.
 */
package com.jd.healthy.medicine.di.module;

import com.jd.healthy.medicine.http.api.MedicineService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MedicineModule_ProvideMedicineServiceFactory implements Factory<MedicineService> {
    private final MedicineModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public MedicineModule_ProvideMedicineServiceFactory(
            MedicineModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }
  
    @Override
    public MedicineService get() {
        return provideInstance(module, okHttpClientProvider);
    }

    public static MedicineService provideInstance(
            MedicineModule module, Provider<OkHttpClient> okHttpClientProvider) {
        // The client is resolved on every call rather than cached here, so repeated get calls can
        // share or not share a client depending on that provider.
        return proxyProvideMedicineService(module, okHttpClientProvider.get());
    }

    public static MedicineModule_ProvideMedicineServiceFactory create(
            MedicineModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new MedicineModule_ProvideMedicineServiceFactory(module, okHttpClientProvider);
    }

    public static MedicineService proxyProvideMedicineService(
            MedicineModule instance, OkHttpClient okHttpClient) {
        // The null check turns a null from the module into an immediate NullPointerException with
        // this message instead of a later failure at first use.
        return Preconditions.checkNotNull(
                instance.provideMedicineService(okHttpClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
