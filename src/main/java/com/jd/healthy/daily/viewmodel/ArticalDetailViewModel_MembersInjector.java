/*
 * Writes a DailyRepository into an ArticalDetailViewModel from a stored Dagger provider, through a
 * factory method and a static field setter.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticalDetailViewModel_MembersInjector implements MembersInjector<ArticalDetailViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public ArticalDetailViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ArticalDetailViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new ArticalDetailViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ArticalDetailViewModel instance) {
    // Fetches from the provider on every injection, then delegates to the static writer.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(ArticalDetailViewModel instance, DailyRepository repository) {
    // Assigns the package-private field directly, so this class must stay in the view model's
    // package.
    instance.repository = repository;
  }
}
