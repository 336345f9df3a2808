/*
 * Turns LiveModule.provideLiveRepository into a Factory that feeds the module a LiveService from
 * its provider. DaggerLiveComponent passes in the cached LiveService provider and caches this
 * factory too. Both live view models therefore receive one LiveRepositoty built over one
 * LiveService.
 */
package com.jd.healthy.daily.di.module;

import com.jd.healthy.daily.http.api.LiveService;
import com.jd.healthy.daily.http.bean.LiveRepositoty;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveModule_ProvideLiveRepositoryFactory implements Factory<LiveRepositoty> {
    private final LiveModule module;
    private final Provider<LiveService> liveServiceProvider;

    public LiveModule_ProvideLiveRepositoryFactory(LiveModule module, Provider<LiveService> liveServiceProvider) {
        this.module = module;
        this.liveServiceProvider = liveServiceProvider;
    }

    @Override
    public LiveRepositoty get() {
        return provideInstance(module, liveServiceProvider);
    }

    public static LiveRepositoty provideInstance(LiveModule module, Provider<LiveService> liveServiceProvider) {
        // The service is resolved here rather than in create, so nothing is built until the first
        // injection.
        return proxyProvideLiveRepository(module, liveServiceProvider.get());
    }

    public static LiveModule_ProvideLiveRepositoryFactory create(LiveModule module, Provider<LiveService> liveServiceProvider) {
        return new LiveModule_ProvideLiveRepositoryFactory(module, liveServiceProvider);
    }

    public static LiveRepositoty proxyProvideLiveRepository(LiveModule instance, LiveService liveService) {
        // A null from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideLiveRepository(liveService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
