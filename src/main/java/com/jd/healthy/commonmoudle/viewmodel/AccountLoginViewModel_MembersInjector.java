/*
 * Sets the repository field of an AccountLoginViewModel from a Provider. injectMembers asks the
 * provider for one repository per call and passes it to the static injectRepository, which writes
 * the package-private field directly.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountLoginViewModel_MembersInjector implements MembersInjector<AccountLoginViewModel> {
  private final Provider<CommonRepository> repositoryProvider;

  public AccountLoginViewModel_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<AccountLoginViewModel> create(
      Provider<CommonRepository> repositoryProvider) {
    return new AccountLoginViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(AccountLoginViewModel instance) {
    // Whether each call yields a new or a shared repository depends on the provider's scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(AccountLoginViewModel instance,
      CommonRepository repository) {
    instance.repository = repository;
  }
}
