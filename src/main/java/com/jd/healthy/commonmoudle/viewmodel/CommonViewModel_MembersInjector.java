/*
 * Fills the commonRepository field of a CommonViewModel. injectMembers pulls one repository from
 * the provider on each call and passes it to the static injectCommonRepository, which assigns the
 * package-private field directly and can also be used without an injector instance.
 */
package com.jd.healthy.commonmoudle.viewmodel;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonViewModel_MembersInjector implements MembersInjector<CommonViewModel> {
  // Held for the injector's life and queried on each injectMembers call, not at construction.
  private final Provider<CommonRepository> commonRepositoryProvider;

  public CommonViewModel_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<CommonViewModel> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new CommonViewModel_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(CommonViewModel instance) {
    injectCommonRepository(instance, commonRepositoryProvider.get());
  }

  public static void injectCommonRepository(CommonViewModel instance,
      CommonRepository commonRepository) {
    instance.commonRepository = commonRepository;
  }
}
