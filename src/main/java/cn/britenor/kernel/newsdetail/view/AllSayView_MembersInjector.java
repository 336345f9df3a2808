/*
 * Dagger members injector for AllSayView. It holds a Provider of ArticleRepository, and on each
 * injectMembers call it asks the provider for an instance and assigns it to the view's
 * package-visible articleRepository field. The static injectArticleRepository does the assignment
 * directly, so a caller can supply an instance without a provider.
 */
package cn.britenor.kernel.newsdetail.view;

import cn.britenor.kernel.newsdetail.http.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllSayView_MembersInjector implements MembersInjector<AllSayView> {
    private final Provider<ArticleRepository> articleRepositoryProvider;

    public AllSayView_MembersInjector(Provider<ArticleRepository> articleRepositoryProvider) {
        this.articleRepositoryProvider = articleRepositoryProvider;
    }

    public static MembersInjector<AllSayView> create(Provider<ArticleRepository> articleRepositoryProvider) {
        return new AllSayView_MembersInjector(articleRepositoryProvider);
    }

    @Override
    public void injectMembers(AllSayView instance) {
        injectArticleRepository(instance, this.articleRepositoryProvider.get());
    }

    public static void injectArticleRepository(AllSayView instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }
}
