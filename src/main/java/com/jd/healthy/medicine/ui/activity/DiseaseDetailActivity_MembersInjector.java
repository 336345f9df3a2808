/*
 * Dagger members injector that fills the repository field of a DiseaseDetailActivity. The create
 * factory wraps a provider. On each call, injectMembers pulls one repository from that provider
 * and passes it to injectRepository. injectRepository assigns the field directly, so the field
 * cannot be private.
 */
package com.jd.healthy.medicine.ui.activity;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiseaseDetailActivity_MembersInjector implements MembersInjector<DiseaseDetailActivity> {
  private final Provider<MedicineRepository> repositoryProvider;

  public DiseaseDetailActivity_MembersInjector(Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DiseaseDetailActivity> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new DiseaseDetailActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DiseaseDetailActivity instance) {
    // A new get() runs on every injection, so whether activities share one repository depends on
    // how the provider is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static so that a caller holding a repository can assign it without going through the provider.
   */
  public static void injectRepository(DiseaseDetailActivity instance,
      MedicineRepository repository) {
    instance.repository = repository;
  }
}
