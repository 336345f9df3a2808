/*
 * Dagger member injector for VideoSmallAdapter. It holds a DailyRepository provider and, in
 * injectMembers, takes one repository and writes it into the adapter's package-visible field. The
 * static injectRepository sets the field from a repository the caller already has.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import com.jd.healthy.daily.http.DailyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoSmallAdapter_MembersInjector implements MembersInjector<VideoSmallAdapter> {
  private final Provider<DailyRepository> repositoryProvider;

  public VideoSmallAdapter_MembersInjector(Provider<DailyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<VideoSmallAdapter> create(
      Provider<DailyRepository> repositoryProvider) {
    return new VideoSmallAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(VideoSmallAdapter instance) {
    // Asks the provider for a repository on each call.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      VideoSmallAdapter instance, DailyRepository repository) {
    instance.repository = repository;
  }
}
