/*
 * Sets the repository field of a home view model. injectMembers takes one repository from the
 * provider per call and hands it to the static injectRepository, which assigns the package-access
 * field directly.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public HomeViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<HomeViewModel> create(Provider<DailyRepository> repositoryProvider) {
    return new HomeViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    // get() runs on each injection, so whether several view models share one repository depends on
    // the provider's binding.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(HomeViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
