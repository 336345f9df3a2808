/*
 * Sets the repository field of a DoctorHaoViewModel. injectMembers asks the Provider for a
 * repository on each call and passes it to the static injectRepository, which writes the
 * package-private field directly; that assignment only compiles because the field is not private.
 */
package cn.britenor.viewmodel;

import cn.britenor.http.DoctorHaoRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoctorHaoViewModel_MembersInjector
    implements MembersInjector<DoctorHaoViewModel> {
  private final Provider<DoctorHaoRepository> repositoryProvider;

  public DoctorHaoViewModel_MembersInjector(Provider<DoctorHaoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DoctorHaoViewModel> create(
      Provider<DoctorHaoRepository> repositoryProvider) {
    return new DoctorHaoViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DoctorHaoViewModel instance) {
    // A fresh get() on each injection, so whether instances are shared depends on the provider's
    // scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      DoctorHaoViewModel instance, DoctorHaoRepository repository) {
    instance.repository = repository;
  }
}
