/*
 * Fills a TabLiveViewModel's repository field from a Provider. The constructor or create stores
 * the provider. Each injectMembers call asks it for a DailyRepository and passes it to the static
 * injectRepository, which writes the package-private field directly.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabLiveViewModel_MembersInjector implements MembersInjector<TabLiveViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public TabLiveViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TabLiveViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new TabLiveViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TabLiveViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(TabLiveViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
