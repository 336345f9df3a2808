/*
 * Fills the repository field of a LoginViewModel. injectMembers takes one repository from the
 * provider per call and passes it to the static injectRepository, which writes the package-private
 * field.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  // Queried on each injectMembers call, not when the injector is built.
  private final Provider<CommonRepository> repositoryProvider;

  public LoginViewModel_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<LoginViewModel> create(
      Provider<CommonRepository> repositoryProvider) {
    return new LoginViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(LoginViewModel instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
