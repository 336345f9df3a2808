/*
 * Sets the repository field of a search view model from a provider. injectMembers asks the
 * provider for a repository on each call and passes it to the static injectRepository, which
 * writes the field directly. That works only because the field has package access and this class
 * shares its package.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSearchViewModel_MembersInjector implements MembersInjector<HomeSearchViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public HomeSearchViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<HomeSearchViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new HomeSearchViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(HomeSearchViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(HomeSearchViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
