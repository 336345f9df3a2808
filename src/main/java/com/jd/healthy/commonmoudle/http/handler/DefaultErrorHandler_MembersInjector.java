/*
 * Dagger member injector for DefaultErrorHandler. It keeps a Provider of CommonRepository, and on
 * injectMembers it takes one instance and writes it into the handler's package-visible repository
 * field.
 */
package com.jd.healthy.commonmoudle.http.handler;

import com.jd.healthy.commonmoudle.http.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultErrorHandler_MembersInjector implements MembersInjector<DefaultErrorHandler> {
  private final Provider<CommonRepository> repositoryProvider;

  public DefaultErrorHandler_MembersInjector(Provider<CommonRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DefaultErrorHandler> create(Provider<CommonRepository> repositoryProvider) {
    return new DefaultErrorHandler_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DefaultErrorHandler instance) {
    // get() is called once per injected handler, so whether handlers share one repository depends
    // on the provider's scope.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DefaultErrorHandler instance, CommonRepository repository) {
    instance.repository = repository;
  }
}
