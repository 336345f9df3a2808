/*
 * Writes a MedicineRepository into the repository field of a SearchMedicineViewModel. The value is
 * taken from a provider when injectMembers runs, or passed straight to the static
 * injectRepository.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchMedicineViewModel_MembersInjector
    implements MembersInjector<SearchMedicineViewModel> {
  private final Provider<MedicineRepository> repositoryProvider;

  public SearchMedicineViewModel_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
    // The provider is only stored here, and nothing is fetched until injectMembers is called.
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SearchMedicineViewModel> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new SearchMedicineViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SearchMedicineViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      SearchMedicineViewModel instance, MedicineRepository repository) {
    instance.repository = repository;
  }
}
