/*
 * Dagger members injector for `NewsCommentItem`. `injectMembers` takes a `CommentRepository` from
 * the provider on each call and assigns it through the static `injectRepository`, which writes the
 * package-visible field directly.
 */
package cn.britenor.kernel.newsdetail.adapter;

import cn.britenor.kernel.newsdetail.http.CommentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewsCommentItem_MembersInjector implements MembersInjector<NewsCommentItem> {
  private final Provider<CommentRepository> repositoryProvider;

  public NewsCommentItem_MembersInjector(Provider<CommentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NewsCommentItem> create(
      Provider<CommentRepository> repositoryProvider) {
    return new NewsCommentItem_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NewsCommentItem instance) {
    // Each injection asks the provider again, so whether instances share one repository depends on
    // the provider's binding.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NewsCommentItem instance, CommentRepository repository) {
    instance.repository = repository;
  }
}
