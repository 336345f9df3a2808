/*
 * Dagger members injector for RNCommonManager: it holds a Provider of CommonRepository, and
 * injectMembers takes one instance from it and writes it into the module's package-visible
 * repository field.
 */
package com.jd.healthy.reactnative.module;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class RNCommonManager_MembersInjector implements MembersInjector<RNCommonManager> {
  private final Provider<CommonRepository> repositoryProvider;

  public RNCommonManager_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RNCommonManager> create(
      Provider<CommonRepository> repositoryProvider) {
    return new RNCommonManager_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(RNCommonManager instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Works without an injector instance and assigns the repository exactly as given.
   */
  public static void injectRepository(RNCommonManager instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
