/*
 * Assigns a MedicineRepository to the repository field of a SearchDiseaseViewModel. The stored
 * provider is queried inside injectMembers, not when the injector is created.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDiseaseViewModel_MembersInjector
    implements MembersInjector<SearchDiseaseViewModel> {
  private final Provider<MedicineRepository> repositoryProvider;

  public SearchDiseaseViewModel_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchDiseaseViewModel> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new SearchDiseaseViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchDiseaseViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      SearchDiseaseViewModel instance, MedicineRepository repository) {
    // Can be used without an injector instance, for example when a caller already holds a
    // repository.
    instance.repository = repository;
  }
}
