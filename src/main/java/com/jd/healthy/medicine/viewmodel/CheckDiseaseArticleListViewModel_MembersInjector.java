/*
 * Sets the repository field of a CheckDiseaseArticleListViewModel from a MedicineRepository
 * provider. create wraps the provider in an injector, while the static injectRepository assigns a
 * given instance directly.
 */
package com.jd.healthy.medicine.viewmodel;

import com.jd.healthy.medicine.http.MedicineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckDiseaseArticleListViewModel_MembersInjector
    implements MembersInjector<CheckDiseaseArticleListViewModel> {
  private final Provider<MedicineRepository> repositoryProvider;

  public CheckDiseaseArticleListViewModel_MembersInjector(
      Provider<MedicineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CheckDiseaseArticleListViewModel> create(
      Provider<MedicineRepository> repositoryProvider) {
    return new CheckDiseaseArticleListViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CheckDiseaseArticleListViewModel instance) {
    // Reads the provider once per call and passes the result to injectRepository, so a later call
    // replaces whatever repository the view model held.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      CheckDiseaseArticleListViewModel instance, MedicineRepository repository) {
    instance.repository = repository;
  }
}
