/*
 * Fills LivePrevueListViewModel and LiveDetailViewModel with repositories built from LiveModule
 * and an OkHttpClient taken from a BaseComponent. Builder collects these two inputs. initialize
 * then links the providers in a chain: client, two services, two repositories. The inject calls
 * pull values from the end of that chain. Each service and repository is built lazily on first
 * request and then reused for this component's life.
 */
package com.jd.healthy.daily.di.component;

import com.jd.healthy.daily.di.module.LiveModule;
import com.jd.healthy.daily.di.module.LiveModule_ProvideDailyServiceFactory;
import com.jd.healthy.daily.di.module.LiveModule_ProvideLiveRepositoryFactory;
import com.jd.healthy.daily.di.module.LiveModule_ProvideLiveServiceFactory;
import com.jd.healthy.daily.di.module.LiveModule_ProvideMedicineRepositoryFactory;
import com.jd.healthy.daily.http.DailyRepository;
import com.jd.healthy.daily.http.api.DailyService;
import com.jd.healthy.daily.http.api.LiveService;
import com.jd.healthy.daily.http.bean.LiveRepositoty;
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel;
import com.jd.healthy.daily.viewmodel.LiveDetailViewModel_MembersInjector;
import com.jd.healthy.daily.viewmodel.LivePrevueListViewModel;
import com.jd.healthy.daily.viewmodel.LivePrevueListViewModel_MembersInjector;
import com.jd.healthy.lib.base.di.component.BaseComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerLiveComponent implements LiveComponent {

    /**
     * Not cached, so each get asks BaseComponent again. Only the two cached service providers call
     * it, so BaseComponent is asked at most twice per component.
     */
    private BaseComponentOkHttpClientProvider getOkHttpClientProvider;
    /**
     * Each is wrapped in DoubleCheck: the first get builds the value, and later gets return that
     * same instance.
     */
    private Provider<LiveService> provideLiveServiceProvider;
    private Provider<LiveRepositoty> provideLiveRepositoryProvider;
    private Provider<DailyService> provideDailyServiceProvider;
    private Provider<DailyRepository> provideMedicineRepositoryProvider;

    private DaggerLiveComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each factory captures the provider field assigned before it. Moving a
     * line above its dependency would hand that factory a null provider, which throws
     * NullPointerException on first get. Nothing is built here.
     */
    private void initialize(final Builder builder) {

        this.getOkHttpClientProvider =
                new BaseComponentOkHttpClientProvider(builder.baseComponent);

        this.provideLiveServiceProvider = DoubleCheck.provider(LiveModule_ProvideLiveServiceFactory.create(builder.liveModule, getOkHttpClientProvider));

        this.provideLiveRepositoryProvider = DoubleCheck.provider(LiveModule_ProvideLiveRepositoryFactory.create(builder.liveModule, provideLiveServiceProvider));

        this.provideDailyServiceProvider = DoubleCheck.provider(
                LiveModule_ProvideDailyServiceFactory.create(builder.liveModule, getOkHttpClientProvider));
        // This repository reuses the one cached DailyService.
        this.provideMedicineRepositoryProvider = DoubleCheck.provider(
                LiveModule_ProvideMedicineRepositoryFactory.create(
                        builder.liveModule, provideDailyServiceProvider));
    }

    /**
     * The overload is picked by the argument's static type, so a subclass passed here gets only
     * the fields LivePrevueListViewModel declares.
     */
    @Override
    public void inject(LivePrevueListViewModel viewModel) {
        injectLivePrevueListViewModel(viewModel);
    }

    @Override
    public void inject(LiveDetailViewModel viewModel) {
        injectLiveDetailViewModel(viewModel);
    }


    private LivePrevueListViewModel injectLivePrevueListViewModel(LivePrevueListViewModel instance) {
        LivePrevueListViewModel_MembersInjector.injectRepository(instance, provideLiveRepositoryProvider.get());
        return instance;
    }

    /**
     * The first call may build LiveService, DailyService and both repositories. Later calls,
     * including those for LivePrevueListViewModel, receive the same LiveRepositoty.
     */
    private LiveDetailViewModel injectLiveDetailViewModel(LiveDetailViewModel instance) {
        LiveDetailViewModel_MembersInjector.injectRepository(instance, provideLiveRepositoryProvider.get());
        LiveDetailViewModel_MembersInjector.injectDailyRepository(instance, provideMedicineRepositoryProvider.get());
        return instance;
    }


    private static class BaseComponentOkHttpClientProvider implements Provider<OkHttpClient> {
        private final BaseComponent baseComponent;

        BaseComponentOkHttpClientProvider(BaseComponent baseComponent) {
            this.baseComponent = baseComponent;
        }

        @Override
        public OkHttpClient get() {
            // If BaseComponent returns null, this throws NullPointerException with this message at
            // the first service creation, not at build.
            return Preconditions.checkNotNull(baseComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private LiveModule liveModule;
        private BaseComponent baseComponent;

        private Builder() {
        }

        /**
         * liveModule is optional and defaults to a new LiveModule. baseComponent is required, so
         * build throws IllegalStateException without it.
         */
        public LiveComponent build() {
            if (liveModule == null) {
                liveModule = new LiveModule();
            }
            if (baseComponent == null) {
                throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerLiveComponent(this);
        }

        /**
         * Null is rejected here with NullPointerException rather than at build.
         */
        public Builder liveModule(LiveModule liveModule) {
            this.liveModule = Preconditions.checkNotNull(liveModule);
            return this;
        }

        public Builder baseComponent(BaseComponent baseComponent) {
            this.baseComponent = Preconditions.checkNotNull(baseComponent);
            return this;
        }
    }
}
