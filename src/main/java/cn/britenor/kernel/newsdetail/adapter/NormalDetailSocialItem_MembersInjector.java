/*
 * Dagger members injector that sets the repository field of NormalDetailSocialItem; injectMembers
 * asks the provider for an instance on each call and assigns it through the static
 * injectRepository.
 */
package cn.britenor.kernel.newsdetail.adapter;

import cn.britenor.kernel.newsdetail.http.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NormalDetailSocialItem_MembersInjector implements MembersInjector<NormalDetailSocialItem> {
  private final Provider<ArticleRepository> repositoryProvider;

  public NormalDetailSocialItem_MembersInjector(Provider<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<NormalDetailSocialItem> create(
      Provider<ArticleRepository> repositoryProvider) {
    return new NormalDetailSocialItem_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(NormalDetailSocialItem instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NormalDetailSocialItem instance, ArticleRepository repository) {
    // Writes the field directly, which works because repository is package-private and this class
    // shares its package.
    instance.repository = repository;
  }
}
