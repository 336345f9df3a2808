/*
 * Sets the repository field of a news view model. injectMembers takes one repository from the
 * provider per call and hands it to the static injectRepository, which assigns the package-access
 * field directly.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsViewModel_MembersInjector implements MembersInjector<NewsViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public NewsViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NewsViewModel> create(Provider<DailyRepository> repositoryProvider) {
    return new NewsViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NewsViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NewsViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
