/*
 * Adapts LiveModule.provideDailyService to Dagger's Factory so DaggerLiveComponent can build a
 * DailyService from the BaseComponent's OkHttpClient. It holds only the module and the provider.
 * The component wraps it in DoubleCheck, which keeps one service per component.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.api.DailyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LiveModule_ProvideDailyServiceFactory implements Factory<DailyService> {

    private final LiveModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public LiveModule_ProvideDailyServiceFactory(LiveModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public DailyService get() {
        return provideInstance(module, okHttpClientProvider);
    }

    public static DailyService provideInstance(LiveModule module, Provider<OkHttpClient> okHttpClientProvider) {
        // The client provider is asked on every get. In DaggerLiveComponent that means
        // getOkHttpClient runs once for this service.
        return proxyProvideDailyService(module, okHttpClientProvider.get());
    }

    public static LiveModule_ProvideDailyServiceFactory create(LiveModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new LiveModule_ProvideDailyServiceFactory(module, okHttpClientProvider);
    }

    public static DailyService proxyProvideDailyService(LiveModule instance, OkHttpClient okHttpClient) {
        // A null service from the module fails here with NullPointerException.
        return Preconditions.checkNotNull(instance.provideDailyService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
