/*
 * Implements ArticleComponent by wiring four cached providers on top of an OkHttpClient taken from
 * BaseComponent: a service and a repository for articles, and the same pair for comments. Builder
 * collects the module and the required BaseComponent, and the constructor runs initialize once.
 * Each inject call forwards to a private method that reads the cached repositories and stores them
 * into the target through its members injector. No network object is built until the first inject
 * asks a provider. After that, every object injected by this component shares the same repository
 * instances.
 */
package cn.britenor.kernel.newsdetail.di;

import cn.britenor.kernel.newsdetail.adapter.NewsCommentItem;
import cn.britenor.kernel.newsdetail.adapter.NewsCommentItem_MembersInjector;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailSocialItem;
import cn.britenor.kernel.newsdetail.adapter.NormalDetailSocialItem_MembersInjector;
import cn.britenor.kernel.newsdetail.comment.CommentAdapter;
import cn.britenor.kernel.newsdetail.comment.CommentAdapter_MembersInjector;
import cn.britenor.kernel.newsdetail.comment.CommentChildAdapter;
import cn.britenor.kernel.newsdetail.comment.CommentChildAdapter_MembersInjector;
import cn.britenor.kernel.newsdetail.http.ArticleRepository;
import cn.britenor.kernel.newsdetail.http.CommentRepository;
import cn.britenor.kernel.newsdetail.http.api.ArticleService;
import cn.britenor.kernel.newsdetail.http.api.CommentService;
import cn.britenor.kernel.newsdetail.view.AllSayView;
import cn.britenor.kernel.newsdetail.view.AllSayView_MembersInjector;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel;
import cn.britenor.kernel.newsdetail.viewmodel.ArticleViewModel_MembersInjector;

import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerArticleComponent implements ArticleComponent {
  private Provider<ArticleService> provideArticleServiceProvider;

  private Provider<ArticleRepository> provideArticleRepositoryProvider;

  private Provider<CommentService> provideCommentServiceProvider;

  private Provider<CommentRepository> provideCommentRepositoryProvider;

  /**
   * This provider is not cached: each get asks BaseComponent for a client. It is only called when
   * a service provider first resolves, so at most twice per component.
   */
  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  private DaggerArticleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each repository provider captures its service provider's reference, so the
   * service must be assigned first. Otherwise the repository factory would store a null provider.
   */
  private void initialize(final Builder builder) {
    this.getOkHttpClientProvider = new BaseComponentOkHttpClientProvider(builder.baseComponent);

    // DoubleCheck.provider memoizes the first result in a thread-safe way, which gives
    // ArticleService one instance per component instance.
    this.provideArticleServiceProvider = DoubleCheck.provider(ArticleModule_ProvideArticleServiceFactory.create(builder.articleModule, getOkHttpClientProvider));

    this.provideArticleRepositoryProvider = DoubleCheck.provider(ArticleModule_ProvideArticleRepositoryFactory.create(builder.articleModule,
            provideArticleServiceProvider));

    this.provideCommentServiceProvider = DoubleCheck.provider(ArticleModule_ProvideCommentServiceFactory.create(builder.articleModule, getOkHttpClientProvider));

    // The comment repository depends only on the comment service provider. The article and comment
    // chains share just the OkHttpClient provider.
    this.provideCommentRepositoryProvider = DoubleCheck.provider(ArticleModule_ProvideCommentRepositoryFactory.create(builder.articleModule, provideCommentServiceProvider));
  }

  @Override
  public void inject(ArticleViewModel viewModel) {
    injectArticleViewModel(viewModel);
  }

  @Override
  public void inject(CommentAdapter viewModel) {
    injectCommentAdapter(viewModel);
  }

  @Override
  public void inject(CommentChildAdapter viewModel) {
    injectCommentChildAdapter(viewModel);
  }

  @Override
  public void inject(NormalDetailSocialItem viewModel) {
    injectNormalDetailSocialItem(viewModel);
  }

  @Override
  public void inject(NewsCommentItem viewModel) {
    injectNewsCommentItem(viewModel);
  }

  @Override
  public void inject(AllSayView viewModel) {
    injectAllSayView(viewModel);
  }

  private ArticleViewModel injectArticleViewModel(ArticleViewModel instance) {
    // Both repositories come from cached providers, so a second inject, or injecting another
    // class, reuses the same objects instead of building new ones.
    ArticleViewModel_MembersInjector.injectRepository(instance, provideArticleRepositoryProvider.get());
    ArticleViewModel_MembersInjector.injectCommentRepository(instance, provideCommentRepositoryProvider.get());
    return instance;
  }

  private CommentAdapter injectCommentAdapter(CommentAdapter instance) {
    CommentAdapter_MembersInjector.injectRepository(instance, provideCommentRepositoryProvider.get());
    return instance;
  }

  private CommentChildAdapter injectCommentChildAdapter(CommentChildAdapter instance) {
    CommentChildAdapter_MembersInjector.injectRepository(instance, provideCommentRepositoryProvider.get());
    return instance;
  }

  private NormalDetailSocialItem injectNormalDetailSocialItem(NormalDetailSocialItem instance) {
    NormalDetailSocialItem_MembersInjector.injectRepository(instance, provideArticleRepositoryProvider.get());
    return instance;
  }

  private NewsCommentItem injectNewsCommentItem(NewsCommentItem instance) {
    NewsCommentItem_MembersInjector.injectRepository(instance, provideCommentRepositoryProvider.get());
    return instance;
  }

  private AllSayView injectAllSayView(AllSayView instance) {
    // AllSayView receives only the article repository, through injectArticleRepository rather than
    // injectRepository.
    AllSayView_MembersInjector.injectArticleRepository(instance, provideArticleRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private ArticleModule articleModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * articleModule is optional and defaults to a new ArticleModule. baseComponent is required,
     * and leaving it out fails here with IllegalStateException rather than later at injection.
     */
    public ArticleComponent build() {
      if (articleModule == null) {
        this.articleModule = new ArticleModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerArticleComponent(this);
    }

    public Builder articleModule(ArticleModule articleModule) {
      // Passing null fails at once with NullPointerException instead of falling back to the
      // default module.
      this.articleModule = Preconditions.checkNotNull(articleModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  private static class BaseComponentOkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // Throws NullPointerException if BaseComponent returns a null client, which shows up when a
      // service is first built.
      return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
