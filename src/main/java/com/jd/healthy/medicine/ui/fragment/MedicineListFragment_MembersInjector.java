/*
 * Puts a MedicineRepository into the repository field of MedicineListFragment through Dagger's
 * MembersInjector interface. injectMembers asks the provider for a value on each call. The static
 * injectRepository sets the field directly.
 */
package com.jd.healthy.medicine.ui.fragment;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicineListFragment_MembersInjector implements MembersInjector<MedicineListFragment> {
  private final Provider<MedicineRepository> repositoryProvider;

  public MedicineListFragment_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MedicineListFragment> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new MedicineListFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MedicineListFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes straight to the field, so the field must be reachable from this package.
   */
  public static void injectRepository(MedicineListFragment instance, MedicineRepository repository) {
    instance.repository = repository;
  }
}
