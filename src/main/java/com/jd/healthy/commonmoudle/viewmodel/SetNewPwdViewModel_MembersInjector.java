/*
 * Fills the repository field of a SetNewPwdViewModel. injectMembers takes one repository from the
 * provider per call and hands it to the static injectRepository, which assigns the package-private
 * field directly.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SetNewPwdViewModel_MembersInjector implements MembersInjector<SetNewPwdViewModel> {
  // Queried on each injectMembers call rather than once at construction.
  private final Provider<CommonRepository> repositoryProvider;

  public SetNewPwdViewModel_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SetNewPwdViewModel> create(
      Provider<CommonRepository> repositoryProvider) {
    return new SetNewPwdViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(SetNewPwdViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SetNewPwdViewModel instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
