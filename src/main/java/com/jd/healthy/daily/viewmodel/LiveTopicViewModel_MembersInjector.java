/*
 * Dagger member injector that sets LiveTopicViewModel's package-visible repository field.
 * injectMembers takes one instance from the provider on each call, so whether repeated injections
 * share a repository depends on the provider's scope.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveTopicViewModel_MembersInjector implements MembersInjector<LiveTopicViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public LiveTopicViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LiveTopicViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new LiveTopicViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LiveTopicViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Assigns the field directly, so repository must stay accessible from this package.
   */
  public static void injectRepository(LiveTopicViewModel instance,
      DailyRepository repository) {
    instance.repository = repository;
  }
}
