/*
 * Sets MainVideoRecyclerAdapter's package-private repository field from a Provider. injectMembers
 * asks the provider for a DailyRepository on each call and stores it through injectRepository,
 * which also works on its own with a ready instance.
 */
package com.jd.healthy.daily.ui.adapter;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainVideoRecyclerAdapter_MembersInjector implements MembersInjector<MainVideoRecyclerAdapter> {
  private final Provider<DailyRepository> repositoryProvider;

  public MainVideoRecyclerAdapter_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MainVideoRecyclerAdapter> create(
      Provider<DailyRepository> repositoryProvider) {
    return new MainVideoRecyclerAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MainVideoRecyclerAdapter instance) {
    // Calls get() once per injection, so whether adapters share one repository depends on the
    // provider.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MainVideoRecyclerAdapter instance,
      DailyRepository repository) {
    instance.repository = repository;
  }
}
