/*
 * Implements DailyComponent with one provider chain whose result goes to every injection target.
 * An OkHttpClient from the required BaseComponent is given to DailyModule to make a DailyService,
 * and that service goes back to DailyModule to make a DailyRepository. Both module-backed
 * providers are wrapped in DoubleCheck, so each object is made on first use and reused for the
 * life of this component. Every inject method writes that one repository into its target through
 * the target's MembersInjector, so all targets served by one component share it.
 */
package com.jd.healthy.daily.di.component;

import com.jd.healthy.daily.di.module.DailyModule;
import com.jd.healthy.daily.di.module.DailyModule_ProvideDailyServiceFactory;
import com.jd.healthy.daily.di.module.DailyModule_ProvideMedicineRepositoryFactory;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.api.DailyService;
import com.jd.healthy.daily.ui.activity.MainActivity;
import com.jd.healthy.daily.ui.activity.MainActivity_MembersInjector;
import com.jd.healthy.daily.ui.adapter.MainVideoRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.MainVideoRecyclerAdapter_MembersInjector;
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter;
import com.jd.healthy.daily.ui.adapter.NewMainVideoRecyclerAdapter_MembersInjector;
import com.jd.healthy.daily.ui.fragment.smallvideo.VideoSmallAdapter;
import com.jd.healthy.daily.ui.fragment.smallvideo.VideoSmallAdapter_MembersInjector;
import com.jd.healthy.daily.viewmodel.AcademicDetailListViewModel;
import com.jd.healthy.daily.viewmodel.AcademicDetailListViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.AcademicRecommendViewModel;
import com.jd.healthy.daily.viewmodel.AcademicRecommendViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.AcademicViewModel;
import com.jd.healthy.daily.viewmodel.AcademicViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.ArticalDetailViewModel;
import com.jd.healthy.daily.viewmodel.ArticalDetailViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.ChannelEditViewModel;
import com.jd.healthy.daily.viewmodel.ChannelEditViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel;
import com.jd.healthy.daily.viewmodel.HomeSearchViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.HomeViewModel;
import com.jd.healthy.daily.viewmodel.HomeViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.LiveTopicViewModel;
import com.jd.healthy.daily.viewmodel.LiveTopicViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.NewsViewModel;
import com.jd.healthy.daily.viewmodel.NewsViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.RecommendViewModel;
import com.jd.healthy.daily.viewmodel.RecommendViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.SmallVideoViewModel;
import com.jd.healthy.daily.viewmodel.SmallVideoViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.TabLiveViewModel;
import com.jd.healthy.daily.viewmodel.TabLiveViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.TabVideoViewModel;
import com.jd.healthy.daily.viewmodel.TabVideoViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.VideoViewModel;
import com.jd.healthy.daily.viewmodel.VideoViewModel_MembersInjector;
import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerDailyComponent implements DailyComponent {
  /**
   * Caches the DailyService; it is first created when the repository is first requested.
   */
  private Provider<DailyService> provideDailyServiceProvider;

  /**
   * Yields the single DailyRepository that every inject method reads.
   */
  private Provider<DailyRepository> provideMedicineRepositoryProvider;

  /**
   * Not cached itself; it is read only through the cached DailyService provider.
   */
  private BaseComponentOkHttpClientProvider getOkHttpClientProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that a
   * BaseComponent is set.
   */
  private DaggerDailyComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    // Each call returns a fresh Builder, and each build() makes a separate component with its own
    // cached service and repository.
    return new Builder();
  }

  /**
   * Order matters: each provider is built from the one assigned just before it, so reordering
   * these steps would pass a null provider into a factory.
   */
  private void initialize(final Builder builder) {
    this.getOkHttpClientProvider =
        new BaseComponentOkHttpClientProvider(builder.baseComponent);
    // DoubleCheck runs the wrapped factory at most once, on the first get(), and hands the cached
    // result to every later caller across threads.
    this.provideDailyServiceProvider =
        DoubleCheck.provider(
            DailyModule_ProvideDailyServiceFactory.create(builder.dailyModule, getOkHttpClientProvider));
    this.provideMedicineRepositoryProvider =
        DoubleCheck.provider(
            DailyModule_ProvideMedicineRepositoryFactory.create(
                builder.dailyModule, provideDailyServiceProvider));
  }

  /**
   * Each public inject delegates to a private method that does the field write; the returned
   * instance is not used here.
   */
  @Override
  public void inject(HomeViewModel viewModel) {
    injectHomeViewModel(viewModel);
  }

  @Override
  public void inject(RecommendViewModel viewModel) {
    injectRecommendViewModel(viewModel);
  }

  @Override
  public void inject(MainVideoRecyclerAdapter adapter) {
    injectMainVideoRecyclerAdapter(adapter);
  }

  @Override
  public void inject(NewMainVideoRecyclerAdapter adapter) {
    injectNewMainVideoRecyclerAdapter(adapter);
  }

  @Override
  public void inject(HomeSearchViewModel viewModel) {
    injectHomeSearchViewModel(viewModel);
  }

  @Override
  public void inject(NewsViewModel viewModel) {
    injectNewsViewModel(viewModel);
  }

  @Override
  public void inject(ChannelEditViewModel channelEditViewModel) {
    injectChannelEditViewModel(channelEditViewModel);
  }

  @Override
  public void inject(VideoViewModel videoViewModel) {
    injectVideoViewModel(videoViewModel);
  }

  @Override
  public void inject(TabLiveViewModel tabLiveViewModel) {
    injectTabLiveViewModel(tabLiveViewModel);
  }

  @Override
  public void inject(TabVideoViewModel tabVideoViewModel) {
    injectTabVideoViewModel(tabVideoViewModel);
  }

  @Override
  public void inject(AcademicViewModel academicViewModel) {
    injectAcademicViewModel(academicViewModel);
  }

  @Override
  public void inject(AcademicRecommendViewModel academicRecommendViewModel) {
    injectAcademicRecommendViewModel(academicRecommendViewModel);
  }

  @Override
  public void inject(AcademicDetailListViewModel academicDetailListViewModel) {
    injectAcademicDetailListViewModel(academicDetailListViewModel);
  }

  @Override
  public void inject(ArticalDetailViewModel articalDetailViewModel) {
    injectArticalDetailViewModel(articalDetailViewModel);
  }

  @Override
  public void inject(SmallVideoViewModel smallVideoViewModel) {
    injectSmallVideoViewModel(smallVideoViewModel);
  }

  @Override
  public void inject(VideoSmallAdapter adapter) {
    injectVideoSmallAdapter(adapter);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(LiveTopicViewModel viewModel) {
    injectLiveTopicViewModel(viewModel);
  }

  private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
    // On the first injection this get() runs the whole chain: OkHttpClient, then DailyService,
    // then DailyRepository. Later injections reuse the cached repository.
    HomeViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private RecommendViewModel injectRecommendViewModel(RecommendViewModel instance) {
    RecommendViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  /**
   * Adapters receive the same repository instance as the view models, not a separate one.
   */
  private MainVideoRecyclerAdapter injectMainVideoRecyclerAdapter(MainVideoRecyclerAdapter instance) {
    MainVideoRecyclerAdapter_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private NewMainVideoRecyclerAdapter injectNewMainVideoRecyclerAdapter(NewMainVideoRecyclerAdapter instance) {
    NewMainVideoRecyclerAdapter_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private HomeSearchViewModel injectHomeSearchViewModel(HomeSearchViewModel instance) {
    HomeSearchViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private NewsViewModel injectNewsViewModel(NewsViewModel instance) {
    NewsViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private ChannelEditViewModel injectChannelEditViewModel(ChannelEditViewModel instance) {
    ChannelEditViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private VideoViewModel injectVideoViewModel(VideoViewModel instance) {
    VideoViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private TabLiveViewModel injectTabLiveViewModel(TabLiveViewModel instance) {
    TabLiveViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private TabVideoViewModel injectTabVideoViewModel(TabVideoViewModel instance) {
    TabVideoViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private AcademicViewModel injectAcademicViewModel(AcademicViewModel instance) {
    AcademicViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private AcademicRecommendViewModel injectAcademicRecommendViewModel(
      AcademicRecommendViewModel instance) {
    AcademicRecommendViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private AcademicDetailListViewModel injectAcademicDetailListViewModel(
      AcademicDetailListViewModel instance) {
    AcademicDetailListViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private ArticalDetailViewModel injectArticalDetailViewModel(ArticalDetailViewModel instance) {
    ArticalDetailViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private SmallVideoViewModel injectSmallVideoViewModel(SmallVideoViewModel instance) {
    SmallVideoViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private VideoSmallAdapter injectVideoSmallAdapter(VideoSmallAdapter instance) {
    VideoSmallAdapter_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  /**
   * The component fills fields only on objects passed to inject, so MainActivity gets the
   * repository only after inject is called on it.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  private LiveTopicViewModel injectLiveTopicViewModel(LiveTopicViewModel instance) {
    LiveTopicViewModel_MembersInjector.injectRepository(instance, provideMedicineRepositoryProvider.get());
    return instance;
  }

  /**
   * Holds the two inputs until build(). They are read once, in initialize, so setting them after
   * build() does not change the built component.
   */
  public static final class Builder {
    private DailyModule dailyModule;

    private BaseComponent baseComponent;

    private Builder() {
    }

    /**
     * With no module set, a default DailyModule is created. BaseComponent has no default, so
     * build() throws IllegalStateException naming BaseComponent if it was never supplied.
     */
    public DailyComponent build() {
      if (dailyModule == null) {
        this.dailyModule = new DailyModule();
      }
      if (baseComponent == null) {
        throw new IllegalStateException(
            BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDailyComponent(this);
    }

    public Builder dailyModule(DailyModule dailyModule) {
      // A null argument throws right away rather than at build time; the same holds for
      // baseComponent below.
      this.dailyModule = Preconditions.checkNotNull(dailyModule);
      return this;
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }

  /**
   * Wraps BaseComponent's getOkHttpClient() as a Provider, so the module factory can take it like
   * any other dependency.
   */
  private static class BaseComponentOkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    /**
     * No null check here, because the builder has already rejected a null BaseComponent.
     */
    BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      // If BaseComponent returns null, this throws NullPointerException with the given message
      // instead of passing null to the DailyService factory.
      return Preconditions.checkNotNull(
          baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
