/*
 * Turns LiveModule.provideLiveService into a Factory that hands the module an OkHttpClient from
 * its provider. In DaggerLiveComponent its input is the BaseComponent-backed provider and its
 * output is cached. LiveService is thus built once, on the first injection that needs a
 * LiveRepositoty.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.api.LiveService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LiveModule_ProvideLiveServiceFactory implements Factory<LiveService> {
    private final LiveModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public LiveModule_ProvideLiveServiceFactory(LiveModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public LiveService get() {
        // Without caching, each get repeats the client lookup and asks the module again.
        return provideInstance(module, okHttpClientProvider);
    }

    public static LiveService provideInstance(LiveModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return proxyProvideLiveService(module, okHttpClientProvider.get());
    }

    public static LiveModule_ProvideLiveServiceFactory create(LiveModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new LiveModule_ProvideLiveServiceFactory(module, okHttpClientProvider);
    }

    public static LiveService proxyProvideLiveService(LiveModule instance, OkHttpClient okHttpClient) {
        // If the module returns null, this throws NullPointerException with the message above.
        return Preconditions.checkNotNull(instance.provideLiveService(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
