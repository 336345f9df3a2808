/*
 * Sets CommentChildAdapter's package-private repository field from a Provider. create wraps the
 * provider, and injectMembers takes one CommentRepository per call and passes it to the static
 * injectRepository, which also lets a caller assign a given repository directly.
 */
package cn.britenor.kernel.newsdetail.comment;

import cn.britenor.kernel.newsdetail.http.CommentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentChildAdapter_MembersInjector
    implements MembersInjector<CommentChildAdapter> {
  private final Provider<CommentRepository> repositoryProvider;

  public CommentChildAdapter_MembersInjector(Provider<CommentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CommentChildAdapter> create(
      Provider<CommentRepository> repositoryProvider) {
    return new CommentChildAdapter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CommentChildAdapter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(CommentChildAdapter instance, CommentRepository repository) {
    instance.repository = repository;
  }
}
