/*
 * Sets the repository field of an AllDiseaseViewModel from a MedicineRepository provider. It does
 * this either through an injector instance built by create or directly through the static
 * injectRepository.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllDiseaseViewModel_MembersInjector implements MembersInjector<AllDiseaseViewModel> {
  private final Provider<MedicineRepository> repositoryProvider;

  public AllDiseaseViewModel_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AllDiseaseViewModel> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new AllDiseaseViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AllDiseaseViewModel instance) {
    // The provider is queried on every injectMembers call. Whether that gives a new or a shared
    // repository depends on the provider passed in.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      AllDiseaseViewModel instance, MedicineRepository repository) {
    instance.repository = repository;
  }
}
