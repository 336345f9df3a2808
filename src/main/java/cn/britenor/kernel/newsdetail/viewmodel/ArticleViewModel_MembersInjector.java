/*
 * Fills ArticleViewModel's two repository fields from providers. injectMembers calls get() on each
 * provider once per injection, the article repository first, and hands each value to a static
 * setter that assigns the field directly.
 */
package cn.britenor.kernel.newsdetail.viewmodel;

import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.newsdetail.http.CommentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleViewModel_MembersInjector implements MembersInjector<ArticleViewModel> {
  private final Provider<ArticleRepository> repositoryProvider;

  private final Provider<CommentRepository> commentRepositoryProvider;

  public ArticleViewModel_MembersInjector(
      Provider<ArticleRepository> repositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  public static MembersInjector<ArticleViewModel> create(
      Provider<ArticleRepository> repositoryProvider,
      Provider<CommentRepository> commentRepositoryProvider) {
    return new ArticleViewModel_MembersInjector(repositoryProvider, commentRepositoryProvider);
  }

  @Override
  public void injectMembers(ArticleViewModel instance) {
    // The order matters only if the providers depend on each other.
    injectRepository(instance, repositoryProvider.get());
    injectCommentRepository(instance, commentRepositoryProvider.get());
  }

  public static void injectRepository(
      ArticleViewModel instance, ArticleRepository repository) {
    // Works because the field is package-visible in the same package.
    instance.repository = repository;
  }

  public static void injectCommentRepository(
      ArticleViewModel instance, CommentRepository commentRepository) {
    instance.commentRepository = commentRepository;
  }
}
