/*
 * Dagger members injector that assigns RecommendViewModel's package-private repository field from
 * a provider. Each injection asks the provider again, so it decides whether instances share a
 * repository.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendViewModel_MembersInjector implements MembersInjector<RecommendViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public RecommendViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RecommendViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new RecommendViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RecommendViewModel instance) {
    // Fetches a repository from the provider and assigns it through the static setter.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(RecommendViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
