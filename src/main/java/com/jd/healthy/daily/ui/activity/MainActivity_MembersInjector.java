/*
 * Injects MainActivity's repository field from a DailyRepository provider. create wraps the
 * provider, and each injectMembers call asks the provider once and assigns the result directly.
 */
package com.jd.healthy.daily.ui.activity;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DailyRepository> repositoryProvider;

    public MainActivity_MembersInjector(Provider<DailyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<DailyRepository> repositoryProvider) {
        return new MainActivity_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(MainActivity instance, DailyRepository repository) {
        // Direct field assignment requires repository to be accessible from this package, so it
        // cannot be made private.
        instance.repository = repository;
    }
}
