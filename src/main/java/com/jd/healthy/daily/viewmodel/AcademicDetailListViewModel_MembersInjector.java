/*
 * Fills the DailyRepository field of an AcademicDetailListViewModel from a Dagger provider. It is
 * a holder for one provider with static helpers that create it and that write the field.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcademicDetailListViewModel_MembersInjector implements MembersInjector<AcademicDetailListViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public AcademicDetailListViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AcademicDetailListViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new AcademicDetailListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AcademicDetailListViewModel instance) {
    // Asks the provider for a repository on every call. Whether that is a new or a shared instance
    // depends on how the provider is bound.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AcademicDetailListViewModel instance,
      DailyRepository repository) {
    // Writes the package-private field directly, so this class has to stay in the view model's
    // package.
    instance.repository = repository;
  }
}
