/*
 * Fills a VideoViewModel's repository field from a Provider. The constructor or create keeps the
 * provider. Each injectMembers call fetches a DailyRepository from it and passes it to the static
 * injectRepository, which assigns the package-private field.
 */
package com.jd.healthy.daily.viewmodel;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoViewModel_MembersInjector implements MembersInjector<VideoViewModel> {
  private final Provider<DailyRepository> repositoryProvider;

  public VideoViewModel_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VideoViewModel> create(
      Provider<DailyRepository> repositoryProvider) {
    return new VideoViewModel_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VideoViewModel instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(VideoViewModel instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
