/*
 * Sets NewMainVideoRecyclerAdapter's package-private repository field from a Provider. Each
 * injectMembers call takes a fresh DailyRepository from the provider and assigns it through the
 * static injectRepository, which callers can also use directly.
 */
package com.jd.healthy.daily.ui.adapter;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMainVideoRecyclerAdapter_MembersInjector implements MembersInjector<NewMainVideoRecyclerAdapter> {
  private final Provider<DailyRepository> repositoryProvider;

  public NewMainVideoRecyclerAdapter_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NewMainVideoRecyclerAdapter> create(
      Provider<DailyRepository> repositoryProvider) {
    return new NewMainVideoRecyclerAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NewMainVideoRecyclerAdapter instance) {
    // Calls get() once per injection, so the provider decides whether adapters share a repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NewMainVideoRecyclerAdapter instance,
      DailyRepository repository) {
    instance.repository = repository;
  }
}
