/*
 * Dagger members injector that assigns SmallVideoViewModel's package-private repository field. It
 * draws a fresh value from the provider on every injectMembers call.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallVideoViewModel_MembersInjector implements MembersInjector<SmallVideoViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public SmallVideoViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SmallVideoViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new SmallVideoViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SmallVideoViewModel instance) {
    // Uses the static setter, which needs the field to be reachable from this package.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SmallVideoViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
