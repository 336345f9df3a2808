/*
 * Supplies the DailyRepository field of an AcademicRecommendViewModel. It keeps a single provider
 * and offers a static factory plus a static field writer that the component can call.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcademicRecommendViewModel_MembersInjector implements MembersInjector<AcademicRecommendViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public AcademicRecommendViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AcademicRecommendViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new AcademicRecommendViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AcademicRecommendViewModel instance) {
    // Pulls one value from the provider per call and hands it to the static writer.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AcademicRecommendViewModel instance,
      DailyRepository repository) {
    // Direct assignment to the package-private field, which works only because both classes share
    // a package.
    instance.repository = repository;
  }
}
