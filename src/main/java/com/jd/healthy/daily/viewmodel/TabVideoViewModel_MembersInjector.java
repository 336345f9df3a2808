/*
 * Fills a TabVideoViewModel's repository field from a Provider. The constructor or create stores
 * the provider. Each injectMembers call fetches one DailyRepository from it and passes it to the
 * static injectRepository, which assigns the package-private field.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabVideoViewModel_MembersInjector implements MembersInjector<TabVideoViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public TabVideoViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<TabVideoViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new TabVideoViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(TabVideoViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(TabVideoViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
