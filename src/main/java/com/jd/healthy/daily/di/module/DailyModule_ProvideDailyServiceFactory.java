/*
 * Adapts DailyModule.provideDailyService to Dagger's Factory. get resolves the OkHttpClient
 * provider at call time, passes the client to the module and rejects a null result. Nothing is
 * cached here, so each get builds a new Retrofit instance and service unless the caller wraps the
 * factory, for example in DoubleCheck.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.api.DailyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DailyModule_ProvideDailyServiceFactory implements Factory<DailyService> {

    private final DailyModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public DailyModule_ProvideDailyServiceFactory(DailyModule module,
                                                  Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public DailyService get() {
        return provideInstance(module, okHttpClientProvider);
    }

    public static DailyService provideInstance(
            DailyModule module, Provider<OkHttpClient> okHttpClientProvider) {
        // The client is fetched only now, so a failing provider fails on this call, not at create.
        return proxyProvideDailyService(module, okHttpClientProvider.get());
    }

    public static DailyModule_ProvideDailyServiceFactory create(
            DailyModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new DailyModule_ProvideDailyServiceFactory(module, okHttpClientProvider);
    }


    public static DailyService proxyProvideDailyService(
            DailyModule instance, OkHttpClient okHttpClient) {
        // A null from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(
                instance.provideDailyService(okHttpClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
