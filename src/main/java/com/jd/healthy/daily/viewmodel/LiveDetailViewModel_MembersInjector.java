/*
 * Fills the two repository fields of a live detail view model from their providers. injectMembers
 * gets one instance from each provider per call and passes them to the static setters, which
 * assign the package-access fields directly. The live repository is set before the daily one. Each
 * setter can also be called on its own to set a single field.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.bean.LiveRepositoty;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDetailViewModel_MembersInjector implements MembersInjector<LiveDetailViewModel> {
  private final Provider<LiveRepositoty> repositoryProvider;

  private final Provider<DailyRepository> dailyRepositoryProvider;

  public LiveDetailViewModel_MembersInjector(Provider<LiveRepositoty> repositoryProvider,
      Provider<DailyRepository> dailyRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dailyRepositoryProvider = dailyRepositoryProvider;
  }

  public static MembersInjector<LiveDetailViewModel> create(
      Provider<LiveRepositoty> repositoryProvider,
      Provider<DailyRepository> dailyRepositoryProvider) {
    return new LiveDetailViewModel_MembersInjector(repositoryProvider, dailyRepositoryProvider);
  }

  @Override
  public void injectMembers(LiveDetailViewModel instance) {
    // Each field comes from its own provider, so the two repositories are obtained independently
    // of each other.
    injectRepository(instance, repositoryProvider.get());
    injectDailyRepository(instance, dailyRepositoryProvider.get());
  }

  public static void injectRepository(LiveDetailViewModel instance, LiveRepositoty repository) {
    instance.repository = repository;
  }

  public static void injectDailyRepository(LiveDetailViewModel instance,
      DailyRepository dailyRepository) {
    instance.dailyRepository = dailyRepository;
  }
}
