/*
 * Fills the repository field of a ForgetPwdViewModel. injectMembers takes one repository from the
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
public final class ForgetPwdViewModel_MembersInjector implements MembersInjector<ForgetPwdViewModel> {
  // Queried on each injectMembers call rather than once at construction.
  private final Provider<CommonRepository> repositoryProvider;

  public ForgetPwdViewModel_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ForgetPwdViewModel> create(
      Provider<CommonRepository> repositoryProvider) {
    return new ForgetPwdViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ForgetPwdViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(ForgetPwdViewModel instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
