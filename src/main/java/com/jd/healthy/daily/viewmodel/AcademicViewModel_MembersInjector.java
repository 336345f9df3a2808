/*
 * Sets the repository field of an AcademicViewModel using a Dagger provider kept from
 * construction, through a static factory and a static writer.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcademicViewModel_MembersInjector implements MembersInjector<AcademicViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public AcademicViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AcademicViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new AcademicViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AcademicViewModel instance) {
    // Each call asks the provider again rather than reusing an earlier value.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AcademicViewModel instance, DailyRepository repository) {
    // The field has no access modifier, so this assignment relies on sharing the view model's
    // package.
    instance.repository = repository;
  }
}
