/*
 * Fills the repository field of a ChannelEditViewModel from a provider held since construction,
 * through a static factory and a static field writer.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChannelEditViewModel_MembersInjector implements MembersInjector<ChannelEditViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public ChannelEditViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ChannelEditViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new ChannelEditViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ChannelEditViewModel instance) {
    // Requests one repository from the provider for each injection and passes it to
    // injectRepository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(ChannelEditViewModel instance, DailyRepository repository) {
    // Plain assignment to the package-private field, which needs both classes in the same package.
    instance.repository = repository;
  }
}
