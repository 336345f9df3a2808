/*
 * Fills the repository field of a CheckDiseaseDetailViewModel. injectMembers uses a repository
 * drawn from the stored provider, while the static injectRepository uses one supplied by the
 * caller.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckDiseaseDetailViewModel_MembersInjector
    implements MembersInjector<CheckDiseaseDetailViewModel> {
  private final Provider<MedicineRepository> repositoryProvider;

  public CheckDiseaseDetailViewModel_MembersInjector(
      Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CheckDiseaseDetailViewModel> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new CheckDiseaseDetailViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CheckDiseaseDetailViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      CheckDiseaseDetailViewModel instance, MedicineRepository repository) {
    // The field is written as given, so a null argument leaves the view model with a null
    // repository.
    instance.repository = repository;
  }
}
