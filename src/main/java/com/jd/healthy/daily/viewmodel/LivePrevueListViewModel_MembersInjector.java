/*
 * Sets the live repository field of a preview list view model. injectMembers takes one instance
 * from the provider on each call and passes it to the static injectRepository, which assigns the
 * package-access field directly, so this class must stay in the view model's package.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.bean.LiveRepositoty;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LivePrevueListViewModel_MembersInjector implements MembersInjector<LivePrevueListViewModel> {
  private final Provider<LiveRepositoty> repositoryProvider;

  public LivePrevueListViewModel_MembersInjector(Provider<LiveRepositoty> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LivePrevueListViewModel> create(
      Provider<LiveRepositoty> repositoryProvider) {
    return new LivePrevueListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LivePrevueListViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(LivePrevueListViewModel instance,
      LiveRepositoty repository) {
    instance.repository = repository;
  }
}
